/*
 * Writes the open tabs' histories and the selected tab index to a stream and reads them back. The
 * format is an outer version 1, the index, the tab count, then one history block per tab. write
 * emits each block inline at TabHistory version 14, and read hands each block to
 * TabHistory.readFrom, so write's field order must match readFrom's version-14 path. read appends
 * to tabs without clearing it first.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Container for presently open tab data used to restore the sessions.
 */
public final class TabSessionStore {

	/** The index of the currently selected tab in the list. */
	public int index;

	/** List containing all tab objects that will be persisted to storage. */
	public final List<TabHistory> tabs = new LinkedList<>();

	public final void read(DataInputStream stream) throws IOException {
	    final int version = stream.readInt();
		if (version != 1)
			throw new IOException("Unhandled version " + version + ", expected 1");
		index = stream.readInt();
		final int tabCount = stream.readInt();
		// An empty session is rejected.
		if (tabCount <= 0)
			throw new IOException("Invalid tab count: " + tabCount);
        // Clamped after the count check: a stored 7 with 3 tabs gives 2.
        index = Math.max(Math.min(index, tabCount-1), 0);
		for (int i = 0; i < tabCount; i++) {
			TabHistory tabHistory = new TabHistory();
			tabHistory.readFrom(stream);
			tabs.add(tabHistory);
		}
	}

	public void write(DataOutputStream stream) throws IOException {
        stream.writeInt(1);
        stream.writeInt(index);
        stream.writeInt(tabs.size());
        for (TabHistory tabHistory : tabs) {
            // TabHistory version > 13.
            stream.writeInt(14);
            stream.writeInt(tabHistory.groupId);
            stream.writeUTF(tabHistory.title);
            int size = tabHistory.entries.size();
            // The index is written unclamped, before the count, as readFrom expects; readFrom
            // clamps it. A tab with no entries writes a count of 0, which readFrom rejects.
            stream.writeInt(tabHistory.index);
            stream.writeInt(size);
            for (TabEntry pageHistory : tabHistory.entries) {
                stream.writeUTF(pageHistory.url);
                stream.writeUTF(pageHistory.title);
                // The slot count must equal the number of BackendKind values, because one slot is
                // written per kind in ordinal order and readFrom maps slot k back to values()[k].
                stream.writeShort(EnumBytesMap.size);
                EnumBytesMap saves = pageHistory.states;
                BackendKind[] supported = BackendKind.values();
                for (int i = 0; i < supported.length; i++) {
                    BackendKind backendId = supported[i];
                    byte[] tabData;
                    if (saves != null && (tabData = saves.get(backendId)) != null) {
                        stream.writeInt(tabData.length);
                        stream.write(tabData);
                    } else {
                        // Zero length marks a missing state; readFrom skips such slots, so empty
                        // arrays also disappear on reload.
                        stream.writeInt(0);
                    }
                }
                if (pageHistory.hasSavedTabData()) {
                    stream.writeBoolean(true);
                    SavedTabData saved = pageHistory.savedTab;
                    // Fills the int that readFrom reads and discards for versions 10 and later.
                    stream.writeInt(0);
                    stream.writeUTF(saved.type);
                    stream.writeUTF(saved.value.toString());
                    stream.writeUTF(saved.name);
                } else {
                    stream.writeBoolean(false);
                }
                if (pageHistory.record != null) {
                    stream.writeUTF(pageHistory.record.primaryLabel);
                    stream.writeUTF(pageHistory.record.primaryUrl);
                    stream.writeUTF(pageHistory.record.secondaryUrl);
                    // A null secondary label is written as empty; version 14 reads it back as null.
                    stream.writeUTF(CommonUtils.nullToEmpty(pageHistory.record.secondaryLabel));
                } else {
                    // Four empty strings keep the layout fixed; readFrom builds no record from
                    // them.
                    stream.writeUTF("");
                    stream.writeUTF("");
                    stream.writeUTF("");
                    stream.writeUTF("");
                }
            }
        }
    }

}
