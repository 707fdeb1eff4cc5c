/*
 * An empty public interface that declares no methods, constants or nested types.
 */
package com.ironsource.adqualitysdk.sdk.click;

public interface WebViewHolder {
}
