/*
 * Robolectric tests of WallpaperDetails, opened at "pos" 2 over three puppy images served by a
 * local WallpaperServer. Setup fixes one external storage root and empties its Pictures folder for
 * the app. It fills the static Constant.wallpaperList and sets the activity up fully. The tests
 * check the opening page and its banner, and that share and set-as save the image and hand a
 * content Uri to a chooser. They also check that set-wallpaper goes through the crop screen and
 * its three screen choices, that destroy empties the folder, and that crop results with no output
 * or an error are handled.
 */
package com.renvitec.dogwallpaper.activity;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.renvitec.dogwallpaper.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import constants.Constant;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailsTest {
    private WallpaperServer server;
    private ActivityController<WallpaperDetails> controller;
    private WallpaperDetails activity;
    private File folder;

    @Before
    public void open() throws Exception {
        // FileProvider keeps the storage root it first saw for the whole run, so every test
        // here uses one, emptied first.
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external-storage").getAbsoluteFile().toPath());
        // Where a clicked image is saved; the tests compare its contents with the served files.
        folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + Constant.folderName);
        // listFiles is only called when the folder exists; otherwise an empty array skips the
        // loop.
        for (File file : folder.exists() ? folder.listFiles() : new File[0]) {
            file.delete();
        }
        server = new WallpaperServer(new File("stubs/server/images"), 0);
        // Cleared before adding, so the list holds exactly three addresses and index 2 is always
        // 3.png.
        Constant.wallpaperList.clear();
        for (int i = 1; i <= 3; i++) {
            Constant.wallpaperList.add("http://localhost:" + server.port() + "/images/puppies/" + i + ".png");
        }
        // Position 2 is the third address, so the shown page is 3.png.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetails.class).putExtra("pos", 2);
        // setup runs create, start, postCreate, resume and visible, so the pager is laid out
        // before any test body runs.
        controller = Robolectric.buildActivity(WallpaperDetails.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Idles the main looper and then sleeps, up to 100 rounds of 50 ms, about 5 s. The final
     * assert fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private View page() {
        // The view holder for adapter position 2, the page the activity opened on; this throws if
        // that page is not bound.
        return activity.recyclerView.findViewHolderForAdapterPosition(2).itemView;
    }

    @Test
    public void opensAtPosWithItsImageAndTheBanner() throws Exception {
        LinearLayoutManager layout = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        // Shows the pager scrolled to the position from the intent.
        assertEquals(2, layout.findFirstCompletelyVisibleItemPosition());
        ImageView image = page().findViewById(R.id.wallpaper_image);
        waitFor(() -> image.getDrawable() != null);
        LinearLayout banner = activity.findViewById(R.id.banner_layout);
        // The banner container's first child is the IronSourceBannerLayout that
        // IronSource.createBanner returns.
        assertTrue(banner.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    /** Clicks the shown page's button: the storage permission is asked for, then the image saved. */
    private void click(int button) throws InterruptedException {
        page().findViewById(button).performClick();
        // Each button first asks for READ_MEDIA_IMAGES, the first entry of the last request.
        assertEquals(READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Removes one entry, if there is one, from the started-activity queue, so the wait below
        // only ends when a further activity has been started.
        shadowOf(activity).getNextStartedActivity();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private Intent clickAndWaitForChooser(int button) throws InterruptedException {
        click(button);
        // Share and set-as wrap their real intent in a chooser, under Intent.EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsTheSavedImage() throws Exception {
        Intent send = clickAndWaitForChooser(R.id.share_button);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The type stays "image/jpg" even though the saved file is a .png.
        assertEquals("image/jpg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The saved file keeps the served name 3.png inside the app's Pictures folder.
        assertTrue(uri.getPath().endsWith("/" + Constant.folderName + "/3.png"));
        // The saved copy must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/puppies/3.png")), Files.readAllBytes(new File(folder, "3.png").toPath()));
    }

    @Test
    public void setAsAttachesTheSavedImage() throws Exception {
        Intent attach = clickAndWaitForChooser(R.id.set_as_button);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Set-as carries the saved file as the intent's data instead of an EXTRA_STREAM.
        assertTrue(attach.getData().getPath().endsWith("/" + Constant.folderName + "/3.png"));
    }

    @Test
    public void setWallpaperCropsThenSetsTheChosenScreensAndDestroyEmptiesTheFolder() throws Exception {
        click(R.id.set_wallpaper_button);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // 69 is UCrop.REQUEST_CROP.
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        // Creating UCropActivity with the intent runs its whole onCreate, which writes the crop,
        // sets the result and finishes.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Intent result = shadowOf(cropScreen).getResultIntent();
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(activity));
        Bitmap home = null;
        // Choices 0, 1 and 2 each get a fresh dialog from the same crop result. Going by the
        // asserts, 0 sets the home screen only, 1 sets the lock screen only, and 2 sets both to
        // one new bitmap.
        for (int choice = 0; choice < 3; choice++) {
            shadowOf(activity).receiveResult(crop.intent, android.app.Activity.RESULT_OK, result);
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(choice);
            Bitmap newHome = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
            Bitmap lock = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK);
            if (choice == 0) {
                assertNotNull(newHome);
                assertNull(lock);
            } else if (choice == 1) {
                assertSame(home, newHome);
                assertNotNull(lock);
            } else {
                assertNotSame(home, newHome);
                assertSame(newHome, lock);
            }
            // The home bitmap is kept so the next round can tell whether it changed.
            home = newHome;
        }

        // After saving and cropping the folder holds two files, and destroying the activity
        // removes all of them.
        assertEquals(2, folder.list().length);
        controller.pause().stop().destroy();
        assertEquals(0, folder.list().length);
    }

    @Test
    public void aCropWithNoOutputShowsNoDialogAndACropErrorIsShown() {
        // This intent has no extras, and the OK result below carries none, so there is no output
        // Uri to act on.
        Intent crop = new Intent(activity, UCropActivity.class);
        activity.startActivityForResult(crop, UCrop.REQUEST_CROP);
        shadowOf(activity).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent());
        assertNull(ShadowAlertDialog.getLatestDialog());

        // An error result carries its exception under UCrop.EXTRA_ERROR, and the activity shows
        // the exception's message as a toast.
        shadowOf(activity).receiveResult(crop, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IOException("the source is not an image")));
        assertEquals("the source is not an image", ShadowToast.getTextOfLatestToast());
    }
}
