/*
 * Robolectric tests of CategoryDetails against a WallpaperServer on a free local port, serving the
 * files under stubs/server/images. Each test points the static Constant.uri at that server first.
 * Afterwards it restores the old address, empties the static Constant.wallpaperList and stops the
 * server, so tests don't leak state into one another. The tests cover a loaded category and a tap
 * that opens the pager at the tapped position, a request that fails, and the back button.
 */
package com.renvitec.dogwallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitec.dogwallpaper.R;

import constants.Constant;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailsTest {
    /**
     * Read when JUnit builds the instance, which it does for each test before startServer
     * overwrites the static, so stopServer can put the original value back.
     */
    private final String savedUri = Constant.uri;
    private WallpaperServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The folder path is resolved against the
        // working directory of the test run.
        server = new WallpaperServer(new File("stubs/server/images"), 0);
        Constant.uri = server.uri();
    }

    @After
    public void stopServer() {
        Constant.uri = savedUri;
        // The static list is filled by the tap test, so it is cleared here so that it can't carry
        // into the next test.
        Constant.wallpaperList.clear();
        server.stop();
    }

    /**
     * Stops after onCreate, so a test can register on screen.adapter before start, resume and
     * visible run.
     */
    private static ActivityController<CategoryDetails> create(String id, String title) {
        Intent intent = new Intent().putExtra("id", id).putExtra("title", title);
        return Robolectric.buildActivity(CategoryDetails.class, intent).create();
    }

    private static CategoryDetails open(String id, String title) {
        return create(id, title).start().resume().visible().get();
    }

    /** Volley answers on other threads and delivers on the main looper. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 rounds of 20 ms each, about 5 s. It sleeps first so worker threads can
        // post, then idles the main looper to deliver what they posted, and the final assert fails
        // the test on timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheCategoryWallpapersAndATapOpensThePager() throws Exception {
        ActivityController<CategoryDetails> controller = create("terriers", "Terriers");
        CategoryDetails screen = controller.get();
        // A one-element array because the anonymous observer and the lambda can only capture
        // effectively final locals.
        boolean[] told = {false};
        screen.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        controller.start().resume().visible();
        idleUntil(() -> told[0]);
        // The server builds each address from the request's Host header and sorts the file names,
        // so the list comes back as 1.png, 2.png, 3.png under this port.
        String base = "http://localhost:" + server.port() + "/images/terriers/";
        assertEquals(Arrays.asList(base + "1.png", base + "2.png", base + "3.png"), screen.items);
        assertEquals(3, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals("Terriers", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());

        // Layout of the three children may need further looper idles before they exist.
        idleUntil(() -> screen.recyclerView.getChildCount() == 3);
        ImageView second = (ImageView) screen.recyclerView.getChildAt(1);
        // Waits until the second child's image has been decoded and set as a BitmapDrawable before
        // it is clicked.
        idleUntil(() -> second.getDrawable() instanceof BitmapDrawable);

        second.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.renvitec.dogwallpaper.activity.WallpaperDetails", started.getComponent().getClassName());
        // The second child is adapter position 1, so 1 is passed as "pos"; -1 marks a missing
        // extra.
        assertEquals(1, started.getIntExtra("pos", -1));
        // The items reach WallpaperDetails through the shared static list rather than the intent.
        assertEquals(screen.items, Constant.wallpaperList);
    }

    @Test
    public void aFailedRequestHidesTheProgressAndTellsTheUser() throws Exception {
        // Binding a ServerSocket to port 0 and closing it at once leaves a port that nothing
        // listens on, so the request to it fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.uri = "http://localhost:" + closed.getLocalPort() + "/wallpapers";
        }
        CategoryDetails screen = open("terriers", "Terriers");
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals(0, screen.adapter.getItemCount());
        // The toast text is compared with the resource string, not with a literal.
        assertEquals(screen.getString(R.string.wallpapers_not_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackButtonFinishesTheScreen() {
        CategoryDetails screen = open("puppies", "Puppies");
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
