/*
 * Feeds the camera preview through SkigerLib onto a GL surface and turns the next drawn frame into
 * a shot for sharing. Camera frames arrive on the camera's callback between onResume and onPause.
 * The Renderer callbacks run on the GL thread: they create and size SkigerLib's device and draw
 * each frame. The shutter sets mSaveRequested on the UI thread, and the next onDrawFrame reads the
 * drawn frame back into OAuthConstant's bitmap, then shows the share layer. The share buttons
 * store a comment in OAuthConstant and open the chosen service's sign-in page in the browser,
 * leaving the token, comment and shot there for the callback.
 */
package com.android.skiger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.weibo.beans.OAuth;
import java.nio.IntBuffer;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import weibo4android.WeiboException;
import weibo4android.androidexamples.OAuthConstant;
import weibo4android.http.RequestToken;

/**
 * The main screen: the camera's frames go to the native renderer, which draws them on the GL
 * surface with the chosen effect and frame. The shutter saves the next frame as the shot, which
 * the share buttons send to Sina Weibo or Tencent Weibo.
 */
public class SkigerActivity extends Activity implements GLSurfaceView.Renderer {

    // The login callbacks, which the manifest routes to OAuthActivity and QOAuthActivity.
    private static final String SINA_CALLBACK = "skiger://oauth";
    private static final String QQ_CALLBACK = "skiger://qoauth";
    private static final String QQ_AUTHORIZE_URL = "http://open.t.qq.com/cgi-bin/authorize?oauth_token=";

    /**
     * An icon's index is the frame type handed to SkigerLib.SetFrameType, so reordering this array
     * changes which frame each icon selects. ImageAdapter reports the index as the item id even
     * past the end, so with these 12 icons position 13 gives 1.
     */
    private static final int[] FRAME_ICONS = {
        R.drawable.noframe_icon,
        R.drawable.singleframe1_icon, R.drawable.singleframe2_icon, R.drawable.singleframe3_icon,
        R.drawable.singleframe4_icon, R.drawable.singleframe5_icon, R.drawable.singleframe6_icon,
        R.drawable.singleframe7_icon,
        R.drawable.doubleframe1_icon, R.drawable.doubleframe2_icon, R.drawable.doubleframe3_icon,
        R.drawable.doubleframe4_icon };

    private GLSurfaceView mPreview = null;
    private Camera mCamera = null;
    private EffectConfig mEffectConfig = null;
    private TextView mEffectText = null;
    private View mWeiboLayer = null;

