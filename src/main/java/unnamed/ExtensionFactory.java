/*
 * Creates each message type through its own final no-argument method and returns it typed as its
 * concrete class, with the overridable initialize hook in between. Because every creation method
 * is final, a subclass can shape new messages only through that hook, and cannot skip it or swap
 * in another class. The class holds no fields, so any state shared across created messages belongs
 * to a subclass override. A subclass that overrides nothing still yields plain constructed
 * messages, because the hook has an empty default.
 */
package unnamed;

/**
 * A message factory; each new message is passed to {@link #initialize} before it is returned.
 */
public abstract class ExtensionFactory {

  /**
   * Hook run on every message the new* methods create, after its constructor and before the caller
   * gets it. It does nothing by default, and subclasses override it to apply shared setup. It
   * receives the base RecordBase type, so an override that needs a concrete type must check or cast.
   */
  protected void initialize(RecordBase message) {
  }

  /**
   * Each call builds a new RecordF, so two calls never hand back the same object; nothing is
   * cached or pooled.
   */
  public final RecordF newRecordF() {
    RecordF result = new RecordF();
    // The hook runs only after the constructor returns, so an override sees whatever fields the
    // constructor registered; if the override throws, the exception reaches the caller and the new
    // object is dropped.
    this.initialize(result);
    // The reference returned is the one the hook received, so any changes the hook made are
    // visible to the caller.
    return result;
  }

  public final StringTriple newStringTriple() {
    StringTriple result = new StringTriple();
    this.initialize(result);
    return result;
  }

  /**
   * The factory has no state of its own, so calls from several threads share nothing here; any
   * shared state comes from an initialize override.
   */
  public final LongFieldsRecord newLongFieldsRecord() {
    LongFieldsRecord result = new LongFieldsRecord();
    this.initialize(result);
    return result;
  }

  /**
   * Passing a PairMessageA to initialize compiles only because it is a RecordBase; since
   * PairMessageA extends Message2, Message2 must itself be RecordBase or a subtype of it, and the
   * same holds for every other Message2 subclass built here.
   */
  public final PairMessageA newPairMessageA() {
    PairMessageA result = new PairMessageA();
    this.initialize(result);
    // The concrete return type lets callers use PairMessageA members directly, while the hook,
    // seeing only RecordBase, would need a cast to reach them.
    return result;
  }

  public final SimpleRecord newSimpleRecord() {
    SimpleRecord result = new SimpleRecord();
    this.initialize(result);
    return result;
  }

  public final RecordG newRecordG() {
    RecordG result = new RecordG();
    this.initialize(result);
    return result;
  }

  public final RecordH newRecordH() {
    RecordH result = new RecordH();
    this.initialize(result);
    return result;
  }

  public final RecordI newRecordI() {
    RecordI result = new RecordI();
    this.initialize(result);
    return result;
  }

  public final RecordJ newRecordJ() {
    RecordJ result = new RecordJ();
    this.initialize(result);
    return result;
  }

  public final SettingsMessage newSettingsMessage() {
    SettingsMessage result = new SettingsMessage();
    this.initialize(result);
    return result;
  }

  public final Options newOptions() {
    Options result = new Options();
    this.initialize(result);
    return result;
  }

  public final RecordB newRecordB() {
    RecordB result = new RecordB();
    this.initialize(result);
    return result;
  }

  /**
   * Because initialize is protected, only subclasses and classes in package unnamed can call it
   * directly; other callers reach the hook only through these creation methods.
   */
  public final ExtendedItem newExtendedItem() {
    ExtendedItem result = new ExtendedItem();
    this.initialize(result);
    return result;
  }

  public final RecordP newRecordP() {
    RecordP result = new RecordP();
    this.initialize(result);
    return result;
  }

  public final RecordQ newRecordQ() {
    RecordQ result = new RecordQ();
    this.initialize(result);
    return result;
  }

  public final RecordR newRecordR() {
    RecordR result = new RecordR();
    this.initialize(result);
    return result;
  }

  public final PendingSession newPendingSession() {
    PendingSession result = new PendingSession();
    this.initialize(result);
    return result;
  }

  /**
   * The call goes through this, so a subclass override of initialize runs even though the call is
   * written in this base class.
   */
  public final Record newRecord() {
    Record result = new Record();
    this.initialize(result);
    return result;
  }

  public final RecordM newRecordM() {
    RecordM result = new RecordM();
    this.initialize(result);
    return result;
  }

  public final RecordK newRecordK() {
    RecordK result = new RecordK();
    this.initialize(result);
    return result;
  }

  public final ItemEntry newItemEntry() {
    ItemEntry result = new ItemEntry();
    this.initialize(result);
    return result;
  }

  public final RecordS newRecordS() {
    RecordS result = new RecordS();
    this.initialize(result);
    return result;
  }

  public final StringList newStringList() {
    StringList result = new StringList();
    this.initialize(result);
    return result;
  }

  public final EnumField newEnumField() {
    EnumField result = new EnumField();
    this.initialize(result);
    return result;
  }

