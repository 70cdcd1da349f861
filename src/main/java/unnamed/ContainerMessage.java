/*
 * Record holding one slot at index 0, declared empty in the constructor; mergeFrom combines the
 * other record's slot 0 with this one's and stores the result only when it is non-null.
 */
package unnamed;

public final class ContainerMessage extends RecordBase {
  private static int typeId = 358107635;

  public ContainerMessage() {
    super(-1);
    setFieldWithDefault(0, 0, false, null);
  }

  @Override
  public RecordBase mergeFrom(RecordBase arg) {
    ContainerMessage object = (ContainerMessage) arg;
    Timestamp message = mergeObject(object.getField(0), this.getField(0));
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
