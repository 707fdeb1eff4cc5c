/*
 * Gets each dispatched event; EventTracker hands its list of these to each dispatch.
 */
package com.ironsource.adqualitysdk.sdk.click;

import org.json.JSONObject;

interface EventReceiver {
    void onEventReceived(JSONObject event);
}
