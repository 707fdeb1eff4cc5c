/*
 * An expression over a left node and a right node plus a source span; subclasses supply a describe
 * text.
 */
package com.ironsource.adqualitysdk.sdk.click;

public abstract class BinaryExpression extends PairExpression {

    public BinaryExpression(final ExpressionNode left, final ExpressionNode right, final SourceSpan sourceSpan) {
        super(left, right, sourceSpan);
    }

    public abstract String describe();
}
