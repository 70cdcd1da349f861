/*
 * Record with two slots, a SettingsMessage at index 0 and a boolean flag at index 1; mergeFrom
 * merges the nested message and the flag separately from another ToggleMessage.
 */
package unnamed;

public final class ToggleMessage extends RecordBase {
  private static int typeId = 2028907774;

  public ToggleMessage() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
    setFieldWithDefault(1, 0, false, null);
  }

  public void setItem(SettingsMessage arg) {
    // Passing null stores null with 0 as the second argument, instead of the 1 used for a non-null
    // message.
    setField(0, (arg != null) ? 1 : 0, arg);
  }

  public void setFlag(boolean arg) {
    setField(1, 1, arg);
  }

  @Override
  public RecordBase mergeFrom(RecordBase arg) {
    ToggleMessage object = (ToggleMessage) arg;
    SettingsMessage message = (SettingsMessage) mergeMessage((RecordBase) object.getField(0), (RecordBase) this.getField(0));
    if (message != null) {
      setField(0, (message != null) ? 1 : 0, message);
    }
    Boolean obj = mergeObject(object.getField(1), this.getField(1));
    if (obj != null) {
      setField(1, 1, obj);
    }
    return this;
  }

  @Override
  protected int getTypeId() {
    return typeId;
  }
}
