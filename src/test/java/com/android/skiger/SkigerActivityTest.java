/*
 * Drives SkigerActivity under Robolectric through the effect button, the frame gallery, the camera
 * feed, the shutter's read-back and both share flows against the stub sign-in and upload services.
 * TakeShot plays the GL host with a proxy GL10. Share types a comment, follows the browser intent
 * and starts whichever callback activity the manifest resolves. AssertUploaded then reads the
 * entry the stub store wrote into the test's temporary folder.
 */
package com.android.skiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import weibo4android.androidexamples.OAuthConstant;

@RunWith(RobolectricTestRunner.class)
public class SkigerActivityTest {
    @Rule
    public TemporaryFolder mStore = new TemporaryFolder();

    /**
     * Built by setup, so onCreate and onResume have run and the camera is open and previewing.
     */
    private final SkigerActivity mActivity = Robolectric.buildActivity(SkigerActivity.class).setup().get();

    @Before
    public void UseTheStore() {
        // StubStore reads stubs.dir on every store call, so pointing it at the fresh folder before
        // each test lets AssertUploaded expect entry 1.
        System.setProperty("stubs.dir", mStore.getRoot().getPath());
    }

    @Test
    public void effectButtonStepsThroughTheEffectsAndWraps() {
        TextView name = (TextView)mActivity.findViewById(R.id.effect_text);
        assertEquals("Smooth", name.getText().toString());

        mActivity.findViewById(R.id.effect_button).performClick();
        assertEquals("Milk", name.getText().toString());
        assertEquals("Milky, pale colours", ShadowToast.getTextOfLatestToast());

        // The first click went from id 0 to 1. Six more reach ids 2 to 7, and the seventh asks for
        // 8, which is refused, so it wraps to 0.
        for (int i = 0; i < 7; i++) {
            mActivity.findViewById(R.id.effect_button).performClick();
        }
        assertEquals("Smooth", name.getText().toString());
        assertEquals("Softens the skin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAFrameSelectsItsIndexAroundTheEndlessGallery() {
        Gallery gallery = (Gallery)mActivity.findViewById(R.id.frameGallery);
        // With 12 frame icons, position 13 must give item id 1, the second icon.
        gallery.setSelection(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gallery.getSelectedItemId());
    }

    @Test
    public void cameraFramesGoToTheRendererWhileResumed() throws Exception {
        Field field = SkigerActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        ShadowCamera camera = shadowOf((Camera)field.get(mActivity));
        assertTrue(camera.isPreviewing());
        // 320*240*3/2 bytes is one 320x240 frame in a 4:2:0 layout.
        camera.invokePreviewCallback(new byte[320 * 240 * 3 / 2]);

        mActivity.onPause();
        assertTrue(camera.isReleased());
    }

    /** Plays the GL host: a 1x2 surface whose bottom row reads back red and top row blue. */
    private GL10 TakeShot(boolean bShutter) {
        GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("glReadPixels")) {
                            ((IntBuffer)args[6]).put(new int[] { 0xff0000ff, 0xffff0000 });
                        }
                        return null;
                    }
                });
        mActivity.onSurfaceCreated(gl, null);
        mActivity.onSurfaceChanged(gl, 1, 2);
        if (bShutter) {
            mActivity.findViewById(R.id.shutter_button).performClick();
        }
        mActivity.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
        return gl;
    }

    @Test
    public void shotReadsTheNextFrameBackUprightAndShowsTheShareButtons() {
        View layer = mActivity.findViewById(R.id.weibo_layer);
        // Without the shutter, a drawn frame must leave the share layer GONE.
        TakeShot(false);
        assertEquals(View.GONE, layer.getVisibility());

        GL10 gl = TakeShot(true);
        assertSame(gl, SkigerLib.mGl);
        Bitmap shot = OAuthConstant.getInstance().bitmap;
        assertEquals(Color.BLUE, shot.getPixel(0, 0));
        assertEquals(Color.RED, shot.getPixel(0, 1));
        assertEquals(View.VISIBLE, layer.getVisibility());
    }

    /**
     * Shares a shot from the given button with the comment typed into the dialog, then answers as
     * the sign-in page would, with the request token and the given verifier; the manifest routes
     * the callback. Returns the callback activity once it went back to the main screen.
     */
    private Activity Share(int button, String callback, String verifier) throws Exception {
        TakeShot(true);
        mActivity.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
        ((EditText)shadowOf(dialog).getView()).setText("Snow on the hill");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent browser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Rebuilds the redirect the sign-in page would make: the callback with the request token
        // taken from the browser URL, plus the verifier. An empty verifier stands for a refused
        // sign-in.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(callback + "?oauth_token="
                + browser.getData().getQueryParameter("oauth_token") + verifier));
        // The manifest's intent filters pick the callback activity, so a callback whose scheme or
        // host matches none fails here.
        String name = mActivity.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return AwaitMainScreen((Activity)Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create().get());
    }

    private Activity AwaitMainScreen(Activity activity) throws Exception {
        Intent back = null;
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // round, until the callback activity starts another; if none does, back stays null and the
        // test fails.
        for (int i = 0; i < 100 && back == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            back = shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SkigerActivity.class.getName(), back.getComponent().getClassName());
        return activity;
    }

    private void AssertUploaded(String service) throws Exception {
        File entry = new File(mStore.getRoot(), service + "/1.txt");
        String text = new String(Files.readAllBytes(entry.toPath()), "utf-8");
        // The stored text must be the comment, a newline, a tab and a bracketed timestamp.
        assertTrue(text, text.matches("Snow on the hill\n\t\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\]"));
        byte[] jpeg = Files.readAllBytes(new File(mStore.getRoot(), service + "/1.jpg").toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Height 2 is the 1x2 surface, so the uploaded JPEG is the shot TakeShot produced.
        assertEquals(2, picture.getHeight());
    }

    @Test
    public void sharesTheShotToSinaWeibo() throws Exception {
        assertTrue(Share(R.id.weibo_button, "skiger://oauth", "&oauth_verifier=5821") instanceof OAuthActivity);
        AssertUploaded("sina");
    }

    @Test
    public void sharesTheShotToTencentWeiboAndToastsTheReply() throws Exception {
        assertTrue(Share(R.id.qweibo_button, "skiger://qoauth", "&oauth_verifier=7734") instanceof QOAuthActivity);
        AssertUploaded("tencent");
        // The toast is T_API.add_pic's reply verbatim, with id 1 from the store's first entry.
        assertEquals("{\"ret\":0,\"msg\":\"ok\",\"data\":{\"id\":\"1\"}}", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginToastsAndUploadsNothing() throws Exception {
        // The empty verifier fails the sign-in, so the test expects a toast and no sina directory
        // at all.
        Share(R.id.weibo_button, "skiger://oauth", "");
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(mStore.getRoot(), "sina").exists());

        // A callback activity started without any callback data also fails and returns to the main
        // screen.
        AwaitMainScreen(Robolectric.buildActivity(OAuthActivity.class, new Intent()).create().get());
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
    }
}
