/*
 * Immutable wrapper around a single int value set at construction.
 */
package unnamed;

public final class IntValue {
  public final int value;

  public IntValue(int value) {
    this.value = value;
  }
}
