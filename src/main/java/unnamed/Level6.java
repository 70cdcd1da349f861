/*
 * Maps the integer codes 0 to 5 to six shared constants. The constructor is private, so fromInt
 * hands back those same objects: fromInt(3) returns THREE, whose getCode() is 3, and fromInt(6) or
 * fromInt(-1) throws IllegalArgumentException.
 */
package unnamed;

public final class Level6 implements CodedEnum {

  public static final Level6 ZERO = new Level6(0);

  public static final Level6 ONE = new Level6(1);

  public static final Level6 TWO = new Level6(2);

  public static final Level6 THREE = new Level6(3);

  public static final Level6 FOUR = new Level6(4);

  public static final Level6 FIVE = new Level6(5);

  @FactoryMarker
  public static final Level6 fromInt(int id) {
    switch (id) {
      case 0:
        return ZERO;
      case 1:
        return ONE;
      case 2:
        return TWO;
      case 3:
        return THREE;
      case 4:
        return FOUR;
      case 5:
        return FIVE;
    }
    throw new IllegalArgumentException();
  }

  public final int value;

  private Level6(int value) {
    this.value = value;
  }

  @Override
  public final int getCode() {
    return value;
  }
}
