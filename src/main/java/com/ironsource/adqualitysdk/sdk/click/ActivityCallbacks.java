/*
 * Hooks for an activity resuming and for it pausing.
 */
package com.ironsource.adqualitysdk.sdk.click;

import android.app.Activity;

interface ActivityCallbacks {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
