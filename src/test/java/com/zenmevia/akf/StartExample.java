/*
 * Starts StubServer, builds LoginActivity under Robolectric with native graphics, draws its window
 * into a bitmap and writes it as a PNG file.
 */
package com.zenmevia.akf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenmevia.akf.Activity.LoginActivity;
import com.zenmevia.akf.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: with the server stand-in running, opens the launcher, LoginActivity, on Robolectric and saves a
 * picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        StubServer.start();
        View root = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
        // The decor view was laid out by setup(), so its size sizes the bitmap; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so target must exist or the
        // stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
