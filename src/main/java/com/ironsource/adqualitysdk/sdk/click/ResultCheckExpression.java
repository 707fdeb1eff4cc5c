package com.ironsource.adqualitysdk.sdk.click;

/**
 * Decides strings by the sign of their compareTo, and other values only when they are the same
 * reference, which counts as a compare result of zero.
 */
public abstract class ResultCheckExpression extends ComparisonExpression {

    public ResultCheckExpression(final ExpressionNode left, final ExpressionNode right, final SourceSpan sourceSpan) {
        super(left, right, sourceSpan);
    }

    @Override
    public final boolean stringsMatch(final String left, final String right) {
        return matchesCompareResult(left.compareTo(right));
    }

    @Override
    public final boolean valuesMatch(final Object left, final Object right) {
        // Compares identity, not equals, so two equal strings held as separate objects do not
        // match here.
        return left == right && matchesCompareResult(0);
    }
}
