/*
 * Base for binary comparisons. evaluate first tries a numeric comparison of the two child values,
 * and subclasses decide which comparison results count as a match. When the values are not
 * numeric, it falls back to stringsMatch or valuesMatch.
 */
package com.ironsource.adqualitysdk.sdk.click;

import java.math.BigDecimal;

public abstract class ComparisonExpression extends BinaryExpression {

    public ComparisonExpression(ExpressionNode left, ExpressionNode right, SourceSpan sourceSpan) {
        super(left, right, sourceSpan);
    }

    @Override
    public final EvalResult evaluate(EvalContext context, EvalEnvironment env) {
        final Object rightValue = getRight().execute(context, env).getValue();
        final Object leftValue = getLeft().execute(context, env).getValue();
        try {
            // Both values pass through toString into BigDecimal, so "1.0" and "1" compare as 0.
            // The comparison is right against left: with right 5 and left 3, compareTo gives a
            // positive result.
            return new EvalResult(
                    matchesCompareResult(new BigDecimal(rightValue.toString()).compareTo(new BigDecimal(leftValue.toString()))));
        } catch (Exception e) {
            // Not numeric: fall back to string or reference comparison
            if (rightValue instanceof String && leftValue instanceof String) {
                return new EvalResult(stringsMatch((String) rightValue, (String) leftValue));
            }
            return new EvalResult(valuesMatch(rightValue, leftValue));
        }
    }

    public abstract boolean matchesCompareResult(int compareResult);

    /**
     * The caller passes the right value first and the left value second.
     */
    public abstract boolean stringsMatch(String left, String right);

    public abstract boolean valuesMatch(Object left, Object right);
}
