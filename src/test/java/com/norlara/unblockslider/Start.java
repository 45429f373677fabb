/*
 * Starts Portada under Robolectric with a launcher intent and idles the main looper so queued work
 * runs. It then draws the window's decor view into an ARGB_8888 bitmap and writes it as a PNG to
 * the path in the "screen" system property, or target/screen.png by default. NATIVE graphics mode
 * makes the drawing produce real pixels.
 */
package com.norlara.unblockslider;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric as the launcher would and writes a picture of the screen.
 * Run with: mvn -B test -Dtest=Start (left out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.norlara.unblockslider", Portada.class.getName());
        Portada portada = Robolectric.buildActivity(Portada.class, launch).setup().get();
        // Runs tasks posted during setup before the screen is drawn, so the picture shows the
        // state they leave.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = portada.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        // The try block closes the stream even if compress fails. PNG is lossless, so the quality
        // value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}
