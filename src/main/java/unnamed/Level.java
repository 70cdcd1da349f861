/*
 * Defines four fixed Level instances with codes 0 to 3. fromInt returns the shared instance for a
 * code and getCode returns its code. The constructor is private, so values from fromInt can be
 * compared with ==.
 */
package unnamed;

public final class Level implements CodedEnum {

  public static final Level FIRST = new Level(0);
  public static final Level SECOND = new Level(1);
  public static final Level THIRD = new Level(2);
  public static final Level FOURTH = new Level(3);

  @Override
   public final int getCode() {
    return this.number;
  }

  public final int number;

  @FactoryMarker
  public static final Level fromInt(final int number) {
    Level dst = null;
    switch (number) {
      case 0:
        dst = FIRST;
        break;
      case 1:
        dst = SECOND;
        break;
      case 2:
        dst = THIRD;
        break;
      case 3:
        dst = FOURTH;
        break;
      default:
        // Codes outside 0 to 3, for example 4, throw IllegalArgumentException.
        throw new IllegalArgumentException();
    }
    return dst;
  }

  private Level(int number) {
    super();
    this.number = number;
  }

}
