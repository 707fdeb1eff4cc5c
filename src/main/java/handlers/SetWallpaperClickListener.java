/*
 * Sets the bitmap it was built with as the device wallpaper when a dialog choice is clicked, and
 * uses the choice's index to pick the screens.
 */
package handlers;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;

import com.renvitec.dogwallpaper.activity.WallpaperDetails;

import java.io.IOException;

/**
 * The set-wallpaper dialog's choices: 0 the home screen, 1 the lock screen, 2 both.
 */
public class SetWallpaperClickListener implements DialogInterface.OnClickListener {
    public final WallpaperDetails activity;
    public final Bitmap bitmap;

    public SetWallpaperClickListener(WallpaperDetails activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index picks the flags, so choice 2 sets FLAG_SYSTEM | FLAG_LOCK; any which outside 0
        // to 2, such as a dialog button's negative code, throws ArrayIndexOutOfBoundsException.
        int[] screens = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};
        try {
            // A null crop hint uses the whole bitmap, and true allows the wallpaper to be backed
            // up.
            WallpaperManager.getInstance(activity).setBitmap(bitmap, null, true, screens[which]);
        } catch (IOException e) {
            // A failed write is only logged, and the dialog gets no result.
            Log.e("SetWallpaperClickListener", "could not set the wallpaper", e);
        }
    }
}
