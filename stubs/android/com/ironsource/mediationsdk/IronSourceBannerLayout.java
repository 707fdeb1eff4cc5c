// Part of the ad SDK stand-in: the view that a banner would be shown in.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

public final class IronSourceBannerLayout extends FrameLayout {
    LevelPlayBannerListener listener;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }
}
