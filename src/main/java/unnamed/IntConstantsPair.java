/*
 * Holds two int constants, FIRST and SECOND, also listed in a private array.
 */
package unnamed;

public final class IntConstantsPair {
  public static final int FIRST = 1;
  public static final int SECOND = 2;
  private static final int[] VALUES = {FIRST, SECOND};

  protected IntConstantsPair() {
  }
}
