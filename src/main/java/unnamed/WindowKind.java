/*
 * Maps codes 0, 1 and 2 to three shared constants; fromInt(1) returns ONE, whose getCode() is 1,
 * and a code outside 0 to 2 throws IllegalArgumentException.
 */
package unnamed;

public final class WindowKind implements CodedEnum {

  public static final WindowKind ZERO = new WindowKind(0);

  public static final WindowKind ONE = new WindowKind(1);

  public static final WindowKind TWO = new WindowKind(2);

  @FactoryMarker
  public static final WindowKind fromInt(int id) {
    switch (id) {
      case 0:
        return ZERO;
      case 1:
        return ONE;
      case 2:
        return TWO;
    }
    throw new IllegalArgumentException();
  }

  public final int value;

  private WindowKind(int value) {
    this.value = value;
  }

  @Override
  public final int getCode() {
    return value;
  }
}
