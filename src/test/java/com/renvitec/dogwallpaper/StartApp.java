/*
 * Runs the app once in the test host against a local wallpaper server, printing the screen's texts
 * and saving a picture of it.
 */
package com.renvitec.dogwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import constants.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import wallpaperserver.WallpaperServer;

/**
 * The start: Robolectric hosts the app. Runs the wallpaper server stand-in, launches
 * MainActivity, prints what its screen shows and saves a screenshot to target/main-screen.png.
 * Run with {@code mvn -q test -Dtest=StartApp}; plain {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WallpaperServer server = new WallpaperServer(new File("stubs/server/images"), 0);
        // The address is set before the activity is built, so requests made while it is created go
        // to this server.
        Constant.uri = server.uri();
        try {
            // visible() attaches and lays out the window, giving the decor view a nonzero size;
            // createBitmap throws on a width or height of 0.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            System.out.println("Wallpaper server: " + Constant.uri);
            System.out.println("Toolbar: " + activity.toolbar.getTitle());
            System.out.println("Bottom bar: " + titles(activity.bottomNavigationView.getMenu()));
            System.out.println("Drawer: " + titles(activity.navigationView.getMenu()));
            StringBuilder shown = new StringBuilder();
            texts(activity.findViewById(R.id.frame_layout), shown);
            System.out.println("Categories: " + shown);

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode makes this a real draw, so the PNG shows actual pixels.
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist or the stream throws.
            File picture = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + picture.getAbsolutePath());
        } finally {
            // The server is stopped even when a step above throws.
            server.stop();
        }
    }

    private static String titles(Menu menu) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // A separator goes only before items after the first, giving "A, B".
            titles.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle());
        }
        return titles.toString();
    }

    /**
     * Walks the views depth first, adding each TextView's text in layout order; subclasses such as
     * buttons count, and other leaf views add nothing.
     */
    private static void texts(View view, StringBuilder shown) {
        if (view instanceof TextView) {
            shown.append(shown.length() > 0 ? ", " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
