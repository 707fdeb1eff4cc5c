/*
 * Keeps the batch event listener it was created for in a package-visible field.
 */
package com.ironsource.adqualitysdk.sdk.click;

final class BatchCallback {
    final BatchEventListener parent;

    BatchCallback(final BatchEventListener parent) {
        this.parent = parent;
    }
}
