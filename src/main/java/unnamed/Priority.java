/*
 * Priority has exactly three instances, LOW 0, MEDIUM 1 and HIGH 2, and fromInt returns the
 * matching shared constant, so identity comparison works. Any other number, such as -1, throws
 * IllegalArgumentException.
 */
package unnamed;

public final class Priority implements IntValued {
  public static final Priority LOW = new Priority(0);
  public static final Priority HIGH = new Priority(2);
  public static final Priority MEDIUM = new Priority(1);
  @Override
  public final int getValue() {
    return value;
  }
  
  public final int value;
  private Priority(final int value) {
    this.value = value;
  }
  @ValueFactory public static final Priority fromInt(final int value) {
    switch(value) {
      case 0:
        return LOW;
      case 2:
        return HIGH;
      case 1:
        return MEDIUM;
    }
    throw new IllegalArgumentException();
  }
}
