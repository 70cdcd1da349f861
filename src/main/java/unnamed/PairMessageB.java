/*
 * Two-String message like PairMessageA but with a setField method for writing a field by index;
 * mergeFrom updates only the fields for which mergeValue yields non-null.
 */
package unnamed;

public final class PairMessageB extends Message2 {

  private static int messageId = 1032247760;

  public PairMessageB() {
    super(-1);
    this.initField(0, 0, false, null);
    this.initField(1, 0, false, null);
  }

  @Override
  protected final int getTypeId() {
    return messageId;
  }

  @Override
  public final Message2 mergeFrom(Message2 message) {
    PairMessageB message2 = (PairMessageB)message;
    String result;
    if ((result = this.mergeValue((result = message2.getField(0)), this.getField(0))) != null) {
      this.putField(0, result != null ? 1 : 0, result);
    }

    if ((result = this.mergeValue((result = message2.getField(1)), this.getField(1))) != null) {
      this.putField(1, result != null ? 1 : 0, result);
    }

    return this;
  }

  public final void setField(int fieldNumber, String value) {
    switch (fieldNumber) {
      case 0:
        this.putField(fieldNumber, value != null ? 1 : 0, value);
        break;
      case 1:
        this.putField(fieldNumber, value != null ? 1 : 0, value);
        break;
      default:
        // Indexes other than 0 and 1 are stored with marker 1 even for a null value, so
        // setField(5, null) passes 1 where setField(0, null) would pass 0.
        this.putField(fieldNumber, 1, value);
        break;
    }
  }
}