  public final RecordN newRecordN() {
    RecordN result = new RecordN();
    this.initialize(result);
    return result;
  }

  public final RecordO newRecordO() {
    RecordO result = new RecordO();
    this.initialize(result);
    return result;
  }

  public final RecordL newRecordL() {
    RecordL result = new RecordL();
    this.initialize(result);
    return result;
  }

  public final RecordT newRecordT() {
    RecordT result = new RecordT();
    this.initialize(result);
    return result;
  }

  public final RecordU newRecordU() {
    RecordU result = new RecordU();
    this.initialize(result);
    return result;
  }

  public final RecordV newRecordV() {
    RecordV result = new RecordV();
    this.initialize(result);
    return result;
  }

  public final RecordW newRecordW() {
    RecordW result = new RecordW();
    this.initialize(result);
    return result;
  }

  public final RecordX newRecordX() {
    RecordX result = new RecordX();
    this.initialize(result);
    // A creation method never returns null: new cannot yield null, and the hook, returning void,
    // cannot replace the object.
    return result;
  }

  public final RecordY newRecordY() {
    RecordY result = new RecordY();
    this.initialize(result);
    return result;
  }

  public final ClassRef newClassRef() {
    ClassRef result = new ClassRef();
    this.initialize(result);
    return result;
  }

  public final RecordA newRecordA() {
    RecordA result = new RecordA();
    this.initialize(result);
    return result;
  }

  public final LinkedItem newLinkedItem() {
    LinkedItem result = new LinkedItem();
    this.initialize(result);
    return result;
  }

  public final RecordZ newRecordZ() {
    RecordZ result = new RecordZ();
    this.initialize(result);
    return result;
  }

  public final RecordAa newRecordAa() {
    RecordAa result = new RecordAa();
    this.initialize(result);
    return result;
  }

  public final LabelRecord newLabelRecord() {
    LabelRecord result = new LabelRecord();
    this.initialize(result);
    return result;
  }

  /**
   * The PairMessageB constructor has already registered fields 0 and 1 when the hook sees the
   * object, so an override can fill them through setField after casting the argument.
   */
  public final PairMessageB newPairMessageB() {
    PairMessageB result = new PairMessageB();
    this.initialize(result);
    return result;
  }

  public final StringPairMessage newStringPairMessage() {
    StringPairMessage result = new StringPairMessage();
    this.initialize(result);
    return result;
  }

  public final TaggedValue newTaggedValue() {
    TaggedValue result = new TaggedValue();
    this.initialize(result);
    return result;
  }

  public final SlotRef newSlotRef() {
    SlotRef result = new SlotRef();
    this.initialize(result);
    return result;
  }

  public final LongRecord newLongRecord() {
    LongRecord result = new LongRecord();
    this.initialize(result);
    return result;
  }

  public final StringPairRecord newStringPairRecord() {
    StringPairRecord result = new StringPairRecord();
    this.initialize(result);
    return result;
  }

  public final RecordAb newRecordAb() {
    RecordAb result = new RecordAb();
    this.initialize(result);
    return result;
  }

  public final RecordAc newRecordAc() {
    RecordAc result = new RecordAc();
    this.initialize(result);
    return result;
  }

  public final RecordAd newRecordAd() {
    RecordAd result = new RecordAd();
    this.initialize(result);
    // Since the caller receives the object only after the hook, any value the hook sets acts as a
    // default that the caller can still overwrite.
    return result;
  }

  public final Config newConfig() {
    Config result = new Config();
    this.initialize(result);
    return result;
  }

  public final TypedRecord newTypedRecord() {
    TypedRecord result = new TypedRecord();
    this.initialize(result);
    return result;
  }

  public final RecordAe newRecordAe() {
    RecordAe result = new RecordAe();
    this.initialize(result);
    return result;
  }

  public final RecordAf newRecordAf() {
    RecordAf result = new RecordAf();
    this.initialize(result);
    return result;
  }

  public final RecordAg newRecordAg() {
    RecordAg result = new RecordAg();
    this.initialize(result);
    return result;
  }

  public final RecordAh newRecordAh() {
    RecordAh result = new RecordAh();
    this.initialize(result);
    return result;
  }

  public final RecordAi newRecordAi() {
    RecordAi result = new RecordAi();
    this.initialize(result);
    return result;
  }

  public final EnumFieldRecord newEnumFieldRecord() {
    EnumFieldRecord result = new EnumFieldRecord();
    this.initialize(result);
    return result;
  }

  public final RecordAj newRecordAj() {
    RecordAj result = new RecordAj();
    this.initialize(result);
    return result;
  }

  public final RecordAk newRecordAk() {
    RecordAk result = new RecordAk();
    this.initialize(result);
    return result;
  }

  public final Catalog newCatalog() {
    Catalog result = new Catalog();
    this.initialize(result);
    return result;
  }

  public final RecordAl newRecordAl() {
    RecordAl result = new RecordAl();
    this.initialize(result);
    return result;
  }

