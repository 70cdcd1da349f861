/*
 * Message with two fields, an EventAction at index 0 and a boolean flag at index 1, that can merge
 * values in from another MixedMessage and be set through two setters.
 */
package unnamed;

public final class MixedMessage extends Message2 {

  private static int messageId = 1899346241;

  public MixedMessage() {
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
    // The cast throws ClassCastException when given any other Message2 subtype, so mergeFrom
    // accepts only a MixedMessage.
    MixedMessage message2 = (MixedMessage)message;
    EventAction result;
    if ((result = this.mergeValue((result = message2.getField(0)), this.getField(0))) != null) {
      this.putField(0, result != null ? 1 : 0, result);
    }

    Boolean result2;
    if ((result2 = this.mergeValue((result2 = message2.getField(1)), this.getField(1))) != null) {
      this.putField(1, 1, result2);
    }

    return this;
  }

  public final void setFirst(EventAction value) {
    this.putField(0, value != null ? 1 : 0, value);
  }

  public final void setFlag(boolean value) {
    this.putField(1, 1, value);
  }
}
