/*
 * Defines three fixed Status instances with codes 0 to 2. fromInt returns the shared instance for
 * a code and getCode returns its code, so the two undo each other for these codes.
 */
package unnamed;

public final class Status implements CodedEnum {

  public static final Status FIRST = new Status(0);
  public static final Status SECOND = new Status(1);
  public static final Status THIRD = new Status(2);

  @Override
   public final int getCode() {
    return this.number;
  }

  public final int number;

  @FactoryMarker
  public static final Status fromInt(final int number) {
    Status dst = null;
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
      default:
        // Any other code, such as 3, throws an IllegalArgumentException with no message.
        throw new IllegalArgumentException();
    }
    return dst;
  }

  private Status(int number) {
    super();
    this.number = number;
  }

}
