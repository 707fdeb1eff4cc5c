/*
 * Base activity extended by the app's screens. Its onCreate starts the IronSource SDK, loads an
 * interstitial and installs the interstitial and rewarded-video listeners, and subclasses call
 * loadSavedLanguage right after it, before inflating their layouts. setAppLanguage applies a
 * locale to the base context's resources and also stores it under the Settings preferences key
 * that loadSavedLanguage reads. requestStoragePermission picks the permission set by platform
 * level.
 */
package com.renvitec.dogwallpaper.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import constants.Constant;

import handlers.RewardedAdListener;

import interstitial.InterstitialAdListener;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import java.util.Locale;

public class App extends AppCompatActivity {
    /**
     * Ad state flags, all false at start; no code in this class changes them.
     */
    public boolean adReady = false;
    public boolean adShowing = false;
    public boolean adRewarded = false;

    /**
     * With no saved choice the stored value is empty and the device language stays.
     */
    public final void loadSavedLanguage() {
        String lang = getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
        if (!lang.isEmpty()) {
            setAppLanguage(lang);
        }
    }

    public final void setAppLanguage(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // A fresh Configuration carries only the new locale into updateConfiguration.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("app_lang", lang);
        // commit writes synchronously, so the stored code is in place before any later
        // loadSavedLanguage reads it.
        editor.commit();
    }

    public final void requestStoragePermission() {
        // Android 13 and later asks for READ_MEDIA_IMAGES with request code 1. Versions 6 to 12
        // ask for write and read external storage with code 2. Below 6 nothing is requested, since
        // those permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(App.this, READ_MEDIA_IMAGES) != PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(App.this, new String[]{READ_MEDIA_IMAGES}, 1);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(App.this, WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(App.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IronSource.init(this, Constant.ironSourceId);

        IronSource.shouldTrackNetworkState(this, true);
        IronSource.setMetaData("InMobi_AgeRestricted", "false");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
        IntegrationHelper.validateIntegration(this);
        IronSource.getAdvertiserId(this);


        // The interstitial load starts before the listener on the next line is set.
        IronSource.loadInterstitial();

        IronSource.setLevelPlayInterstitialListener(new InterstitialAdListener());
        IronSource.setLevelPlayRewardedVideoListener(new RewardedAdListener(this));
    }
}
