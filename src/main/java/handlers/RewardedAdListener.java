package handlers;

import com.ironsource.mediationsdk.LevelPlayRewardedVideoListener;
import com.renvitec.dogwallpaper.activity.App;

/**
 * Keeps the screen's rewarded video state in step with the ad SDK.
 */
public class RewardedAdListener implements LevelPlayRewardedVideoListener {
    public final App app;

    public RewardedAdListener(App app) {
        this.app = app;
    }

    @Override
    public final void onAdUnavailable() {
        // Clears adReady, so App reads the video as unavailable.
        app.adReady = false;
    }
}
