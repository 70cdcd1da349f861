/*
 * Defines exactly three Mode instances with values 0, 1 and 2, and fromInt maps those numbers back
 * to the shared constants, so == comparison works. Any other number, such as 3, throws
 * IllegalArgumentException.
 */
package unnamed;

public final class Mode implements IntValued {
  public static final Mode ADMIN = new Mode(2);
  public static final Mode WRITE = new Mode(1);
  public static final Mode READ = new Mode(0);
  @Override
  public final int getValue() {
    return value;
  }
  
  public final int value;
  private Mode(final int value) {
    this.value = value;
  }
  @ValueFactory public static final Mode fromInt(final int value) {
    switch(value) {
      case 2:
        return ADMIN;
      case 1:
        return WRITE;
      case 0:
        return READ;
    }
    throw new IllegalArgumentException();
  }
}
