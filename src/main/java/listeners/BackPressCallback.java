/*
 * Handles back presses for MainActivity, reading its drawer and its last-press time and writing
 * that time back to the activity.
 */
package listeners;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

import com.renvitec.dogwallpaper.MainActivity;
import com.renvitec.dogwallpaper.R;

/**
 * An open drawer closes; otherwise a second press within 2 seconds of the first leaves.
 */
public class BackPressCallback extends OnBackPressedCallback {

    public final MainActivity mainActivity;

    public BackPressCallback(MainActivity mainActivity) {
        // Passing true enables the callback from the start, so it gets back presses while it is
        // registered.
        super(true);
        this.mainActivity = mainActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (mainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            mainActivity.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (System.currentTimeMillis() - mainActivity.backPressTime < 2000) {
            mainActivity.finish();
        } else {
            Toast.makeText(mainActivity, R.string.back_hint, Toast.LENGTH_SHORT).show();
            // The time is stored only when the hint shows, so the two-second window counts from
            // the last hint.
            mainActivity.backPressTime = System.currentTimeMillis();
        }
    }
}
