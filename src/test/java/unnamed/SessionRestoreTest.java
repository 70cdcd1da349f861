package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The open tabs written on exit come back, in order and with their history, on the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionRestoreTest {

    private static TabSessionStore readBack(TabSessionStore store) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        store.write(new DataOutputStream(bytes));
        TabSessionStore restored = new TabSessionStore();
        restored.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        return restored;
    }

    @Test
    public void tabsHistoryPageStateSearchAndOriginComeBack() throws IOException {
        TabHistory first = new TabHistory();
        first.groupId = 3;
        first.title = "News";
        first.index = 1;
        first.entries = new ArrayList<>();
        EnumBytesMap states = new EnumBytesMap();
        states.put(BackendKind.WebviewDirect, new byte[] {1, 2, 3});
        first.entries.add(new TabEntry("https://a.example/", "A", states, null, null, null));
        first.entries.add(new TabEntry("https://b.example/?q=cats", "B", null,
                SavedTabData.of("https://search.example/?q=%s", "https://b.example/?q=cats", "cats"),
                new NavigationRecord("Feed", null, "https://feed.example/", "https://feed.example/item"), null));
        TabHistory second = new TabHistory();
        second.groupId = 4;
        second.title = "Private";
        second.index = 0;
        second.entries = new ArrayList<>();
        second.entries.add(new TabEntry("https://c.example/", "C"));
        TabSessionStore store = new TabSessionStore();
        store.index = 1;
        store.tabs.add(first);
        store.tabs.add(second);

        TabSessionStore restored = readBack(store);

        assertEquals(1, restored.index);
        assertEquals(2, restored.tabs.size());
        TabHistory tab = restored.tabs.get(0);
        assertEquals(3, tab.groupId);
        assertEquals("News", tab.title);
        assertEquals("https://b.example/?q=cats", tab.getCurrentEntry().url);
        assertArrayEquals(new byte[] {1, 2, 3}, tab.entries.get(0).states.get(BackendKind.WebviewDirect));
        TabEntry searched = tab.entries.get(1);
        assertEquals("cats", searched.savedTab.name);
        assertEquals("https://search.example/?q=%s", searched.savedTab.type);
        assertEquals("Feed", searched.record.primaryLabel);
        assertEquals("https://feed.example/item", searched.record.secondaryUrl);
        assertNull(searched.record.secondaryLabel);
        assertEquals("C", restored.tabs.get(1).getCurrentEntry().title);
    }

    @Test(expected = IOException.class)
    public void aSessionOfAnotherVersionIsRefused() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeInt(2);
        new TabSessionStore().read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }
}
