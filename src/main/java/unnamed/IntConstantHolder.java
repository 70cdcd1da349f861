/*
 * Holds a single int constant, ONE, also listed in a private array.
 */
package unnamed;

public final class IntConstantHolder {
  public static final int ONE = 1;
  private static final int[] VALUES = {ONE};

  protected IntConstantHolder() {
  }
}
