/*
 * Maps integer codes 0 through 8 to nine shared CategoryType constants and back through getCode,
 * so fromInt(c.getCode()) returns the same instance c for each constant.
 */
package unnamed;

public final class CategoryType implements CodedEnum {
  public static final CategoryType CATEGORY_0 = new CategoryType(0);
  public static final CategoryType CATEGORY_1 = new CategoryType(1);
  public static final CategoryType CATEGORY_2 = new CategoryType(2);
  public static final CategoryType CATEGORY_3 = new CategoryType(3);
  public static final CategoryType CATEGORY_4 = new CategoryType(4);
  public static final CategoryType CATEGORY_5 = new CategoryType(5);
  public static final CategoryType CATEGORY_6 = new CategoryType(6);
  public static final CategoryType CATEGORY_7 = new CategoryType(7);
  public static final CategoryType CATEGORY_8 = new CategoryType(8);

  public final int value;

  @UsedByReflection
  public static final CategoryType fromInt(int arg) {
    CategoryType value;

    switch (arg) {
    case 0:
      value = CATEGORY_0;
      break;
    case 1:
      value = CATEGORY_1;
      break;
    case 2:
      value = CATEGORY_2;
      break;
    case 3:
      value = CATEGORY_3;
      break;
    case 4:
      value = CATEGORY_4;
      break;
    case 5:
      value = CATEGORY_5;
      break;
    case 6:
      value = CATEGORY_6;
      break;
    case 7:
      value = CATEGORY_7;
      break;
    case 8:
      value = CATEGORY_8;
      break;
    default:
      throw new IllegalArgumentException();
    }

    return value;
  }

  /**
   * Private, so the nine constants are the only instances and can be compared with ==.
   */
  private CategoryType(int value) {
    this.value = value;
  }

  @Override
  public int getCode() {
    return value;
  }
}
