package banner;

import android.util.Log;

import com.ironsource.mediationsdk.LevelPlayBannerListener;

public class BannerAdListener implements LevelPlayBannerListener {
    public final int id;

    public BannerAdListener(int id) {
        this.id = id;
    }

    @Override
    public final void onAdLoadFailed(String reason) {
        Log.d("BannerAdListener", "banner " + id + " failed to load: " + reason);
    }
}
