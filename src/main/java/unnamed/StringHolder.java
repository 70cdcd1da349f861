package unnamed;

/**
 * Holder for one String value fixed at construction; the value may be null.
 */
public class StringHolder {
  public final String value;

  public StringHolder(String value) {
    this.value = value;
  }
}
