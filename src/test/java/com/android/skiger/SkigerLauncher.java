/*
 * A JUnit test used as a launcher: it asserts nothing and passes unless building the activity,
 * drawing or writing the PNG throws.
 */
package com.android.skiger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host: SkigerActivity through create, start, resume and
 * visible, and what its window shows into target/screen.png. Run: mvn -B test -Dtest=SkigerLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class SkigerLauncher {
    @Test
    public void Launch() throws Exception {
        SkigerActivity activity = Robolectric.buildActivity(SkigerActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // After setup the decor view has Robolectric's laid-out window size, so the bitmap covers
        // the whole screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist, as it does
        // under a Maven build.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
