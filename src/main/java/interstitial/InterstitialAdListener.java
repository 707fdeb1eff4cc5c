/*
 * Logs at debug level the reason an interstitial ad failed to load, and overrides no other
 * callback.
 */
package interstitial;

import android.util.Log;

import com.ironsource.mediationsdk.LevelPlayInterstitialListener;

public class InterstitialAdListener implements LevelPlayInterstitialListener {
    @Override
    public final void onAdLoadFailed(String reason) {
        Log.d("InterstitialAdListener", "interstitial failed to load: " + reason);
    }
}
