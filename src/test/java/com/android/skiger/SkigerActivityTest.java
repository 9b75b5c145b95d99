package com.android.skiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import weibo4android.androidexamples.OAuthConstant;

@RunWith(RobolectricTestRunner.class)
public class SkigerActivityTest {
    private final SkigerActivity mActivity = Robolectric.buildActivity(SkigerActivity.class).setup().get();

    @Test
    public void effectButtonStepsThroughTheEffectsAndWraps() {
        TextView name = (TextView)mActivity.findViewById(R.id.effect_text);
        assertEquals("Smooth", name.getText().toString());

        mActivity.findViewById(R.id.effect_button).performClick();
        assertEquals("Milk", name.getText().toString());
        assertEquals("Milky, pale colours", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 7; i++) {
            mActivity.findViewById(R.id.effect_button).performClick();
        }
        assertEquals("Smooth", name.getText().toString());
        assertEquals("Softens the skin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAFrameSelectsItsIndexAroundTheEndlessGallery() {
        Gallery gallery = (Gallery)mActivity.findViewById(R.id.frameGallery);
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
        camera.invokePreviewCallback(new byte[320 * 240 * 3 / 2]);

        mActivity.onPause();
        assertTrue(camera.isReleased());
    }

    /** Plays the GL host: a 1x2 surface whose bottom row reads back red and top row blue. */
    @Test
    public void shotReadsTheNextFrameBackUprightAndShowsTheShareButtons() {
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
        mActivity.onDrawFrame(gl);
        View layer = mActivity.findViewById(R.id.weibo_layer);
        assertEquals(View.GONE, layer.getVisibility());

        mActivity.findViewById(R.id.shutter_button).performClick();
        mActivity.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(gl, SkigerLib.mGl);
        Bitmap shot = OAuthConstant.getInstance().bitmap;
        assertEquals(Color.BLUE, shot.getPixel(0, 0));
        assertEquals(Color.RED, shot.getPixel(0, 1));
        assertEquals(View.VISIBLE, layer.getVisibility());
    }
}
