// Part of the ad SDK stand-in: the callback that it sends for a banner load.
package com.ironsource.mediationsdk;

public interface LevelPlayBannerListener {
    void onAdLoadFailed(String reason);
}
