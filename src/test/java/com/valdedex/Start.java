package com.valdedex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calnolor.stategridtopnews.TopNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the portal stand-in, then TopNewsActivity, and prints what the screen shows.
 * -Dfirst=true starts as on a new install; -Dwait=ms how long to run; -Dpng=file writes a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        if (!Boolean.getBoolean("first")) {
            Screen.installed();
        }
        TopNewsActivity activity = Screen.launch();
        Screen.run(Long.getLong("wait", 8000));
        System.out.println(Screen.dump(activity));
        String png = System.getProperty("png");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
