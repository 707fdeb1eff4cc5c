/*
 * Tests the comparison, AND and unary expression nodes by feeding them Leaf nodes that give fixed
 * values and record in executed the order they ran in.
 */
package com.ironsource.adqualitysdk.sdk.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> executed = new ArrayList<>();

    /** A leaf the caller hands in: gives its value and records that it ran. */
    private final class Leaf extends ExpressionNode {
        private final Object value;

        Leaf(Object value) {
            super(null);
            this.value = value;
        }

        @Override
        public EvalResult evaluate(EvalContext context, EvalEnvironment env) {
            // The value is recorded before the result is returned, so the list shows which
            // children ran and in what order.
            executed.add(String.valueOf(value));
            return new EvalResult(value);
        }
    }

    private boolean eval(ExpressionNode node) {
        // Runs the node through execute with a fresh context and environment, then reads the
        // result as a boolean.
        return node.execute(new EvalContext(), new EvalEnvironment()).asBoolean();
    }

    /** The comparisons read the sign of right.compareTo(left). */
    @Test
    public void comparesNumbersAsDecimalsThenStringsThenReferences() {
        // Numbers are compared as decimals, so the string "1.0" and the integer 1 are equal.
        assertTrue(eval(new EqualsExpression(new Leaf("1.0"), new Leaf(1), null)));
        assertFalse(eval(new EqualsExpression(new Leaf(2), new Leaf(1), null)));
        assertTrue(eval(new EqualsExpression(new Leaf("abc"), new Leaf("abc"), null)));
        Object same = new Object();
        // Values that are neither numbers nor strings are equal only when both sides are the same
        // object.
        assertTrue(eval(new EqualsExpression(new Leaf(same), new Leaf(same), null)));
        assertFalse(eval(new EqualsExpression(new Leaf(same), new Leaf(new Object()), null)));

        // Right 5 against left 3.5 gives a positive sign, so greater-than is true; it holds when
        // the right operand is the larger one.
        assertTrue(eval(new GreaterThanExpression(new Leaf("3.5"), new Leaf(5), null)));
        assertFalse(eval(new GreaterThanExpression(new Leaf(5), new Leaf(3), null)));
        // 3 against "3.0" gives zero, so greater-than is false.
        assertFalse(eval(new GreaterThanExpression(new Leaf("3.0"), new Leaf(3), null)));
        // Strings are ordered lexically: "b".compareTo("a") is positive, so the result is true.
        assertTrue(eval(new GreaterThanExpression(new Leaf("a"), new Leaf("b"), null)));
        // Two references have no order, so greater-than on the same object is false.
        assertFalse(eval(new GreaterThanExpression(new Leaf(same), new Leaf(same), null)));

        // NonNegative holds when the sign is zero or positive, so equal decimals pass.
        assertTrue(eval(new NonNegativeExpression(new Leaf("3.0"), new Leaf(3), null)));
        assertTrue(eval(new NonNegativeExpression(new Leaf(3), new Leaf(4), null)));
        assertFalse(eval(new NonNegativeExpression(new Leaf(3), new Leaf(2), null)));
        // "a".compareTo("b") is negative, so the result is false.
        assertFalse(eval(new NonNegativeExpression(new Leaf("b"), new Leaf("a"), null)));
        // The same object counts as equal, so the result is true.
        assertTrue(eval(new NonNegativeExpression(new Leaf(same), new Leaf(same), null)));
    }

    @Test
    public void evaluatesRightOperandFirst() {
        // The right child's value is recorded first, so Equals evaluates its right operand before
        // its left.
        eval(new EqualsExpression(new Leaf("left"), new Leaf("right"), null));
        assertEquals(Arrays.asList("right", "left"), executed);

        executed.clear();
        assertTrue(eval(new AndExpression(new Leaf(true), new Leaf(true), null)));
        assertEquals(Arrays.asList("true", "true"), executed);
        executed.clear();
        // The right operand is false, so AND stops and never runs the left one; "left" is not a
        // boolean, and it is never read.
        assertFalse(eval(new AndExpression(new Leaf("left"), new Leaf(false), null)));
        assertEquals(Arrays.asList("false"), executed);

        executed.clear();
        // A unary node runs its one child once and, for true, gives true.
        assertTrue(eval(new UnaryExpression(new Leaf(true), null)));
        assertEquals(Arrays.asList("true"), executed);
    }

    @Test
    public void pairsAndUnaryNodesEqualByTheirChildren() {
        Leaf a = new Leaf(1);
        Leaf b = new Leaf(2);
        EqualsExpression pair = new EqualsExpression(a, b, null);
        assertEquals(pair, new EqualsExpression(a, b, null));
        assertEquals(pair.hashCode(), new EqualsExpression(a, b, null).hashCode());
        // The pair's hash is 31 * left + right, so swapping the children changes both the hash and
        // equality.
        assertEquals(31 * a.hashCode() + b.hashCode(), pair.hashCode());
        assertNotEquals(pair, new EqualsExpression(b, a, null));
        // Equality also needs the same node class, so equal children in different node types are
        // not equal.
        assertNotEquals(pair, new GreaterThanExpression(a, b, null));
        assertNotEquals(pair, null);

        assertEquals(new UnaryExpression(a, null), new UnaryExpression(a, null));
        // A unary node's hash is its child's hash.
        assertEquals(a.hashCode(), new UnaryExpression(a, null).hashCode());
        assertNotEquals(new UnaryExpression(a, null), new UnaryExpression(b, null));
        assertEquals(new UnaryExpression(null, null), new UnaryExpression(null, null));
        // A null child is allowed: two such nodes are equal, and the hash is 0.
        assertEquals(0, new UnaryExpression(null, null).hashCode());
    }
}
