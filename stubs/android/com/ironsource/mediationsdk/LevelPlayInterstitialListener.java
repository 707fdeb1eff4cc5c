// Part of the ad SDK stand-in: the callback that it sends for an interstitial load.
package com.ironsource.mediationsdk;

public interface LevelPlayInterstitialListener {
    void onAdLoadFailed(String reason);
}
