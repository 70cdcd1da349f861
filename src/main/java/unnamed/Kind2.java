package unnamed;

public final class Kind2 implements CodedEnum {

  public static final Kind2 ZERO = new Kind2(0);

  public static final Kind2 ONE = new Kind2(1);

  public static final Kind2 TWO = new Kind2(2);

  /**
   * Only 0, 1 and 2 map to a constant. Any other id throws IllegalArgumentException.
   */
  @FactoryMarker
  public static final Kind2 fromInt(int id) {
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

  private Kind2(int value) {
    this.value = value;
  }

  @Override
  public final int getCode() {
    return value;
  }
}
