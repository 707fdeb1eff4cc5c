package drawer;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/**
 * Shows the drawer toggle's indicator as the toolbar's navigation icon.
 */
public class ToggleDelegate {

    public final Toolbar toolbar;

    public ToggleDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * A toolbar always shows its navigation icon.
     */
    public final boolean isNavigationVisible() {
        return true;
    }

    /**
     * The icon is set before its description. Code that looks up the icon by text finds it through
     * contentDescRes.
     */
    public final void setUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        toolbar.setNavigationContentDescription(contentDescRes);
    }
}
