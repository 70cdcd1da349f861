/*
 * Holds one enum-valued slot, index 0, typed as Priority by mergeFrom and setMode. Merging keeps
 * the current value when mergeValue yields null, and setMode passes flag 0 for a null value.
 */
package unnamed;

public final class Config extends Message2 {
  private static int typeId = -649475684;
  
  public Config() {
    super(-1);
    initField(0,0,false,null);
  }
  @Override
  protected final int getTypeId() {
    return typeId;
  }
  @Override
  public final Message2 mergeFrom(final Message2 _m) {
    final unnamed.Config m = ((unnamed.Config)_m);
    final unnamed.Priority enum0 = mergeValue(m.getField(0),getField(0));
    if(enum0 != null) setField(0,(enum0 == null ? 0 : 1),enum0);
    return this;
  }
  public final void setMode(final unnamed.Priority val) {
    setField(0,(val == null ? 0 : 1),val);
  }
}
