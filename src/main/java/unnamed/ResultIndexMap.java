/*
 * Maps UpdateMode values to indices: slot OPTIONAL-1 holds 1, slot REQUIRED-1 holds 2, others stay
 * 0.
 */
package unnamed;

public final class ResultIndexMap {
  public static final int[] indexMap = new int[UpdateMode.values().length];

  static {
    try {
      indexMap[UpdateMode.OPTIONAL - 1] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      indexMap[UpdateMode.REQUIRED - 1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