    // Set by the shutter on the UI thread, read by the GL thread when it draws the next frame.
    private volatile boolean mSaveRequested = false;
    /**
     * Set in onSurfaceChanged and read in SaveShot, both on the GL thread, so the read-back buffer
     * matches the last surface size.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        mPreview = (GLSurfaceView)findViewById(R.id.Preview);
        mPreview.setRenderer(this);

        mEffectConfig = new EffectConfig(this);
        mEffectText = (TextView)findViewById(R.id.effect_text);
        mEffectText.setText(mEffectConfig.GetName());
        findViewById(R.id.effect_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // SetCurrentEffect refuses the id past the last effect, so it wraps to the first.
                if (!mEffectConfig.SetCurrentEffect(mEffectConfig.GetCurrentEffect() + 1)) {
                    mEffectConfig.SetCurrentEffect(0);
                }
                SkigerLib.SetRenderType(mEffectConfig.GetCurrentEffect());
                mEffectText.setText(mEffectConfig.GetName());
                Toast.makeText(SkigerActivity.this, mEffectConfig.GetTip(), Toast.LENGTH_SHORT).show();
            }
        });

        Gallery gallery = (Gallery)findViewById(R.id.frameGallery);
        gallery.setAdapter(new ImageAdapter(this, FRAME_ICONS));
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id is the icon's index, which is the frame type.
                SkigerLib.SetFrameType((int)id);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mWeiboLayer = findViewById(R.id.weibo_layer);
        findViewById(R.id.shutter_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSaveRequested = true;
                SkigerLib.RequestSaveTexture();
            }
        });
        findViewById(R.id.weibo_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AskComment(false);
            }
        });
        findViewById(R.id.qweibo_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AskComment(true);
            }
        });
    }

    /**
     * Asks for the comment to upload with the shot, keeps it in OAuthConstant, then starts the
     * chosen service's login.
     */
    private void AskComment(final boolean bQWeibo) {
        // The EditText is final so the positive button can read what was typed when pressed;
        // cancelling stores nothing and starts no login.
        final EditText comment = new EditText(this);
        new AlertDialog.Builder(this)
            .setTitle(R.string.dialog_comment)
            .setView(comment)
            .setPositiveButton(R.string.dialog_login_send, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OAuthConstant.getInstance().setComment(comment.getText().toString());
                    if (bQWeibo) {
                        LoginQWeibo();
                    } else {
                        LoginWeibo();
                    }
                }
            })
            .setNegativeButton(R.string.dialog_cancel, null)
            .show();
    }

    private void LoginWeibo() {
        try {
            // The request token is kept in OAuthConstant because sign-in happens in the browser
            // and the app comes back through SINA_CALLBACK in another activity.
            RequestToken requestToken = OAuthConstant.getInstance().getWeibo().getOAuthRequestToken(SINA_CALLBACK);
            OAuthConstant.getInstance().setRequestToken(requestToken);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL())));
        } catch (WeiboException e) {
            Toast.makeText(this, R.string.oa_login_fail, Toast.LENGTH_LONG).show();
        }
    }

    private void LoginQWeibo() {
        try {
            // The OAuth carrying QQ_CALLBACK receives the request token and is kept in the static
            // OAuthConstant.oauth; requestToken declares a plain Exception, hence the broad catch.
            OAuthConstant.oauth = OAuthConstant.auth.requestToken(new OAuth(QQ_CALLBACK));
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_AUTHORIZE_URL + OAuthConstant.oauth.getOauth_token())));
        } catch (Exception e) {
            Toast.makeText(this, R.string.oa_login_fail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = Camera.open();
        // Read once per resume and captured by the callback, so every frame reaches DecodeTexture
        // with the size in force when the preview started.
        final Camera.Size size = mCamera.getParameters().getPreviewSize();
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            public void onPreviewFrame(byte[] data, Camera camera) {
                SkigerLib.DecodeTexture(data, size.width, size.height);
            }
        });
        mCamera.startPreview();
        mPreview.onResume();
    }

    @Override
    protected void onPause() {
        // The GL thread pauses first, and the callback is cleared before stopPreview and release,
        // so no frame reaches SkigerLib from a released camera.
        mPreview.onPause();
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        super.onPause();
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        SkigerLib.CreateDevice(gl);
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
        SkigerLib.ResetDevice(gl, width, height);
    }

    public void onDrawFrame(GL10 gl) {
        SkigerLib.OnFrameRender();
        // The flag is cleared before SaveShot, so a shutter press during the read-back asks for
        // one more shot instead of being lost; reading after OnFrameRender captures the frame with
        // its effect and frame drawn.
        if (mSaveRequested) {
            mSaveRequested = false;
            SaveShot();
        }
    }

    /**
     * Reads the frame just drawn back through SkigerLib.mGl into the shot that the share buttons
     * upload, then shows them.
     */
    private void SaveShot() {
        // Reads through SkigerLib.mGl, not a gl argument; SkigerActivityTest checks that after
        // onSurfaceCreated and onSurfaceChanged it is the surface's GL.
        int[] pixels = new int[mWidth * mHeight];
        SkigerLib.mGl.glReadPixels(0, 0, mWidth, mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, IntBuffer.wrap(pixels));

        // GL's rows run bottom up and its RGBA bytes read as ABGR ints: flip the rows, swap red and blue.
        int[] upright = new int[mWidth * mHeight];
        for (int y = 0; y < mHeight; y++) {
            for (int x = 0; x < mWidth; x++) {
                int p = pixels[y * mWidth + x];
                // A red pixel reads as 0xff0000ff: alpha and green stay (0xff000000), the low byte
                // moves up to red (0x00ff0000), and the third byte moves down to blue (0x00),
                // giving 0xffff0000, which is Color.RED. The sign-extending >> 16 is harmless
                // because of the 0xff mask. Row y lands in row mHeight-1-y, so with a height of 2
                // row 0 goes to row 1.
                upright[(mHeight - 1 - y) * mWidth + x] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
            }
        }
        // The bitmap is published from the GL thread through the OAuthConstant singleton, where
        // the share flow picks it up.
        OAuthConstant.getInstance().bitmap = Bitmap.createBitmap(upright, mWidth, mHeight, Bitmap.Config.ARGB_8888);

        // Views may only be touched on the UI thread, and this runs on the GL thread inside
        // onDrawFrame.
        runOnUiThread(new Runnable() {
            public void run() {
                mWeiboLayer.setVisibility(View.VISIBLE);
            }
        });
    }
}