  /**
   * The method name differs from the type it builds: it returns a CatalogItem.
   */
  public final CatalogItem newItem() {
    CatalogItem result = new CatalogItem();
    this.initialize(result);
    return result;
  }

  public final RecordAm newRecordAm() {
    RecordAm result = new RecordAm();
    this.initialize(result);
    return result;
  }

  public final RecordAn newRecordAn() {
    RecordAn result = new RecordAn();
    this.initialize(result);
    return result;
  }

  public final StringQuintet newStringQuintet() {
    StringQuintet result = new StringQuintet();
    this.initialize(result);
    return result;
  }

  public final RecordAo newRecordAo() {
    RecordAo result = new RecordAo();
    this.initialize(result);
    return result;
  }

  public final CountedLongs newCountedLongs() {
    CountedLongs result = new CountedLongs();
    this.initialize(result);
    return result;
  }

  public final RecordAp newRecordAp() {
    RecordAp result = new RecordAp();
    this.initialize(result);
    return result;
  }

  public final Tags newTags() {
    Tags result = new Tags();
    this.initialize(result);
    return result;
  }

  public final HandleRef newHandleRef() {
    HandleRef result = new HandleRef();
    this.initialize(result);
    return result;
  }

  public final RecordAq newRecordAq() {
    RecordAq result = new RecordAq();
    this.initialize(result);
    return result;
  }

  public final RecordAr newRecordAr() {
    RecordAr result = new RecordAr();
    this.initialize(result);
    return result;
  }

  public final RecordAs newRecordAs() {
    RecordAs result = new RecordAs();
    this.initialize(result);
    return result;
  }

  public final GroupRecord newGroupRecord() {
    GroupRecord result = new GroupRecord();
    this.initialize(result);
    return result;
  }

  public final RecordAt newRecordAt() {
    RecordAt result = new RecordAt();
    this.initialize(result);
    return result;
  }

  /**
   * Each method constructs exactly the class it names, never a subclass, so a hook can tell
   * messages apart with getClass() or instanceof.
   */
  public final RecordAu newRecordAu() {
    RecordAu result = new RecordAu();
    this.initialize(result);
    return result;
  }

  public final RecordAv newRecordAv() {
    RecordAv result = new RecordAv();
    this.initialize(result);
    return result;
  }

  public final RecordAw newRecordAw() {
    RecordAw result = new RecordAw();
    this.initialize(result);
    return result;
  }

  public final RecordAx newRecordAx() {
    RecordAx result = new RecordAx();
    this.initialize(result);
    return result;
  }

  public final RecordAy newRecordAy() {
    RecordAy result = new RecordAy();
    this.initialize(result);
    return result;
  }

  public final NestedItem newNestedItem() {
    NestedItem result = new NestedItem();
    this.initialize(result);
    return result;
  }

  public final PackedLongLists newPackedLongLists() {
    PackedLongLists result = new PackedLongLists();
    this.initialize(result);
    return result;
  }

  public final RecordAz newRecordAz() {
    RecordAz result = new RecordAz();
    this.initialize(result);
    return result;
  }

  public final RecordBa newRecordBa() {
    RecordBa result = new RecordBa();
    this.initialize(result);
    return result;
  }

  public final NestedRecord newNestedRecord() {
    NestedRecord result = new NestedRecord();
    this.initialize(result);
    return result;
  }

  public final RecordBb newRecordBb() {
    RecordBb result = new RecordBb();
    this.initialize(result);
    return result;
  }

  public final RecordBc newRecordBc() {
    RecordBc result = new RecordBc();
    this.initialize(result);
    return result;
  }

  public final RecordBd newRecordBd() {
    RecordBd result = new RecordBd();
    this.initialize(result);
    return result;
  }

  public final SingleLong newSingleLong() {
    SingleLong result = new SingleLong();
    this.initialize(result);
    return result;
  }

  public final RecordBe newRecordBe() {
    RecordBe result = new RecordBe();
    this.initialize(result);
    return result;
  }

  /**
   * A hook that wants to set the flag on a MixedMessage must first check the argument's type,
   * since every other message passes through too, and then cast, e.g. ((MixedMessage)
   * message).setFlag(true).
   */
  public final MixedMessage newMixedMessage() {
    MixedMessage result = new MixedMessage();
    this.initialize(result);
    return result;
  }

  public final NestedMessageGroup newNestedMessageGroup() {
    NestedMessageGroup result = new NestedMessageGroup();
    this.initialize(result);
    return result;
  }

  public final SingleFieldRecord newSingleFieldRecord() {
    SingleFieldRecord result = new SingleFieldRecord();
    this.initialize(result);
    return result;
  }

  /**
   * No arguments flow into the new ConstRef; anything it needs beyond its constructor must be set
   * by the hook or by the caller after return.
   */
  public final ConstRef newConstRef() {
    ConstRef result = new ConstRef();
    // A message type added here should follow the same construct, hook, return shape, or
    // subclasses relying on the hook will not see instances of it.
    this.initialize(result);
    return result;
  }
}
