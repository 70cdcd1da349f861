/*
 * Maps codes 0, 1 and 2 to three shared constants; fromInt returns the matching one, for example
 * fromInt(2) gives TWO with getCode() 2, and any other code throws IllegalArgumentException.
 */
package unnamed;

public final class Priority2 implements CodedEnum {

  public static final Priority2 ZERO = new Priority2(0);

  public static final Priority2 ONE = new Priority2(1);

  public static final Priority2 TWO = new Priority2(2);

  @FactoryMarker
  public static final Priority2 fromInt(int id) {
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

  private Priority2(int value) {
    this.value = value;
  }

  @Override
  public final int getCode() {
    return value;
  }
}
