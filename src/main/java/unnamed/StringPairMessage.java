/*
 * Two-String message that merges another StringPairMessage into itself and lets callers write
 * either field by index.
 */
package unnamed;

public final class StringPairMessage extends Message2
{

  private static int messageId = 696376790;

  public StringPairMessage()
  {
    super(-1);
    this.initField(0, 0, false, null);
    this.initField(1, 0, false, null);
  }

  @Override
  protected final int getTypeId()
  {
    return messageId;
  }

  @Override
  public final Message2 mergeFrom(Message2 message)
  {
    StringPairMessage message2 = (StringPairMessage)message;
    String result;
    // Field 0 changes only when mergeValue returns non-null; a null result leaves the existing
    // value untouched.
    if ((result = this.mergeValue((result = message2.getField(0)), this.getField(0))) != null) {
      this.putField(0, result != null ? 1 : 0, result);
    }

    if ((result = this.mergeValue((result = message2.getField(1)), this.getField(1))) != null) {
      this.putField(1, result != null ? 1 : 0, result);
    }

    return this;
  }

  public final void setField(int fieldNumber, String value)
  {
    // For 0 and 1, the second argument to putField is 1 when value is non-null and 0 when it is
    // null; every other index always gets 1.
    switch (fieldNumber) {
    case 0:
      this.putField(fieldNumber, value != null ? 1 : 0, value);
      break;
    case 1:
      this.putField(fieldNumber, value != null ? 1 : 0, value);
      break;
    default:
      this.putField(fieldNumber, 1, value);
      break;
    }
  }

}
