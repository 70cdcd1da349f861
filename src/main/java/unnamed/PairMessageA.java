/*
 * Message holding two String fields, at indexes 0 and 1, whose only operation besides reporting
 * its type id is merging another PairMessageA into this one field by field.
 */
package unnamed;

public final class PairMessageA extends Message2 {

  private static int messageId = 535211148;

  public PairMessageA() {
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
    // Passing a different Message2 subtype fails here with ClassCastException.
    PairMessageA message2 = (PairMessageA)message;
    String result;
    if ((result = this.mergeValue((result = message2.getField(0)), this.getField(0))) != null) {
      this.putField(0, result != null ? 1 : 0, result);
    }

    if ((result = this.mergeValue((result = message2.getField(1)), this.getField(1))) != null) {
      this.putField(1, result != null ? 1 : 0, result);
    }

    return this;
  }

}
