/*
 * Int-backed enumeration with two shared instances, VALUE_0 and VALUE_1; fromInt maps 0 or 1 to
 * them and throws IllegalArgumentException for any other int, such as 2.
 */
package unnamed;

public final class TwoValueEnum
    implements IntValued
{

  private TwoValueEnum(int value)
  {
    this.value = value;
  }

  @UsedByReflection
  public static final TwoValueEnum fromInt(int value)
  {
    TwoValueEnum result;
    switch (value)
    {
    case 0:
      result = VALUE_0;
      break;

    case 1:
      result = VALUE_1;
      break;

    default:
      throw new IllegalArgumentException();
    }
    return result;
  }

  @Override
  public final int getValue()
  {
    return value;
  }

  public static final TwoValueEnum VALUE_0 = new TwoValueEnum(0);
  public static final TwoValueEnum VALUE_1 = new TwoValueEnum(1);
  public final int value;

}
