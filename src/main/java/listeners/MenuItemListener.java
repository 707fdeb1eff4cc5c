/*
 * One listener serves two menus, the bottom bar and the drawer, and works on MainActivity's
 * fragment manager and drawer.
 */
package listeners;

import fragments.HomeFragment;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.renvitec.dogwallpaper.MainActivity;
import com.renvitec.dogwallpaper.R;

/**
 * Serves the bottom bar and the drawer: Home shows the categories, Language the language dialog.
 */
public class MenuItemListener implements NavigationBarView.OnItemSelectedListener,
        NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity mainActivity;

    public MenuItemListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Any other item id changes nothing on screen, but it still closes the drawer and returns
        // true.
        if (item.getItemId() == R.id.nav_home) {
            // The transaction replaces whatever fragment is in frame_layout with a new
            // HomeFragment and adds no back-stack entry; commit only schedules the transaction on
            // the main thread.
            mainActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, new HomeFragment()).commit();
        } else if (item.getItemId() == R.id.nav_language) {
            MainActivity.showLanguageDialog(mainActivity);
        }
        // The drawer is closed even when the bottom bar made the call; closing a drawer that is
        // already closed has no effect.
        mainActivity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true tells both menus that the item was handled, so it is shown as selected.
        return true;
    }
}
