/*
 * An empty class handed along with the context to evaluate.
 */
package com.ironsource.adqualitysdk.sdk.click;

public final class EvalEnvironment {
}
