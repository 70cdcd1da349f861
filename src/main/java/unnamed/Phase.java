/*
 * Defines four fixed Phase instances with codes 0 to 3. fromInt returns the shared instance for a
 * code and getCode returns its code. The constructor is private, so values from fromInt can be
 * compared with ==.
 */
package unnamed;

public final class Phase implements CodedEnum {

  public static final Phase FIRST = new Phase(0);
  public static final Phase SECOND = new Phase(1);
  public static final Phase THIRD = new Phase(2);
  public static final Phase FOURTH = new Phase(3);

  @Override
   public final int getCode() {
    return this.number;
  }

  public final int number;

  @FactoryMarker
  public static final Phase fromInt(final int code) {
    Phase dst = null;
    switch (code) {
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
        // Codes outside 0 to 3, for example 4 or -1, throw IllegalArgumentException.
        throw new IllegalArgumentException();
    }
    return dst;
  }

  private Phase(int number) {
    super();
    this.number = number;
  }

}
