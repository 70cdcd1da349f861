/*
 * Keeps a catalog record in 97 index-addressed slots of the Message2 base: long values, plus one
 * nested record, a String-keyed map of items and two lists. Callers work with the longs through
 * slot numbers (getLong, setLong, clearValue) and with slots 35, 90, 91 and 96 through typed
 * accessors. Read accessors return null for an unset collection slot and otherwise a read-only
 * view. The mutable accessors first store a new collection whenever the slot is null or empty.
 * mergeFrom walks every slot in index order and folds another Catalog's values into this one
 * through the base class merge helpers.
 */
package unnamed;

/** Flat message of long fields with a nested message, a map of items and two lists. */
public final class Catalog extends Message2 {
  /**
   * Shared by every Catalog instance and returned by getTypeId; it is static but not final, so any
   * code in this class could reassign it for all instances at once.
   */
  private static int typeId = 753594659;
  
  /**
   * Registers 97 slots, indexes 0 to 96, all with the same arguments. The slot types come only
   * from the casts in the accessors and in merge. Slot 35 is a NestedRecord, 90 a map of String to
   * CatalogItem, 91 a list of strings and 96 a list of longs. Every other index holds a long.
   */
  public Catalog() {
    super(1);
    initField(0,0,false,null);
    initField(1,0,false,null);
    initField(2,0,false,null);
    initField(3,0,false,null);
    initField(4,0,false,null);
    initField(5,0,false,null);
    initField(6,0,false,null);
    initField(7,0,false,null);
    initField(8,0,false,null);
    initField(9,0,false,null);
    initField(10,0,false,null);
    initField(11,0,false,null);
    initField(12,0,false,null);
    initField(13,0,false,null);
    initField(14,0,false,null);
    initField(15,0,false,null);
    initField(16,0,false,null);
    initField(17,0,false,null);
    initField(18,0,false,null);
    initField(19,0,false,null);
    initField(20,0,false,null);
    initField(21,0,false,null);
    initField(22,0,false,null);
    initField(23,0,false,null);
    initField(24,0,false,null);
    initField(25,0,false,null);
    initField(26,0,false,null);
    initField(27,0,false,null);
    initField(28,0,false,null);
    initField(29,0,false,null);
    initField(30,0,false,null);
    initField(31,0,false,null);
    initField(32,0,false,null);
    initField(33,0,false,null);
    initField(34,0,false,null);
    initField(35,0,false,null);
    initField(36,0,false,null);
    initField(37,0,false,null);
    initField(38,0,false,null);
    initField(39,0,false,null);
    initField(40,0,false,null);
    initField(41,0,false,null);
    initField(42,0,false,null);
    initField(43,0,false,null);
    initField(44,0,false,null);
    initField(45,0,false,null);
    initField(46,0,false,null);
    initField(47,0,false,null);
    initField(48,0,false,null);
    initField(49,0,false,null);
    initField(50,0,false,null);
    initField(51,0,false,null);
    initField(52,0,false,null);
    initField(53,0,false,null);
    initField(54,0,false,null);
    initField(55,0,false,null);
    initField(56,0,false,null);
    initField(57,0,false,null);
    initField(58,0,false,null);
    initField(59,0,false,null);
    initField(60,0,false,null);
    initField(61,0,false,null);
    initField(62,0,false,null);
    initField(63,0,false,null);
    initField(64,0,false,null);
    initField(65,0,false,null);
    initField(66,0,false,null);
    initField(67,0,false,null);
    initField(68,0,false,null);
    initField(69,0,false,null);
    initField(70,0,false,null);
    initField(71,0,false,null);
    initField(72,0,false,null);
    initField(73,0,false,null);
    initField(74,0,false,null);
    initField(75,0,false,null);
    initField(76,0,false,null);
    initField(77,0,false,null);
    initField(78,0,false,null);
    initField(79,0,false,null);
    initField(80,0,false,null);
    initField(81,0,false,null);
    initField(82,0,false,null);
    initField(83,0,false,null);
    initField(84,0,false,null);
    initField(85,0,false,null);
    initField(86,0,false,null);
    initField(87,0,false,null);
    initField(88,0,false,null);
    initField(89,0,false,null);
    initField(90,0,false,null);
    initField(91,0,false,null);
    initField(92,0,false,null);
    initField(93,0,false,null);
    initField(94,0,false,null);
    initField(95,0,false,null);
    initField(96,0,false,null);
  }
  /**
   * Reports the class-wide typeId, so every Catalog returns the same number whatever its slots
   * hold.
   */
  @Override
  protected final int getTypeId() {
    return typeId;
  }
  /**
   * Reads a slot through getLongField with no index check in this method, so the caller has to
   * pick one of the long slots rather than 35, 90, 91 or 96.
   */
  public final long getLong(final int no) {
    return getLongField(no);
  }
  /**
   * Creates the nested record in slot 35 on first use: the factory is asked only when the slot
   * reads back null, so a null factory is harmless once the slot is filled but throws
   * NullPointerException on an empty slot.
   */
  public final unnamed.NestedRecord getNestedMessage(final ExtensionFactory factory) {
    unnamed.NestedRecord v = ((unnamed.NestedRecord)getField(35));
    // The check runs on every call, so after the first creation later calls skip the factory and
    // return the stored record.
    if(v == null) {
      setField(35,1,factory.newNestedRecord());
      // The result is read back from the slot after setField rather than taken from the factory
      // call, so the caller gets whatever slot 35 holds after the write.
      v = ((unnamed.NestedRecord)getField(35));
    }
    return v;
  }
  /**
   * Folds another Catalog into this one, slot by slot in index order, and returns this so calls
   * can be chained.
   */
  @Override
  public final Message2 mergeFrom(final Message2 _m) {
    // The downcast throws ClassCastException if _m is any other Message2 subclass, so only another
    // Catalog can be merged.
    final unnamed.Catalog m = ((unnamed.Catalog)_m);
    // Each helper gets the incoming value first and this message's current value second. If
    // mergeLong yields null for slot 0, slot 0 keeps whatever it held; a non-null result, say 7L,
    // is written back with flag 1.
    final Long int0 = mergeLong(((Long)m.getField(0)),((Long)getField(0)));
    if(int0 != null) setField(0,1,int0);
    final Long int1 = mergeLong(((Long)m.getField(1)),((Long)getField(1)));
    if(int1 != null) setField(1,1,int1);
    final Long int2 = mergeLong(((Long)m.getField(2)),((Long)getField(2)));
    if(int2 != null) setField(2,1,int2);
    final Long int3 = mergeLong(((Long)m.getField(3)),((Long)getField(3)));
    if(int3 != null) setField(3,1,int3);
    final Long int4 = mergeLong(((Long)m.getField(4)),((Long)getField(4)));
    if(int4 != null) setField(4,1,int4);
    final Long int5 = mergeLong(((Long)m.getField(5)),((Long)getField(5)));
    if(int5 != null) setField(5,1,int5);
    final Long int6 = mergeLong(((Long)m.getField(6)),((Long)getField(6)));
    if(int6 != null) setField(6,1,int6);
    final Long int7 = mergeLong(((Long)m.getField(7)),((Long)getField(7)));
    if(int7 != null) setField(7,1,int7);
    final Long int8 = mergeLong(((Long)m.getField(8)),((Long)getField(8)));
    if(int8 != null) setField(8,1,int8);
    final Long int9 = mergeLong(((Long)m.getField(9)),((Long)getField(9)));
    if(int9 != null) setField(9,1,int9);
    final Long int10 = mergeLong(((Long)m.getField(10)),((Long)getField(10)));
    if(int10 != null) setField(10,1,int10);
    final Long int11 = mergeLong(((Long)m.getField(11)),((Long)getField(11)));
    if(int11 != null) setField(11,1,int11);
    final Long int12 = mergeLong(((Long)m.getField(12)),((Long)getField(12)));
    if(int12 != null) setField(12,1,int12);
    final Long int13 = mergeLong(((Long)m.getField(13)),((Long)getField(13)));
    if(int13 != null) setField(13,1,int13);
    final Long int14 = mergeLong(((Long)m.getField(14)),((Long)getField(14)));
    if(int14 != null) setField(14,1,int14);
    final Long int15 = mergeLong(((Long)m.getField(15)),((Long)getField(15)));
    if(int15 != null) setField(15,1,int15);
    final Long int16 = mergeLong(((Long)m.getField(16)),((Long)getField(16)));
    if(int16 != null) setField(16,1,int16);
    final Long int17 = mergeLong(((Long)m.getField(17)),((Long)getField(17)));
    if(int17 != null) setField(17,1,int17);
    final Long int18 = mergeLong(((Long)m.getField(18)),((Long)getField(18)));
    if(int18 != null) setField(18,1,int18);
    final Long int19 = mergeLong(((Long)m.getField(19)),((Long)getField(19)));
    if(int19 != null) setField(19,1,int19);
    final Long int20 = mergeLong(((Long)m.getField(20)),((Long)getField(20)));
    if(int20 != null) setField(20,1,int20);
    final Long int21 = mergeLong(((Long)m.getField(21)),((Long)getField(21)));
    if(int21 != null) setField(21,1,int21);
    final Long int22 = mergeLong(((Long)m.getField(22)),((Long)getField(22)));
    if(int22 != null) setField(22,1,int22);
    final Long int23 = mergeLong(((Long)m.getField(23)),((Long)getField(23)));
    if(int23 != null) setField(23,1,int23);
    final Long int24 = mergeLong(((Long)m.getField(24)),((Long)getField(24)));
    if(int24 != null) setField(24,1,int24);
    final Long int25 = mergeLong(((Long)m.getField(25)),((Long)getField(25)));
    if(int25 != null) setField(25,1,int25);
    final Long int26 = mergeLong(((Long)m.getField(26)),((Long)getField(26)));
    if(int26 != null) setField(26,1,int26);
    final Long int27 = mergeLong(((Long)m.getField(27)),((Long)getField(27)));
    if(int27 != null) setField(27,1,int27);
    final Long int28 = mergeLong(((Long)m.getField(28)),((Long)getField(28)));
    if(int28 != null) setField(28,1,int28);
    final Long int29 = mergeLong(((Long)m.getField(29)),((Long)getField(29)));
    if(int29 != null) setField(29,1,int29);
    final Long int30 = mergeLong(((Long)m.getField(30)),((Long)getField(30)));
    if(int30 != null) setField(30,1,int30);
    final Long int31 = mergeLong(((Long)m.getField(31)),((Long)getField(31)));
    if(int31 != null) setField(31,1,int31);
    final Long int32 = mergeLong(((Long)m.getField(32)),((Long)getField(32)));
    if(int32 != null) setField(32,1,int32);
    final Long int33 = mergeLong(((Long)m.getField(33)),((Long)getField(33)));
    if(int33 != null) setField(33,1,int33);
    final Long int34 = mergeLong(((Long)m.getField(34)),((Long)getField(34)));
    if(int34 != null) setField(34,1,int34);
    // Slot 35 breaks the run of longs: the two nested records are combined by mergeMessage instead
    // of mergeLong, and the result is cast back to NestedRecord.
    final unnamed.NestedRecord m35 = ((unnamed.NestedRecord)mergeMessage(((Message2)m.getField(35)),((Message2)getField(35))));
    // Inside the null guard the ternary always evaluates to 1, so a merged record is written with
    // the same flag as the long slots.
    if(m35 != null) setField(35,(m35 == null ? 0 : 1),m35);
    final Long int36 = mergeLong(((Long)m.getField(36)),((Long)getField(36)));
    if(int36 != null) setField(36,1,int36);
    final Long int37 = mergeLong(((Long)m.getField(37)),((Long)getField(37)));
    if(int37 != null) setField(37,1,int37);
    final Long int38 = mergeLong(((Long)m.getField(38)),((Long)getField(38)));
    if(int38 != null) setField(38,1,int38);
    final Long int39 = mergeLong(((Long)m.getField(39)),((Long)getField(39)));
    if(int39 != null) setField(39,1,int39);
    final Long int40 = mergeLong(((Long)m.getField(40)),((Long)getField(40)));
    if(int40 != null) setField(40,1,int40);
    final Long int41 = mergeLong(((Long)m.getField(41)),((Long)getField(41)));
    if(int41 != null) setField(41,1,int41);
    final Long int42 = mergeLong(((Long)m.getField(42)),((Long)getField(42)));
    if(int42 != null) setField(42,1,int42);
    final Long int43 = mergeLong(((Long)m.getField(43)),((Long)getField(43)));
    if(int43 != null) setField(43,1,int43);
    final Long int44 = mergeLong(((Long)m.getField(44)),((Long)getField(44)));
    if(int44 != null) setField(44,1,int44);
    final Long int45 = mergeLong(((Long)m.getField(45)),((Long)getField(45)));
    if(int45 != null) setField(45,1,int45);
    final Long int46 = mergeLong(((Long)m.getField(46)),((Long)getField(46)));
    if(int46 != null) setField(46,1,int46);
    final Long int47 = mergeLong(((Long)m.getField(47)),((Long)getField(47)));
    if(int47 != null) setField(47,1,int47);
    final Long int48 = mergeLong(((Long)m.getField(48)),((Long)getField(48)));
    if(int48 != null) setField(48,1,int48);
    final Long int49 = mergeLong(((Long)m.getField(49)),((Long)getField(49)));
    if(int49 != null) setField(49,1,int49);
    final Long int50 = mergeLong(((Long)m.getField(50)),((Long)getField(50)));
    if(int50 != null) setField(50,1,int50);
    final Long int51 = mergeLong(((Long)m.getField(51)),((Long)getField(51)));
    if(int51 != null) setField(51,1,int51);
    final Long int52 = mergeLong(((Long)m.getField(52)),((Long)getField(52)));
    if(int52 != null) setField(52,1,int52);
    final Long int53 = mergeLong(((Long)m.getField(53)),((Long)getField(53)));
    if(int53 != null) setField(53,1,int53);
    final Long int54 = mergeLong(((Long)m.getField(54)),((Long)getField(54)));
    if(int54 != null) setField(54,1,int54);
    final Long int55 = mergeLong(((Long)m.getField(55)),((Long)getField(55)));
    if(int55 != null) setField(55,1,int55);
    final Long int56 = mergeLong(((Long)m.getField(56)),((Long)getField(56)));
    if(int56 != null) setField(56,1,int56);
    final Long int57 = mergeLong(((Long)m.getField(57)),((Long)getField(57)));
    if(int57 != null) setField(57,1,int57);
    final Long int58 = mergeLong(((Long)m.getField(58)),((Long)getField(58)));
    if(int58 != null) setField(58,1,int58);
    final Long int59 = mergeLong(((Long)m.getField(59)),((Long)getField(59)));
    if(int59 != null) setField(59,1,int59);
    final Long int60 = mergeLong(((Long)m.getField(60)),((Long)getField(60)));
    if(int60 != null) setField(60,1,int60);
    final Long int61 = mergeLong(((Long)m.getField(61)),((Long)getField(61)));
    if(int61 != null) setField(61,1,int61);
    final Long int62 = mergeLong(((Long)m.getField(62)),((Long)getField(62)));
    if(int62 != null) setField(62,1,int62);
    final Long int63 = mergeLong(((Long)m.getField(63)),((Long)getField(63)));
    if(int63 != null) setField(63,1,int63);
    final Long int64 = mergeLong(((Long)m.getField(64)),((Long)getField(64)));
    if(int64 != null) setField(64,1,int64);
    final Long int65 = mergeLong(((Long)m.getField(65)),((Long)getField(65)));
    if(int65 != null) setField(65,1,int65);
    final Long int66 = mergeLong(((Long)m.getField(66)),((Long)getField(66)));
    if(int66 != null) setField(66,1,int66);
    final Long int67 = mergeLong(((Long)m.getField(67)),((Long)getField(67)));
    if(int67 != null) setField(67,1,int67);
    final Long int68 = mergeLong(((Long)m.getField(68)),((Long)getField(68)));
    if(int68 != null) setField(68,1,int68);
    final Long int69 = mergeLong(((Long)m.getField(69)),((Long)getField(69)));
    if(int69 != null) setField(69,1,int69);
    final Long int70 = mergeLong(((Long)m.getField(70)),((Long)getField(70)));
    if(int70 != null) setField(70,1,int70);
    final Long int71 = mergeLong(((Long)m.getField(71)),((Long)getField(71)));
    if(int71 != null) setField(71,1,int71);
    final Long int72 = mergeLong(((Long)m.getField(72)),((Long)getField(72)));
    if(int72 != null) setField(72,1,int72);
    final Long int73 = mergeLong(((Long)m.getField(73)),((Long)getField(73)));
    if(int73 != null) setField(73,1,int73);
    final Long int74 = mergeLong(((Long)m.getField(74)),((Long)getField(74)));
    if(int74 != null) setField(74,1,int74);
    final Long int75 = mergeLong(((Long)m.getField(75)),((Long)getField(75)));
    if(int75 != null) setField(75,1,int75);
    final Long int76 = mergeLong(((Long)m.getField(76)),((Long)getField(76)));
    if(int76 != null) setField(76,1,int76);
    final Long int77 = mergeLong(((Long)m.getField(77)),((Long)getField(77)));
    if(int77 != null) setField(77,1,int77);
    final Long int78 = mergeLong(((Long)m.getField(78)),((Long)getField(78)));
    if(int78 != null) setField(78,1,int78);
    final Long int79 = mergeLong(((Long)m.getField(79)),((Long)getField(79)));
    if(int79 != null) setField(79,1,int79);
    final Long int80 = mergeLong(((Long)m.getField(80)),((Long)getField(80)));
    if(int80 != null) setField(80,1,int80);
    final Long int81 = mergeLong(((Long)m.getField(81)),((Long)getField(81)));
    if(int81 != null) setField(81,1,int81);
    final Long int82 = mergeLong(((Long)m.getField(82)),((Long)getField(82)));
    if(int82 != null) setField(82,1,int82);
    final Long int83 = mergeLong(((Long)m.getField(83)),((Long)getField(83)));
    if(int83 != null) setField(83,1,int83);
    final Long int84 = mergeLong(((Long)m.getField(84)),((Long)getField(84)));
    if(int84 != null) setField(84,1,int84);
    final Long int85 = mergeLong(((Long)m.getField(85)),((Long)getField(85)));
    if(int85 != null) setField(85,1,int85);
    final Long int86 = mergeLong(((Long)m.getField(86)),((Long)getField(86)));
    if(int86 != null) setField(86,1,int86);
    final Long int87 = mergeLong(((Long)m.getField(87)),((Long)getField(87)));
    if(int87 != null) setField(87,1,int87);
    final Long int88 = mergeLong(((Long)m.getField(88)),((Long)getField(88)));
    if(int88 != null) setField(88,1,int88);
    final Long int89 = mergeLong(((Long)m.getField(89)),((Long)getField(89)));
    if(int89 != null) setField(89,1,int89);
    // Slot 90 is combined by mergeMap, again passing the other message's map before this one's;
    // the raw Map types mean the String to CatalogItem typing is not checked here.
    final java.util.Map map90 = mergeMap(((java.util.Map)m.getField(90)),((java.util.Map)getField(90)));
    if(map90 != null) setField(90,(map90 == null ? 0 : 1),map90);
    // Slot 91 uses mergeList, as slot 96 does below; both sit in the same index order as the
    // constructor's registrations, between the long slots.
    final java.util.List seq91 = mergeList(((java.util.List)m.getField(91)),((java.util.List)getField(91)));
    if(seq91 != null) setField(91,(seq91 == null ? 0 : 1),seq91);
    final Long int92 = mergeLong(((Long)m.getField(92)),((Long)getField(92)));
    if(int92 != null) setField(92,1,int92);
    final Long int93 = mergeLong(((Long)m.getField(93)),((Long)getField(93)));
    if(int93 != null) setField(93,1,int93);
    final Long int94 = mergeLong(((Long)m.getField(94)),((Long)getField(94)));
    if(int94 != null) setField(94,1,int94);
    final Long int95 = mergeLong(((Long)m.getField(95)),((Long)getField(95)));
    if(int95 != null) setField(95,1,int95);
    final java.util.List seq96 = mergeList(((java.util.List)m.getField(96)),((java.util.List)getField(96)));
    if(seq96 != null) setField(96,(seq96 == null ? 0 : 1),seq96);
    // Returns the receiver, not a copy, so the merged values are visible through every existing
    // reference to this Catalog.
    return this;
  }
  /**
   * Writes whatever index is given with flag 1. Callers keep to the long slots, because the typed
   * accessors and mergeFrom cast slots 35, 90, 91 and 96 to other types.
   */
  public final void setLong(final int no,final long val) {
    setField(no,1,val);
  }
  /**
   * Returns null, not an empty map, when slot 90 is unset. Otherwise it returns a read-only view
   * over the stored map, so later changes to that map show through the view, and put calls on the
   * view throw UnsupportedOperationException.
   */
  public final java.util.Map<String,unnamed.CatalogItem> getEntryMap() {
    final java.util.Map m = ((java.util.Map)getField(90));
    if(m == null) return null;
    else return java.util.Collections.unmodifiableMap(m);
  }
  /**
   * Delegates to clearField for the given index without any range or type check.
   */
  public final void clearValue(final int no) {
    clearField(no);
  }
  /**
   * Gives a writable handle on slot 90, always obtained through mutableMap with the slot index.
   */
  public final java.util.Map<String,unnamed.CatalogItem> getMutableEntryMap() {
    final java.util.Map m = ((java.util.Map)getField(90));
    // A null slot and an empty map are handled alike: both are replaced by a new HashMap. For
    // example, if slot 90 holds an empty map M, M is dropped, so a view taken from getEntryMap
    // before this call keeps showing M and never sees entries added afterwards.
    if(m == null || m.isEmpty()) {
      // A HashMap keeps no key order, so iterating the entry map does not follow insertion order.
      final java.util.Map nm = new java.util.HashMap();
      setField(90,1,nm);
      // The same new map is both stored in slot 90 and passed to mutableMap, so the slot and the
      // handle start from one instance.
      return mutableMap(90,nm);
    } else return mutableMap(90,m);
  }
  /**
   * Same contract as getEntryMap, applied to slot 91: null when unset, otherwise an unmodifiable
   * view of the stored list.
   */
  public final java.util.List<String> getNames() {
    final java.util.List m = ((java.util.List)getField(91));
    if(m == null) return null;
    else return java.util.Collections.unmodifiableList(m);
  }
  public final java.util.List<String> getMutableNames() {
    final java.util.List m = ((java.util.List)getField(91));
    // As in getMutableEntryMap, an empty list is swapped for a new ArrayList, so views taken
    // earlier from getNames stop tracking slot 91.
    if(m == null || m.isEmpty()) {
      final java.util.List nm = new java.util.ArrayList();
      setField(91,1,nm);
      return mutableList(91,nm);
    } else return mutableList(91,m);
  }
  /**
   * Read-only access to slot 96 with the same null-when-unset rule as getNames. The Long element
   * type comes only from this signature, because the raw cast checks nothing.
   */
  public final java.util.List<Long> getIds() {
    final java.util.List m = ((java.util.List)getField(96));
    if(m == null) return null;
    else return java.util.Collections.unmodifiableList(m);
  }
  public final java.util.List<Long> getMutableIds() {
    final java.util.List m = ((java.util.List)getField(96));
    // A null or empty slot 96 gets a fresh ArrayList, stored before mutableList receives it; a
    // non-empty list is handed to mutableList as it is.
    if(m == null || m.isEmpty()) {
      final java.util.List nm = new java.util.ArrayList();
      setField(96,1,nm);
      return mutableList(96,nm);
    } else return mutableList(96,m);
  }
}
