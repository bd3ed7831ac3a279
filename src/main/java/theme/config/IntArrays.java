/*
 * Holds the fixed sequence 1 to 8 with helpers over it. decrement raises NullPointerException
 * through throw null when given 0.
 */
package theme.config;

public abstract class IntArrays {
    public static final int[] sequence;

    public static int decrement(int value) {
        if (value == 0) {
            throw null;
        }
        return --value;
    }

    /**
     * For example, copyPrefix(3) gives {1, 2, 3}; any bound above 8 makes arraycopy throw.
     */
    public static int[] copyPrefix(final int upperBound) {
        final int[] array = new int[upperBound];
        System.arraycopy(IntArrays.sequence, 0, array, 0, upperBound);
        return array;
    }

    static {
        sequence = new int[] { 1, 2, 3, 4, 5, 6, 7, 8 };
    }
}
