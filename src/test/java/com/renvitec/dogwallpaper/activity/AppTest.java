/*
 * Robolectric tests of the App activity. The first checks that onCreate passes
 * Constant.ironSourceId to IronSource.init and loads one interstitial, and that the rewarded-video
 * answer queued on the main looper clears adReady. The second checks that READ_MEDIA_IMAGES is
 * requested with code 1 only while it is not granted.
 */
package com.renvitec.dogwallpaper.activity;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

import constants.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateStartsTheAdSdkAndFollowsItsRewardedAnswer() {
        // interstitialLoads is a static counter kept across the whole test run, so the check
        // compares it with its value before this activity was created.
        int loads = IronSource.interstitialLoads;
        App app = Robolectric.buildActivity(App.class).create().get();
        assertEquals(Constant.ironSourceId, IronSource.appKey);
        assertEquals(loads + 1, IronSource.interstitialLoads);

        // adReady is forced true so that the idle below can show the queued onAdUnavailable answer
        // setting it back to false.
        app.adReady = true;
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.adReady);
    }

    @Test
    public void storagePermissionIsAskedForOnlyWhileNotGranted() {
        App app = Robolectric.buildActivity(App.class).setup().get();
        app.requestStoragePermission();
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES}, request.requestedPermissions);
        assertEquals(1, request.requestCode);

        // The grant is made on the application, and a fresh activity is then set up so its request
        // sees the granted state; the missing request leaves getLastRequestedPermission null.
        shadowOf(app.getApplication()).grantPermissions(READ_MEDIA_IMAGES);
        App granted = Robolectric.buildActivity(App.class).setup().get();
        granted.requestStoragePermission();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
