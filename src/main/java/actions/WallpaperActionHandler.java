package actions;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.renvitec.dogwallpaper.activity.WallpaperDetails;
import com.yalantis.ucrop.UCrop;

import constants.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Takes the pager's buttons: saves the wallpaper's image under Pictures/{@link Constant#folderName}
 * on the screen's executor, then shares it, hands it to another app or opens the crop screen.
 */
public class WallpaperActionHandler {
    public final WallpaperDetails activity;

    public WallpaperActionHandler(WallpaperDetails activity) {
        this.activity = activity;
    }

    /**
     * Action codes for save and act; any code other than SHARE or SET_AS opens the crop screen.
     */
    public static final int SHARE = 0, SET_AS = 1, SET_WALLPAPER = 2;

    public final void onShare(String url) {
        save(url, SHARE);
    }

    public final void onSetAs(String url) {
        save(url, SET_AS);
    }

    public final void onSetWallpaper(String url) {
        save(url, SET_WALLPAPER);
    }

    /** Downloads the image to its file, then does the action with it on the main thread. */
    public final void save(String url, int action) {
        activity.requestStoragePermission();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + Constant.folderName);
        // The file is named after the address's last path segment, so .../a/dog.jpg and
        // .../b/dog.jpg write the same file.
        File file = new File(folder, Uri.parse(url).getLastPathSegment());
        // The download runs on the executor. act is posted to the main thread only after both
        // streams have closed.
        activity.executor.execute(() -> {
            folder.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("WallpaperActionHandler", "could not save " + url, e);
                // A failed download runs no action.
                return;
            }
            activity.runOnUiThread(() -> act(action, file));
        });
    }

    /** Shares the file, hands it to another app, or opens the crop screen, whose answer comes to
     * WallpaperDetails.onActivityResult. */
    public final void act(int action, File file) {
        if (action == SHARE) {
            WallpaperDetails.shareImage(activity, file.getPath());
        } else if (action == SET_AS) {
            WallpaperDetails.setAsWallpaper(activity, file.getPath());
        } else {
            // The cropped copy goes beside the source, so dog.jpg gives cropped_dog.jpg.
            UCrop.of(Uri.fromFile(file), Uri.fromFile(new File(file.getParent(), "cropped_" + file.getName()))).start(activity);
        }
    }
}
