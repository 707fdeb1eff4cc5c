package com.ironsource.adqualitysdk.sdk.click;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.ironsource.adapters.ironsource.ModularMath;

public final class EqualsExpression extends ComparisonExpression {

    private static int sequenceValue;

    private static int staticCounter = 1;

    private static char gridWidth = '\u0001';

    private static char[] alphabet = {'='};

    public EqualsExpression(ExpressionNode left, ExpressionNode right, SourceSpan sourceSpan) {
        super(left, right, sourceSpan);
    }

    // Decodes an encrypted string literal by char pairs over a square grid.
    private static String decode(int length, String encoded, byte shift) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (DecodeState.lock) {
            char[] grid = alphabet;
            char width = gridWidth;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (encodedChars[length] - shift);
            }
            if (length > 1) {
                DecodeState.index = 0;
                while (true) {
                    int position = DecodeState.index;
                    if (position >= length) {
                        break;
                    }
                    DecodeState.first = encodedChars[position];
                    DecodeState.second = encodedChars[DecodeState.index + 1];
                    if (DecodeState.first == DecodeState.second) {
                        output[DecodeState.index] = (char) (DecodeState.first - shift);
                        output[DecodeState.index + 1] = (char) (DecodeState.second - shift);
                    } else {
                        DecodeState.firstRow = DecodeState.first / width;
                        DecodeState.firstColumn = DecodeState.first % width;
                        DecodeState.secondRow = DecodeState.second / width;
                        DecodeState.secondColumn = DecodeState.second % width;
                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow = ModularMath.addSubMod(DecodeState.firstRow, width, 1, width);
                            DecodeState.secondRow = ModularMath.addSubMod(DecodeState.secondRow, width, 1, width);
                            int firstIndex = DecodeState.firstRow * width + DecodeState.firstColumn;
                            int secondIndex = DecodeState.secondRow * width + DecodeState.secondColumn;
                            int current = DecodeState.index;
                            output[current] = grid[firstIndex];
                            output[current + 1] = grid[secondIndex];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = ModularMath.addSubMod(DecodeState.firstColumn, width, 1, width);
                            DecodeState.secondColumn = ModularMath.addSubMod(DecodeState.secondColumn, width, 1, width);
                            int firstIndex = DecodeState.firstRow * width + DecodeState.firstColumn;
                            int secondIndex = DecodeState.secondRow * width + DecodeState.secondColumn;
                            int current = DecodeState.index;
                            output[current] = grid[firstIndex];
                            output[current + 1] = grid[secondIndex];
                        } else {
                            int firstIndex = DecodeState.firstRow * width + DecodeState.secondColumn;
                            int secondIndex = DecodeState.secondRow * width + DecodeState.firstColumn;
                            int current = DecodeState.index;
                            output[current] = grid[firstIndex];
                            output[current + 1] = grid[secondIndex];
                        }
                    }
                    DecodeState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    @Override
    public final boolean stringsMatch(String left, String right) {
        int counter = sequenceValue + 19;
        staticCounter = counter % 128;
        if (counter % 2 == 0) {
            left.equals(right);
            throw null;
        }
        boolean equals = left.equals(right);
        int next = sequenceValue + 115;
        staticCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 4 / 0;
        }
        return equals;
    }

    @Override
    public final boolean valuesMatch(Object left, Object right) {
        int counter = staticCounter + 5;
        int next = counter % 128;
        sequenceValue = next;
        if (counter % 2 != 0) {
            throw null;
        }
        boolean result = false;
        if (left == right) {
            next += 55;
            staticCounter = next % 128;
            if (next % 2 != 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean matchesCompareResult(int compareResult) {
        if (compareResult == 0) {
            int counter = sequenceValue + 77;
            staticCounter = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String describe() {
        sequenceValue = (staticCounter + 71) % 128;
        int length = 2 - Color.alpha(0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        String s = decode(length, "\u0099\u0099",
                (byte) (93 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))).intern();
        staticCounter = (sequenceValue + 57) % 128;
        return s;
    }
}
