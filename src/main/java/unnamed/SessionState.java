/*
 * Holds either no data, with hasValue 1, or a CategoryType, with hasValue 0; the byte-taking
 * constructors are the package entry points.
 */
package unnamed;

public class SessionState {
  public final int hasValue;
  public final CategoryType data;

  SessionState(byte unused) {
    this();
  }

  SessionState(CategoryType data, byte unused) {
    this(data);
  }

  private SessionState() {
    this.hasValue = 1;
    this.data = null;
  }

  private SessionState(CategoryType data) {
    this.hasValue = 0;
    this.data = data;
  }
}
