/*
 * Int-backed enumeration of eight shared instances for the values 0 through 7, converted from an
 * int by fromInt and back by getValue.
 */
package unnamed;

public final class OptionEnum
    implements IntValued
{

  /**
   * Private, so the eight constants below are the only instances and comparing them with == is
   * reliable.
   */
  private OptionEnum(int value)
  {
    this.value = value;
  }

  @UsedByReflection
  public static final OptionEnum fromInt(int value)
  {
    OptionEnum result;
    switch (value)
    {
    case 0:
      result = OPTION_0;
      break;

    case 1:
      result = OPTION_1;
      break;

    case 2:
      result = OPTION_2;
      break;

    case 3:
      result = OPTION_3;
      break;

    case 4:
      result = OPTION_4;
      break;

    case 5:
      result = OPTION_5;
      break;

    case 6:
      result = OPTION_6;
      break;

    case 7:
      result = OPTION_7;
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

  public static final OptionEnum OPTION_0 = new OptionEnum(0);
  public static final OptionEnum OPTION_1 = new OptionEnum(1);
  public static final OptionEnum OPTION_2 = new OptionEnum(2);
  public static final OptionEnum OPTION_3 = new OptionEnum(3);
  public static final OptionEnum OPTION_4 = new OptionEnum(4);
  public static final OptionEnum OPTION_5 = new OptionEnum(5);
  public static final OptionEnum OPTION_6 = new OptionEnum(6);
  public static final OptionEnum OPTION_7 = new OptionEnum(7);
  public final int value;

}
