/*
 * Returns left's share of left plus right as a truncated whole percentage.
 */
package com.solrario.android.bombvote.util;

public class MathUtil {
    public static int getPercent(int left, int right) {
        int all = left + right;
        int percent = (left * 100) / all;

        return percent;
    }
}
