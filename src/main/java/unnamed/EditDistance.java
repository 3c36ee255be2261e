/*
 * Builds a Levenshtein distance table between two char arrays and backtraces it into one op code
 * per step, with max(m, n) steps. When the lengths match, no table is built and every op stays 0,
 * pairing each position with the same position.
 */
package unnamed;

public final class EditDistance {

    public static int[] computeEditOps(final char[] source, final char[] target) {
        final int m = source.length;
        final int n = target.length;
        final int maxOps = Math.max(m, n);
        final int[] ops = new int[maxOps];

        if (m != n) {
            // The array of distances
            final int[][] d = new int[m + 1][n + 1];

            for (int i = 0; i <= m; i++) {
                d[i][0] = i;
            }
            for (int j = 0; j <= n; j++) {
                d[0][j] = j;
            }

            for (int j = 1; j <= n; j++) {
                for (int i = 1; i <= m; i++) {
                    if (source[i - 1] == target[j - 1]) {
                        d[i][j] = min3(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1]);
                    } else {
                        d[i][j] = min3(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + 1);
                    }
                }
            }
            // Backtracing: 0 steps back in both arrays, 1 only in target, 2 only in source
            int i = m;
            int j = n;
            // Fills ops from the end, one step per slot, and prefers the diagonal on ties. For
            // example, source "12" and target "123" give [0, 0, 1], where the trailing 1 marks the
            // extra '3' in target.
            for (int k = maxOps - 1; k >= 0; k--) {
                if (i == 0) {
                    ops[k] = 1;
                    j--;
                } else if (j == 0) {
                    ops[k] = 2;
                    i--;
                } else if (d[i - 1][j - 1] <= d[i - 1][j] && d[i - 1][j - 1] <= d[i][j - 1]) {
                    ops[k] = 0;
                    i--;
                    j--;
                } else if (d[i - 1][j] <= d[i][j - 1]) {
                    ops[k] = 2;
                    i--;
                } else {
                    ops[k] = 1;
                    j--;
                }
            }
        }
        return ops;
    }

    /**
     * Returns the smallest of the three; when values are equal, the later argument wins the
     * comparison.
     */
    private static int min3(final int a, final int b, final int c) {
        return a < b
                ? a < c ? a : c
                : b < c ? b : c;
    }
}
