// Stand-in for the ad SDK, which is not served: there is no ad network here, so every load
// answers, posted to the main thread, that no ad is available.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class IronSource {

    /**
     * These public fields exist only in this stub, so tests can read them.
     */
    public static String appKey;
    public static int interstitialLoads;

    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Starts the SDK, which loads a rewarded video at once. */
    public static void init(Activity activity, String key) {
        appKey = key;
        post(() -> {
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onAdUnavailable();
            }
        });
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setMetaData(String key, String value) {
    }

    /** No advertising id can be had here. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    /**
     * This always fails here, whereas the real SDK requests an ad from its networks.
     */
    public static void loadInterstitial() {
        interstitialLoads++;
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onAdLoadFailed("no ad available");
            }
        });
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        post(() -> {
            if (banner.listener != null) {
                banner.listener.onAdLoadFailed("no ad available");
            }
        });
    }
}
