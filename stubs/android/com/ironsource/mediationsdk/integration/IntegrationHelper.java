// Part of the ad SDK stand-in: with no ad networks to check, it only says so.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "ad SDK stand-in: no ad networks to validate");
    }
}
