/*
 * Stores its values in seven Message2 slots addressed by index, with typed setters for the flag
 * and the list and index-based setters for strings and longs. mergeFrom folds another Tags in slot
 * by slot, choosing the helper by slot kind and writing back only non-null results.
 */
package unnamed;

/** Flat message with three strings, a flag, two longs and a list of integers. */
public final class Tags extends Message2 {
  private static int typeId = -1573563856;
  
  public Tags() {
    super(-1);
    initField(0,0,false,null);
    initField(1,0,false,null);
    initField(2,0,false,null);
    initField(3,0,false,null);
    initField(4,0,false,null);
    initField(5,0,false,null);
    initField(6,0,false,null);
  }
  @Override
  protected final int getTypeId() {
    return typeId;
  }
  @Override
  public final Message2 mergeFrom(final Message2 _m) {
    final unnamed.Tags m = ((unnamed.Tags)_m);
    final String text0 = mergeValue(m.getField(0),getField(0));
    if(text0 != null) setField(0,(text0 == null ? 0 : 1),text0);
    final String text1 = mergeValue(m.getField(1),getField(1));
    if(text1 != null) setField(1,(text1 == null ? 0 : 1),text1);
    final Boolean b2 = mergeValue(m.getField(2),getField(2));
    if(b2 != null) setField(2,1,b2);
    final Long int3 = mergeLong(((Long)m.getField(3)),((Long)getField(3)));
    if(int3 != null) setField(3,1,int3);
    final String text4 = mergeValue(m.getField(4),getField(4));
    if(text4 != null) setField(4,(text4 == null ? 0 : 1),text4);
    final java.util.List seq5 = mergeList(((java.util.List)m.getField(5)),((java.util.List)getField(5)));
    if(seq5 != null) setField(5,(seq5 == null ? 0 : 1),seq5);
    final Long int6 = mergeLong(((Long)m.getField(6)),((Long)getField(6)));
    if(int6 != null) setField(6,1,int6);
    return this;
  }
  public final void setLong(final int no,final long val) {
    setField(no,1,val);
  }
  /**
   * For the string slots 0, 1 and 4 a null value is written with flag 0. Any other index falls to
   * the default branch and gets flag 1 even for null, so setString(3, null) passes 1.
   */
  public final void setString(final int no,final String val) {
    switch(no) {
      case 0:
        setField(no,(val == null ? 0 : 1),val);
        break;
      case 1:
        setField(no,(val == null ? 0 : 1),val);
        break;
      case 4:
        setField(no,(val == null ? 0 : 1),val);
        break;
      default:
        setField(no,1,val);
    }
  }
  /**
   * Passes the given list to slot 5 with flag 1, whether or not the list is null.
   */
  public final void setIds(final java.util.List<Integer> val) {
    setField(5,1,val);
  }
  public final void setFlag(final boolean val) {
    setField(2,1,val);
  }
  /**
   * Returns null when slot 5 is unset; otherwise it returns a read-only view, so the stored list
   * can only be changed through setIds or the base class.
   */
  public final java.util.List<Integer> getIds() {
    final java.util.List m = ((java.util.List)getField(5));
    if(m == null) return null;
    else return java.util.Collections.unmodifiableList(m);
  }
}
