/*
 * Builds a rows-by-columns int matrix with every cell zero.
 */
package unnamed;

public class ArrayUtil {
    public static int[][] newMatrix(int rows, int columns) {
        return new int[rows][columns];
    }
}
