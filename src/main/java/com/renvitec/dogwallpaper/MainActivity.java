/*
 * Main screen that hosts the home fragment in a frame and sends both bottom-navigation and drawer
 * selections to menu item listeners bound to this activity. onCreate applies the saved language
 * before inflating the layout and installs the toolbar as action bar. It then builds a drawer
 * toggle and syncs the toggle's arrow position, description and tint with the start drawer by
 * hand. Back presses go through a callback bound to this activity, and resume and pause are
 * forwarded to the IronSource ad SDK.
 */
package com.renvitec.dogwallpaper;

import drawable.ArrowDrawable;
import drawer.DrawerToggle;
import drawer.ToggleDelegate;

import fragments.HomeFragment;

import listeners.BackPressCallback;
import listeners.MenuItemListener;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvitec.dogwallpaper.activity.App;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.mediationsdk.IronSource;

public class MainActivity extends App {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public long backPressTime;
    public BottomNavigationView bottomNavigationView;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout resolves its strings in the saved
        // locale.
        loadSavedLanguage();
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bottomNavigationView = findViewById(R.id.bottom_nav_view);
        toolbar = findViewById(R.id.toolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Replaces the frame's content with the home fragment and commits without
        // allowing state loss.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, new HomeFragment());
        fragmentTransaction.commit();

        // The bottom bar and the drawer menu each get their own listener instance, both bound to
        // this activity.
        bottomNavigationView.setOnItemSelectedListener(new MenuItemListener(this));

        setSupportActionBar(toolbar);
        DrawerToggle actionBarDrawerToggle = new DrawerToggle(this, drawerLayout, toolbar);

        // bring the toggle in line with the current state of the start drawer
        DrawerLayout toggleDrawerLayout = actionBarDrawerToggle.drawerLayout;
        // Position 1 draws the toggle as open and 0 as closed.
        if (toggleDrawerLayout.isDrawerOpen(Gravity.START)) {
            actionBarDrawerToggle.setPosition(1.0F);
        } else {
            actionBarDrawerToggle.setPosition(0.0F);
        }
        // The accessibility description names the next action: close when the drawer is open, open
        // otherwise.
        int descriptionRes = toggleDrawerLayout.isDrawerOpen(Gravity.START)
                ? actionBarDrawerToggle.closeDescriptionRes : actionBarDrawerToggle.openDescriptionRes;
        ToggleDelegate delegate = actionBarDrawerToggle.delegate;
        // The missing-icon warning is logged at most once per toggle, guarded by warnedNoIcon.
        if (!actionBarDrawerToggle.warnedNoIcon && !delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            actionBarDrawerToggle.warnedNoIcon = true;
        }
        // Installs the arrow drawable as the navigation indicator with the description picked
        // above.
        delegate.setUpIndicator(actionBarDrawerToggle.arrowDrawable, descriptionRes);

        // tint the drawer arrow
        ArrowDrawable arrowDrawable = actionBarDrawerToggle.arrowDrawable;
        int color = getResources().getColor(R.color.drawer_arrow);
        Paint paint = arrowDrawable.paint;
        // The paint is changed only when the color differs, and invalidateSelf then asks the arrow
        // to redraw with it.
        if (color != paint.getColor()) {
            paint.setColor(color);
            arrowDrawable.invalidateSelf();
        }

        navigationView.setNavigationItemSelectedListener(new MenuItemListener(this));

        // The callback is registered with this activity as lifecycle owner, so the dispatcher
        // drops it once the activity is destroyed.
        BackPressCallback onBackPressedCallback = new BackPressCallback(this);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Forwarded to the ad SDK on every resume, paired with the forward in onPause below.
        IronSource.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Offers seven languages with none preselected (checked index -1). The tapped index picks the
     * code: index 3, French, calls setAppLanguage with "fr", which applies and stores it, and then
     * the dialog closes.
     */
    public static void showLanguageDialog(MainActivity mainActivity) {
        String[] listItems = {"English", "German", "Spanish", "French", "Italian", "Polish", "Russian"};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainActivity);
        mBuilder.setTitle("Choose Language");
        mBuilder.setSingleChoiceItems(listItems, -1, (dialogInterface, i) -> {
            if (i == 0) {
                mainActivity.setAppLanguage("en");
            } else if (i == 1) {
                mainActivity.setAppLanguage("de");
            } else if (i == 2) {
                mainActivity.setAppLanguage("es");
            } else if (i == 3) {
                mainActivity.setAppLanguage("fr");
            } else if (i == 4) {
                mainActivity.setAppLanguage("it");
            } else if (i == 5) {
                mainActivity.setAppLanguage("pl");
            } else if (i == 6) {
                mainActivity.setAppLanguage("ru");
            }
            dialogInterface.dismiss();
        });

        // The create() result is not kept; show() builds and shows its own dialog.
        mBuilder.create();
        mBuilder.show();
    }
}
