/*
 * Holds five boolean slots (0, 1, 3, 4, 5) and one string slot, 2, in the Message2 base, with
 * slot-by-slot merging and setters.
 */
package unnamed;

public final class Options extends Message2 {
  private static int typeId = 643861530;
  
  public Options() {
    super(1);
    initField(0,0,false,null);
    initField(1,0,false,null);
    initField(2,0,false,null);
    initField(3,0,false,null);
    initField(4,0,false,null);
    initField(5,0,false,null);
  }
  @Override
  protected final int getTypeId() {
    return typeId;
  }
  @Override
  public final Message2 mergeFrom(final Message2 _m) {
    final unnamed.Options m = ((unnamed.Options)_m);
    final Boolean b0 = mergeValue(m.getField(0),getField(0));
    if(b0 != null) setField(0,1,b0);
    final Boolean b1 = mergeValue(m.getField(1),getField(1));
    if(b1 != null) setField(1,1,b1);
    final String text2 = mergeValue(m.getField(2),getField(2));
    if(text2 != null) setField(2,(text2 == null ? 0 : 1),text2);
    final Boolean b3 = mergeValue(m.getField(3),getField(3));
    if(b3 != null) setField(3,1,b3);
    final Boolean b4 = mergeValue(m.getField(4),getField(4));
    if(b4 != null) setField(4,1,b4);
    final Boolean b5 = mergeValue(m.getField(5),getField(5));
    if(b5 != null) setField(5,1,b5);
    return this;
  }
  /**
   * Accepts any index and always passes flag 1, but mergeFrom reads only 0, 1, 3, 4 and 5 as
   * Boolean, so slot 2 is left to setText.
   */
  public final void setBoolean(final int no,final boolean val) {
    setField(no,1,val);
  }
  public final void setText(final java.lang.String val) {
    // A null text is written with flag 0, unlike the boolean setter.
    setField(2,(val == null ? 0 : 1),val);
  }
}
