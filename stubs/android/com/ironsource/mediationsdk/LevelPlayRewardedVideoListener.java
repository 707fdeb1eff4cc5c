// Part of the ad SDK stand-in: the callback that it sends for the rewarded video it loads.
package com.ironsource.mediationsdk;

public interface LevelPlayRewardedVideoListener {
    void onAdUnavailable();
}
