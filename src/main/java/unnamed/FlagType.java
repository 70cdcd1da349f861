/*
 * Two-valued coded type: fromInt maps 0 to DISABLED and 1 to ENABLED, getCode returns the code
 * back, and any other input throws IllegalArgumentException.
 */
package unnamed;

public final class FlagType implements CodedEnum {
  public static final FlagType DISABLED = new FlagType(0);
  public static final FlagType ENABLED = new FlagType(1);

  public final int value;

  @UsedByReflection
  public static final FlagType fromInt(int arg) {
    FlagType value;

    switch (arg) {
    case 0:
      value = DISABLED;
      break;
    case 1:
      value = ENABLED;
      break;
    default:
      throw new IllegalArgumentException();
    }

    return value;
  }

  private FlagType(int value) {
    this.value = value;
  }

  @Override
  public int getCode() {
    return value;
  }
}
