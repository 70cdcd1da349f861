/*
 * Aggregates 29 slots held by RecordBase: slot 7 is a Catalog, slot 24 a GroupMessage, and every
 * other slot a typed list. Plain getters return read-only views or null. The WithDefault getters
 * make sure a writable tracked list is in place, and getCursor creates slot 24 on first use from a
 * TypeRegistry. mergeFrom folds another Manifest in slot by slot from 0 to 28. Each accessor and
 * each merge step reaches its slot only through its index, so that index is what ties them
 * together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
public final class Manifest extends RecordBase {
	/**
	 * Returned by getTypeId, which is its only use here.
	 */
	private static int descriptorHash = 1551478017;

	public Manifest() {
		// Passes 1 to RecordBase and gives each slot from 0 to 28 the same setFieldWithDefault
		// call. A slot that is added needs a line here as well as accessors and a merge step with
		// the same index.
		super(1);
		setFieldWithDefault(0, 0, false, null);
		setFieldWithDefault(1, 0, false, null);
		setFieldWithDefault(2, 0, false, null);
		setFieldWithDefault(3, 0, false, null);
		setFieldWithDefault(4, 0, false, null);
		setFieldWithDefault(5, 0, false, null);
		setFieldWithDefault(6, 0, false, null);
		setFieldWithDefault(7, 0, false, null);
		setFieldWithDefault(8, 0, false, null);
		setFieldWithDefault(9, 0, false, null);
		setFieldWithDefault(10, 0, false, null);
		setFieldWithDefault(11, 0, false, null);
		setFieldWithDefault(12, 0, false, null);
		setFieldWithDefault(13, 0, false, null);
		setFieldWithDefault(14, 0, false, null);
		setFieldWithDefault(15, 0, false, null);
		setFieldWithDefault(16, 0, false, null);
		setFieldWithDefault(17, 0, false, null);
		setFieldWithDefault(18, 0, false, null);
		setFieldWithDefault(19, 0, false, null);
		setFieldWithDefault(20, 0, false, null);
		setFieldWithDefault(21, 0, false, null);
		setFieldWithDefault(22, 0, false, null);
		setFieldWithDefault(23, 0, false, null);
		setFieldWithDefault(24, 0, false, null);
		setFieldWithDefault(25, 0, false, null);
		setFieldWithDefault(26, 0, false, null);
		setFieldWithDefault(27, 0, false, null);
		setFieldWithDefault(28, 0, false, null);
	}

	public final List<LongValue> getPages() {
		final List<LongValue> _list = (List<LongValue>)getField(0);
		// Returns null for a slot that was never filled. The view follows later changes to the
		// stored list, and any write through it throws UnsupportedOperationException.
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	// Returns the tracked list, creating an empty one when absent or empty.
	public final List<LongValue> getPagesWithDefault() {
		List<LongValue> _list = (List<LongValue>)getField(0);
		// Example: when slot 0 holds an empty list, a new ArrayList replaces it. A view taken
		// earlier from getPages then keeps showing the old empty list, not the one filled through
		// this method's result.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(0, 1, _list);
			// The caller gets the trackedList result, not the raw ArrayList that was just stored.
			_list = trackedList(0, _list);
		} else {
			// A non-empty list stays in slot 0 and setField is not called; only trackedList is
			// applied.
			_list = trackedList(0, _list);
		}
		return _list;
	}

	public final List<LevelHolder> getBlocks() {
		final List<LevelHolder> _list = (List<LevelHolder>)getField(1);
		// Same view rule as getPages, for slot 1: null when unset, never an empty list.
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<LevelHolder> getBlocksWithDefault() {
		List<LevelHolder> _list = (List<LevelHolder>)getField(1);
		// Slot 1 repeats the getPagesWithDefault steps, so an empty LevelHolder list is replaced
		// before wrapping.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(1, 1, _list);
			_list = trackedList(1, _list);
		} else {
			_list = trackedList(1, _list);
		}
		return _list;
	}

	/**
	 * Slots 2 to 6 have only read-only getters here. Apart from the constructor, mergeFrom is the
	 * only code in this class that writes them.
	 */
	public final List<Cursor2> getRanges() {
		final List<Cursor2> _list = (List<Cursor2>)getField(2);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Chunk> getSpans() {
		final List<Chunk> _list = (List<Chunk>)getField(3);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Frame> getTables() {
		final List<Frame> _list = (List<Frame>)getField(4);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Column> getColumns() {
		final List<Column> _list = (List<Column>)getField(5);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Row> getRows() {
		final List<Row> _list = (List<Row>)getField(6);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final void setHeader(final Catalog value) {
		// A null Catalog is stored with 0 as the second argument and any other value with 1.
		setField(7, value == null?0:1, value);
	}

	public final Catalog getHeader() {
		// No default is created here, unlike getCursor for slot 24, so an unset header reads as
		// null.
		return (Catalog)getField(7);
	}

	public final List<ExtendedConfig> getAttributes() {
		final List<ExtendedConfig> _list = (List<ExtendedConfig>)getField(8);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<ExtendedConfig> getAttributesWithDefault() {
		List<ExtendedConfig> _list = (List<ExtendedConfig>)getField(8);
		// Slot 8 holds ExtendedConfig entries, and null and empty both lead to a new stored list.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(8, 1, _list);
			_list = trackedList(8, _list);
		} else {
			_list = trackedList(8, _list);
		}
		return _list;
	}

	public final List<OptionEntry> getOptions() {
		final List<OptionEntry> _list = (List<OptionEntry>)getField(9);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<OptionEntry> getOptionsWithDefault() {
		List<OptionEntry> _list = (List<OptionEntry>)getField(9);
		// For slot 9, an existing non-empty OptionEntry list is kept and only wrapped.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(9, 1, _list);
			_list = trackedList(9, _list);
		} else {
			_list = trackedList(9, _list);
		}
		return _list;
	}

	public final List<Ordinal> getRules() {
		final List<Ordinal> _list = (List<Ordinal>)getField(10);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Ordinal> getRulesWithDefault() {
		List<Ordinal> _list = (List<Ordinal>)getField(10);
		// For the Ordinal list in slot 10, the new ArrayList is stored with 1 before it is
		// wrapped, so the slot is filled even if the caller adds nothing.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(10, 1, _list);
			_list = trackedList(10, _list);
		} else {
			_list = trackedList(10, _list);
		}
		return _list;
	}

	public final List<ModeSetting> getSettings() {
		final List<ModeSetting> _list = (List<ModeSetting>)getField(11);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<ModeSetting> getSettingsWithDefault() {
		List<ModeSetting> _list = (List<ModeSetting>)getField(11);
		// Slot 11 holds ModeSetting records. Because empty lists are replaced, two calls on an
		// empty slot store two different lists, and only the second stays in the slot.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(11, 1, _list);
			_list = trackedList(11, _list);
		} else {
			_list = trackedList(11, _list);
		}
		return _list;
	}

	public final List<HeaderRecord> getLabels() {
		final List<HeaderRecord> _list = (List<HeaderRecord>)getField(12);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<HeaderRecord> getLabelsWithDefault() {
		List<HeaderRecord> _list = (List<HeaderRecord>)getField(12);
		// Slot 12 HeaderRecord list, handled with the same steps. The returned list is the tracked
		// form, not the unmodifiable view that getLabels gives.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(12, 1, _list);
			_list = trackedList(12, _list);
		} else {
			_list = trackedList(12, _list);
		}
		return _list;
	}

	public final List<SubMessageHolder> getTags() {
		final List<SubMessageHolder> _list = (List<SubMessageHolder>)getField(13);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<SubMessageHolder> getTagsWithDefault() {
		List<SubMessageHolder> _list = (List<SubMessageHolder>)getField(13);
		// Slot 13 SubMessageHolder list, handled like slot 0: the slot is written only on the
		// null-or-empty branch.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(13, 1, _list);
			_list = trackedList(13, _list);
		} else {
			_list = trackedList(13, _list);
		}
		return _list;
	}

	public final List<KindAndFlag> getStamps() {
		final List<KindAndFlag> _list = (List<KindAndFlag>)getField(14);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<KindAndFlag> getStampsWithDefault() {
		List<KindAndFlag> _list = (List<KindAndFlag>)getField(14);
		// Slot 14 KindAndFlag list, where null and empty take the same branch.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(14, 1, _list);
			_list = trackedList(14, _list);
		} else {
			_list = trackedList(14, _list);
		}
		return _list;
	}

	public final List<SearchQuery> getNotes() {
		final List<SearchQuery> _list = (List<SearchQuery>)getField(15);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<SearchQuery> getNotesWithDefault() {
		List<SearchQuery> _list = (List<SearchQuery>)getField(15);
		// Slot 15 SearchQuery list. A caller that only reads should use getNotes, which never
		// creates or replaces a list.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(15, 1, _list);
			_list = trackedList(15, _list);
		} else {
			_list = trackedList(15, _list);
		}
		return _list;
	}

	public final List<SortRequest> getMarks() {
		final List<SortRequest> _list = (List<SortRequest>)getField(16);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<SortRequest> getMarksWithDefault() {
		List<SortRequest> _list = (List<SortRequest>)getField(16);
		// Slot 16 SortRequest list, with the same steps as slot 0; a populated list is returned
		// wrapped without being stored again.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(16, 1, _list);
			_list = trackedList(16, _list);
		} else {
			_list = trackedList(16, _list);
		}
		return _list;
	}

	public final List<HintEntry> getKeys() {
		final List<HintEntry> _list = (List<HintEntry>)getField(17);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<HintEntry> getKeysWithDefault() {
		List<HintEntry> _list = (List<HintEntry>)getField(17);
		// Slot 17 HintEntry list, where only the empty-or-null branch calls setField.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(17, 1, _list);
			_list = trackedList(17, _list);
		} else {
			_list = trackedList(17, _list);
		}
		return _list;
	}

	public final List<Link> getLinks() {
		final List<Link> _list = (List<Link>)getField(18);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Link> getLinksWithDefault() {
		List<Link> _list = (List<Link>)getField(18);
		// Slot 18 Link list, handled like the slots above; its read-only counterpart is getLinks.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(18, 1, _list);
			_list = trackedList(18, _list);
		} else {
			_list = trackedList(18, _list);
		}
		return _list;
	}

	/**
	 * Slot 19 has no WithDefault getter. The getCellsWithDefault method after it serves slot 20,
	 * not this one.
	 */
	public final List<StringPairOptions> getImages() {
		final List<StringPairOptions> _list = (List<StringPairOptions>)getField(19);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<IntStringOptions> getCells() {
		final List<IntStringOptions> _list = (List<IntStringOptions>)getField(20);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<IntStringOptions> getCellsWithDefault() {
		List<IntStringOptions> _list = (List<IntStringOptions>)getField(20);
		// Slot 20 IntStringOptions list, with the same replace-when-empty steps.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(20, 1, _list);
			_list = trackedList(20, _list);
		} else {
			_list = trackedList(20, _list);
		}
		return _list;
	}

	public final List<Group> getGroups() {
		final List<Group> _list = (List<Group>)getField(21);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Group> getGroupsWithDefault() {
		List<Group> _list = (List<Group>)getField(21);
		// Slot 21 Group list, with the same steps; the stored list and the returned tracked list
		// are not the same reference.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(21, 1, _list);
			_list = trackedList(21, _list);
		} else {
			_list = trackedList(21, _list);
		}
		return _list;
	}

	public final List<Token> getTokens() {
		final List<Token> _list = (List<Token>)getField(22);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Token> getTokensWithDefault() {
		List<Token> _list = (List<Token>)getField(22);
		// Slot 22 Token list, where non-empty lists are only wrapped.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(22, 1, _list);
			_list = trackedList(22, _list);
		} else {
			_list = trackedList(22, _list);
		}
		return _list;
	}

	public final List<Mapping> getStyles() {
		final List<Mapping> _list = (List<Mapping>)getField(23);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<Mapping> getStylesWithDefault() {
		List<Mapping> _list = (List<Mapping>)getField(23);
		// Slot 23 Mapping list, the last list before the single message in slot 24.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(23, 1, _list);
			_list = trackedList(23, _list);
		} else {
			_list = trackedList(23, _list);
		}
		return _list;
	}

	// Lazily stores a message obtained from the registry, then reads it back.
	public final GroupMessage getCursor(final TypeRegistry registry) {
		// Slot 24 is read first, so the registry is used only when the slot is null. Once the slot
		// is set, a null registry is never touched.
		GroupMessage _object = (GroupMessage)getField(24);
		if(_object == null) {
			// The caller receives what getField yields for slot 24 after this store, not the
			// reference returned by createGroupMessage. A null registry on this path throws
			// NullPointerException.
			setField(24, 1, registry.createGroupMessage());
			_object = (GroupMessage)getField(24);
		}
		return _object;
	}

	public final List<LabelMessage> getValues() {
		// Returns null or a read-only view of slot 25; writes go through getValuesWithDefault.
		final List<LabelMessage> _list = (List<LabelMessage>)getField(25);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<LabelMessage> getValuesWithDefault() {
		List<LabelMessage> _list = (List<LabelMessage>)getField(25);
		// Slot 25 LabelMessage list, with the same steps as slot 0.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(25, 1, _list);
			_list = trackedList(25, _list);
		} else {
			_list = trackedList(25, _list);
		}
		return _list;
	}

	public final List<FlagRecord> getPlugins() {
		final List<FlagRecord> _list = (List<FlagRecord>)getField(26);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<FlagRecord> getPluginsWithDefault() {
		List<FlagRecord> _list = (List<FlagRecord>)getField(26);
		// Slot 26 FlagRecord list, with the same steps.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(26, 1, _list);
			_list = trackedList(26, _list);
		} else {
			_list = trackedList(26, _list);
		}
		return _list;
	}

	public final List<OptionRecord> getHooks() {
		final List<OptionRecord> _list = (List<OptionRecord>)getField(27);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<OptionRecord> getHooksWithDefault() {
		List<OptionRecord> _list = (List<OptionRecord>)getField(27);
		// Slot 27 OptionRecord list, with the same steps.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(27, 1, _list);
			_list = trackedList(27, _list);
		} else {
			_list = trackedList(27, _list);
		}
		return _list;
	}

	public final List<PinRecord> getPins() {
		final List<PinRecord> _list = (List<PinRecord>)getField(28);
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	public final List<PinRecord> getPinsWithDefault() {
		List<PinRecord> _list = (List<PinRecord>)getField(28);
		// Slot 28 PinRecord list, the highest index set up in the constructor.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(28, 1, _list);
			_list = trackedList(28, _list);
		} else {
			_list = trackedList(28, _list);
		}
		return _list;
	}

	@Override
	public final RecordBase mergeFrom(final RecordBase other) {
		// Throws ClassCastException if other is not a Manifest. Each slot passes the other
		// record's value first and this record's second, from slot 0 to 28, and a null result
		// leaves that slot as it was.
		final Manifest _object = (Manifest)other;
		// One raw List variable serves every list slot. The generic casts are unchecked, so
		// element types are not verified here.
		List _list = mergeList(((List<LongValue>)_object.getField(0)), ((List<LongValue>)getField(0)));
		if(_list != null) {
			setField(0, _list == null?0:1, _list);
		}
		_list = mergeList(((List<LevelHolder>)_object.getField(1)), ((List<LevelHolder>)getField(1)));
		if(_list != null) {
			setField(1, _list == null?0:1, _list);
		}
		// Slots 2 to 6, which have no WithDefault getter, get their only writes in this class
		// here.
		_list = mergeList(((List<Cursor2>)_object.getField(2)), ((List<Cursor2>)getField(2)));
		if(_list != null) {
			setField(2, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Chunk>)_object.getField(3)), ((List<Chunk>)getField(3)));
		if(_list != null) {
			setField(3, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Frame>)_object.getField(4)), ((List<Frame>)getField(4)));
		if(_list != null) {
			setField(4, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Column>)_object.getField(5)), ((List<Column>)getField(5)));
		if(_list != null) {
			setField(5, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Row>)_object.getField(6)), ((List<Row>)getField(6)));
		if(_list != null) {
			setField(6, _list == null?0:1, _list);
		}
		// Slots 7 and 24 use mergeObject rather than mergeList, and its result is cast back to the
		// slot's type.
		Catalog _object2 = (Catalog)mergeObject(((Catalog)_object.getField(7)), ((Catalog)getField(7)));
		if(_object2 != null) {
			setField(7, _object2 == null?0:1, _object2);
		}
		_list = mergeList(((List<ExtendedConfig>)_object.getField(8)), ((List<ExtendedConfig>)getField(8)));
		if(_list != null) {
			setField(8, _list == null?0:1, _list);
		}
		_list = mergeList(((List<OptionEntry>)_object.getField(9)), ((List<OptionEntry>)getField(9)));
		if(_list != null) {
			setField(9, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Ordinal>)_object.getField(10)), ((List<Ordinal>)getField(10)));
		if(_list != null) {
			setField(10, _list == null?0:1, _list);
		}
		_list = mergeList(((List<ModeSetting>)_object.getField(11)), ((List<ModeSetting>)getField(11)));
		if(_list != null) {
			setField(11, _list == null?0:1, _list);
		}
		_list = mergeList(((List<HeaderRecord>)_object.getField(12)), ((List<HeaderRecord>)getField(12)));
		if(_list != null) {
			setField(12, _list == null?0:1, _list);
		}
		_list = mergeList(((List<SubMessageHolder>)_object.getField(13)), ((List<SubMessageHolder>)getField(13)));
		if(_list != null) {
			setField(13, _list == null?0:1, _list);
		}
		_list = mergeList(((List<KindAndFlag>)_object.getField(14)), ((List<KindAndFlag>)getField(14)));
		if(_list != null) {
			setField(14, _list == null?0:1, _list);
		}
		_list = mergeList(((List<SearchQuery>)_object.getField(15)), ((List<SearchQuery>)getField(15)));
		if(_list != null) {
			setField(15, _list == null?0:1, _list);
		}
		_list = mergeList(((List<SortRequest>)_object.getField(16)), ((List<SortRequest>)getField(16)));
		if(_list != null) {
			setField(16, _list == null?0:1, _list);
		}
		_list = mergeList(((List<HintEntry>)_object.getField(17)), ((List<HintEntry>)getField(17)));
		if(_list != null) {
			setField(17, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Link>)_object.getField(18)), ((List<Link>)getField(18)));
		if(_list != null) {
			setField(18, _list == null?0:1, _list);
		}
		// Slot 19 is merged like the other lists even though it has no WithDefault getter.
		_list = mergeList(((List<StringPairOptions>)_object.getField(19)), ((List<StringPairOptions>)getField(19)));
		if(_list != null) {
			setField(19, _list == null?0:1, _list);
		}
		_list = mergeList(((List<IntStringOptions>)_object.getField(20)), ((List<IntStringOptions>)getField(20)));
		if(_list != null) {
			setField(20, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Group>)_object.getField(21)), ((List<Group>)getField(21)));
		if(_list != null) {
			setField(21, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Token>)_object.getField(22)), ((List<Token>)getField(22)));
		if(_list != null) {
			setField(22, _list == null?0:1, _list);
		}
		_list = mergeList(((List<Mapping>)_object.getField(23)), ((List<Mapping>)getField(23)));
		if(_list != null) {
			setField(23, _list == null?0:1, _list);
		}
		GroupMessage _object3 = (GroupMessage)mergeObject(((GroupMessage)_object.getField(24)), ((GroupMessage)getField(24)));
		// As with slot 7, a null result from mergeObject keeps the current GroupMessage.
		if(_object3 != null) {
			setField(24, _object3 == null?0:1, _object3);
		}
		_list = mergeList(((List<LabelMessage>)_object.getField(25)), ((List<LabelMessage>)getField(25)));
		if(_list != null) {
			setField(25, _list == null?0:1, _list);
		}
		_list = mergeList(((List<FlagRecord>)_object.getField(26)), ((List<FlagRecord>)getField(26)));
		if(_list != null) {
			setField(26, _list == null?0:1, _list);
		}
		_list = mergeList(((List<OptionRecord>)_object.getField(27)), ((List<OptionRecord>)getField(27)));
		if(_list != null) {
			setField(27, _list == null?0:1, _list);
		}
		_list = mergeList(((List<PinRecord>)_object.getField(28)), ((List<PinRecord>)getField(28)));
		if(_list != null) {
			setField(28, _list == null?0:1, _list);
		}
		// Returns this, so a merge can be chained.
		return this;
	}

	@Override
	protected final int getTypeId() {
		// Every Manifest returns the same static value.
		return descriptorHash;
	}
}
