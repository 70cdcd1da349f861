/*
 * Defines three fixed CodeKind instances with codes 0 to 2. fromInt maps a code back to its shared
 * instance, and getCode returns that code, so the two undo each other for these codes.
 */
package unnamed;

public final class CodeKind implements CodedEnum {

  public static final CodeKind FIRST = new CodeKind(0);
  public static final CodeKind SECOND = new CodeKind(1);
  public static final CodeKind THIRD = new CodeKind(2);

  @Override
   public final int getCode() {
    return this.number;
  }

  public final int number;

  @FactoryMarker
  public static final CodeKind fromInt(final int number) {
    CodeKind dst = null;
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
        // Any other code, such as 3 or -1, throws an IllegalArgumentException with no message.
        throw new IllegalArgumentException();
    }
    return dst;
  }

  private CodeKind(int number) {
    super();
    this.number = number;
  }

}
