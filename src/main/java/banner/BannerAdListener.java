/*
 * Handles only the banner load-failure callback, writing its reason to the debug log.
 */
package banner;

import android.util.Log;

import com.ironsource.mediationsdk.LevelPlayBannerListener;

public class BannerAdListener implements LevelPlayBannerListener {
    @Override
    public final void onAdLoadFailed(String reason) {
        Log.d("BannerAdListener", "banner failed to load: " + reason);
    }
}
