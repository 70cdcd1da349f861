/*
 * Size has exactly three instances, SMALL 0, MEDIUM 1 and LARGE 2, and fromInt returns the shared
 * constant for each number. Any other number, such as 5, throws IllegalArgumentException.
 */
package unnamed;

public final class Size implements IntValued {
  public static final Size SMALL = new Size(0);
  public static final Size LARGE = new Size(2);
  public static final Size MEDIUM = new Size(1);
  @Override
  public final int getValue() {
    return value;
  }
  
  public final int value;
  private Size(final int value) {
    this.value = value;
  }
  @ValueFactory public static final Size fromInt(final int value) {
    switch(value) {
      case 0:
        return SMALL;
      case 2:
        return LARGE;
      case 1:
        return MEDIUM;
    }
    throw new IllegalArgumentException();
  }
}
