package drawer;

import drawable.ArrowDrawable;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renvitec.dogwallpaper.R;

/**
 * The toolbar's drawer toggle: a tap on the navigation icon opens the start drawer or closes it.
 * The members are the ones the activity reads to sync the toggle by hand.
 */
public class DrawerToggle extends ActionBarDrawerToggle {

    public final DrawerLayout drawerLayout;
    public final ToggleDelegate delegate;
    public final ArrowDrawable arrowDrawable;
    public final int openDescriptionRes = R.string.drawer_open;
    public final int closeDescriptionRes = R.string.drawer_close;
    public boolean warnedNoIcon;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawerLayout = drawerLayout;
        delegate = new ToggleDelegate(toolbar);
        arrowDrawable = new ArrowDrawable(toolbar.getContext());
        // Replaces the arrow the superclass built, so setPosition moves the same drawable the
        // toolbar shows.
        setDrawerArrowDrawable(arrowDrawable);
    }

    /**
     * 1 draws the arrow as open, 0 as closed (ActionBarDrawerToggle keeps its own step private).
     */
    public final void setPosition(float position) {
        // Mirroring changes only at the ends, 1 and 0. In between, the last mirror state is kept,
        // so the arrow turns one way throughout a slide.
        if (position == 1f) {
            arrowDrawable.setVerticalMirror(true);
        } else if (position == 0f) {
            arrowDrawable.setVerticalMirror(false);
        }
        arrowDrawable.setProgress(position);
    }
}
