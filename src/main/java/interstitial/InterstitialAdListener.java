package interstitial;

import android.util.Log;

import com.ironsource.mediationsdk.LevelPlayInterstitialListener;

public class InterstitialAdListener implements LevelPlayInterstitialListener {
    public final int id;

    public InterstitialAdListener(int id) {
        this.id = id;
    }

    @Override
    public final void onAdLoadFailed(String reason) {
        Log.d("InterstitialAdListener", "interstitial " + id + " failed to load: " + reason);
    }
}
