/*
 * Drives MainActivity under Robolectric's paused main looper: the drawer toggle, both menus, the
 * language choice and its storage, the back-press rules and the category taps.
 */
package com.renvitec.dogwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;

import drawable.ArrowDrawable;

import fragments.HomeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // setup() runs the activity through create, start, resume and visible, and the zero idle
        // then runs tasks already due, such as the fragment commit.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    private static void idle(Duration duration) {
        // Moves the looper's clock forward by the duration and runs every task that falls due, so
        // later tests do not depend on real time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Ends the drawer's slide: the host draws no frames, whose computeScroll would step it. */
    private static void settle(MainActivity activity) {
        // One second puts the slide past its end, so a single computeScroll finishes it; the last
        // idle runs any callbacks that the finished slide posts.
        idle(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        idle(Duration.ZERO);
    }

    @Test
    public void mainScreenShowsTheCategoriesAndTheToggleOpensTheDrawer() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);
        ArrowDrawable arrow = (ArrowDrawable) activity.toolbar.getNavigationIcon();
        // The arrow's paint must carry the drawer_arrow color, which shows the toolbar icon is the
        // custom ArrowDrawable.
        assertEquals(activity.getColor(R.color.drawer_arrow), arrow.getPaint().getColor());

        ArrayList<View> icon = new ArrayList<>();
        // While the drawer is closed, the toolbar's navigation button carries the drawer_open
        // description, so this search finds it.
        activity.toolbar.findViewsWithText(icon, activity.getString(R.string.drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icon.get(0).performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void bottomBarOpensTheLanguagesAndTheDrawerGoesHome() {
        MainActivity activity = start();
        // The Language item on the bottom bar must open a dialog listing seven languages.
        activity.bottomNavigationView.findViewById(R.id.nav_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(7, dialog.getListView().getCount());

        // Opening without animation makes the drawer open at once, so the close below is the only
        // change being tested.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // The drawer's Home item must both close the drawer and leave HomeFragment in place.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedByTheNextScreen() {
        MainActivity activity = start();
        MainActivity.showLanguageDialog(activity);
        // Item 1 stores "de" under app_lang in the Settings preferences.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("de", activity.getSharedPreferences("Settings", 0).getString("app_lang", ""));

        // The default is reset to English, so the next check can only pass if the new screen
        // applies the stored language.
        Locale.setDefault(Locale.ENGLISH);
        MainActivity next = start();
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", next.getResources().getConfiguration().locale.getLanguage());
        // "Welpen" comes from the German titles, which shows the resources were switched too.
        assertEquals("Welpen", ((HomeFragment) next.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout)).getListAdapter().getItem(0));
    }

    @Test
    @Config(qualifiers = "de")
    public void withNoChoiceTheDeviceLanguageIsShown() {
        MainActivity activity = start();
        assertEquals("Welpen", ((HomeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout)).getListAdapter().getItem(0));
    }

    @Test
    public void backClosesTheDrawerThenLeavesOnlyOnASecondPressWithinTwoSeconds() {
        MainActivity activity = start();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first press only closes the open drawer and must not finish the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed and no recent press, the press shows the hint and stores its
        // time.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(activity.getString(R.string.back_hint), ShadowToast.getTextOfLatestToast());
        // A 3000 ms gap is not under 2000, so the next press shows the hint again and resets the
        // time.
        activity.backPressTime -= 3000; // as if that press were 3 s ago
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        // This press comes within two seconds of the reset, so the activity finishes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedCategoryOpensItsWallpapers() {
        MainActivity activity = start();
        ListView list = ((HomeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout)).getListView();
        // Row 1 must map to the id "retrievers" and the shown title "Retrievers"; getChildAt needs
        // the list to be laid out.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renvitec.dogwallpaper.activity.CategoryDetails", intent.getComponent().getClassName());
        assertEquals("retrievers", intent.getStringExtra("id"));
        assertEquals("Retrievers", intent.getStringExtra("title"));
    }
}
