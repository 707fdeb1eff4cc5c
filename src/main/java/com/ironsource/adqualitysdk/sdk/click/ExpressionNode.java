/*
 * execute is the fixed entry point and only forwards the context and environment to the subclass's
 * evaluate; the source span stays private.
 */
package com.ironsource.adqualitysdk.sdk.click;

public abstract class ExpressionNode {
    private final SourceSpan sourceSpan;

    public ExpressionNode(final SourceSpan sourceSpan) {
        this.sourceSpan = sourceSpan;
    }

    public final EvalResult execute(final EvalContext context, final EvalEnvironment env) {
        return evaluate(context, env);
    }

    public abstract EvalResult evaluate(EvalContext context, EvalEnvironment env);
}
