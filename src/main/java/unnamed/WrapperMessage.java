/*
 * Record with one SettingsMessage slot at index 0; setItem stores it, passing 1 for a non-null
 * message and 0 for null, and mergeFrom merges it with another WrapperMessage's slot.
 */
package unnamed;

public final class WrapperMessage extends RecordBase {
  private static int typeId = 1606047870;

  public WrapperMessage() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
  }

  public void setItem(SettingsMessage arg) {
    setField(0, (arg != null) ? 1 : 0, arg);
  }

  @Override
  public RecordBase mergeFrom(RecordBase arg) {
    WrapperMessage object = (WrapperMessage) arg;
    SettingsMessage message = (SettingsMessage) mergeMessage((RecordBase) object.getField(0), (RecordBase) this.getField(0));
    if (message != null) {
      setField(0, (message != null) ? 1 : 0, message);
    }
    return this;
  }

  @Override
  protected int getTypeId() {
    return typeId;
  }
}
