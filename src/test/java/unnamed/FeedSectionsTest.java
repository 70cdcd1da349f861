package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start page feed is built from sections (SectionedAdapter) and pinned entries
 * (PinnedSectionAdapter); their listeners must hear each change at its flat position, and the
 * news feed's pinned cards (NewsCardsManager) each lifecycle call under its own name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedSectionsTest {
    static final class Item extends ListItem2 {
        final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** A section that changes as a feed list does: it edits its items, then tells its listeners. */
    static final class Section implements ImpressionAdapter {
        final List<ListItem2> items = new ArrayList<>();
        final ObserverList observers = new ObserverList();

        Section(String... names) {
            for (String name : names) items.add(new Item(name));
        }

        void insert(int position, String name) {
            Item item = new Item(name);
            items.add(position, item);
            observers.onItemsInserted(position, Collections.<ListItem2>singletonList(item));
        }

        void remove(int position) {
            items.remove(position);
            observers.onItemsRemoved(position, 1);
        }

        @Override public void addPositionListener(OnPositionChangedListener listener) { }
        @Override public void removePositionListener(OnPositionChangedListener listener) { }
        @Override public void addListener(ItemChangeListener listener) { observers.addListener(listener); }
        @Override public void removeListener(ItemChangeListener listener) { observers.removeListener(listener); }
        @Override public List<ListItem2> getItems() { return new ArrayList<>(items); }
        @Override public int size() { return items.size(); }
        @Override public ViewHolderFactory getViewHolderFactory() { return (parent, viewType) -> null; }
        @Override public ViewHolderFactory getFooterFactory() { return (parent, viewType) -> null; }
        @Override public int getItemCount() { return BannerSlot.READY; }
        @Override public FeedLifecycleListener getLayoutHelper() { return null; }
    }

    static final class Recorder implements ItemChangeListener {
        final List<String> events = new ArrayList<>();

        @Override public void onItemsRemoved(int position, int count) { events.add("removed " + position + " " + count); }
        @Override public void onItemsInserted(int position, List<ListItem2> list) { events.add("inserted " + position + " " + list); }
        @Override public void onItemsReplaced(int position, List<ListItem2> list) { events.add("replaced " + position + " " + list); }
    }

    @Test
    public void sectionChangesShiftByTheSectionsBeforeThem() {
        Section top = new Section("a1", "a2");
        Section feed = new Section("b1");
        SectionedAdapter adapter = new SectionedAdapter();
        adapter.setSections(Arrays.<ImpressionAdapter>asList(top, feed), feed);
        Recorder recorder = new Recorder();
        adapter.addListener(recorder);

        feed.insert(1, "b2");
        top.remove(0);

        assertEquals("[a2, b1, b2]", adapter.getItems().toString());
        assertEquals(Arrays.asList("inserted 3 [b2]", "removed 0 1"), recorder.events);
    }

    @Test
    public void replacedSectionIsRemovedAndNoLongerForwarded() {
        Section top = new Section("a1");
        Section old = new Section("b1", "b2");
        SectionedAdapter adapter = new SectionedAdapter();
        adapter.setSections(Arrays.<ImpressionAdapter>asList(top, old), old);
        Recorder recorder = new Recorder();
        adapter.addListener(recorder);

        adapter.setSections(Arrays.<ImpressionAdapter>asList(top, new Section("c1")), top);
        old.insert(0, "b0");

        assertEquals("[a1, c1]", adapter.getItems().toString());
        assertEquals(Arrays.asList("removed 1 2", "inserted 1 [c1]"), recorder.events);
    }

    @Test
    public void pinnedEntryKeepsItsPositionAsTheBaseChanges() {
        Section base = new Section("x1", "x2", "x3");
        PinnedSectionAdapter adapter = new PinnedSectionAdapter(base, (parent, viewType) -> null);
        Recorder recorder = new Recorder();
        adapter.addListener(recorder);
        int pinned = adapter.addEntry(new Item("P"), 1);
        int tooFar = adapter.addEntry(new Item("Q"), 10);

        adapter.setEntryVisible(pinned, true);
        adapter.setEntryVisible(tooFar, true);
        assertEquals("[x1, P, x2, x3]", adapter.getItems().toString());
        assertEquals(Collections.singletonList("inserted 1 [P]"), recorder.events);

        base.insert(0, "x0");
        assertEquals("[x0, P, x1, x2, x3]", adapter.getItems().toString());

        recorder.events.clear();
        adapter.setEntryVisible(pinned, false);
        assertEquals("[x0, x1, x2, x3]", adapter.getItems().toString());
        assertEquals(Collections.singletonList("removed 1 1"), recorder.events);
    }

    @Test
    public void pageShowsTheSectionOfItsLoadState() {
        final Section content = new Section("a", "b");
        PageStateHolder state = new PageStateHolder((ItemProviderFactory) () -> new Section("spinner"),
                (ItemProviderFactory) () -> new Section(), (ItemProviderFactory) () -> content, BannerSlot.LOADING);
        SwappableSection page = new SwappableSection(state);
        Recorder recorder = new Recorder();
        page.addListener(recorder);
        assertEquals("[spinner]", page.getItems().toString());

        state.onPositionChanged(BannerSlot.READY);
        state.onPositionChanged(BannerSlot.READY);
        assertEquals("[a, b]", page.getItems().toString());
        assertEquals(Arrays.asList("replaced 0 [a]", "inserted 1 [b]"), recorder.events);

        recorder.events.clear();
        state.onPositionChanged(BannerSlot.UNAVAILABLE);
        assertEquals("[]", page.getItems().toString());
        assertEquals(Collections.singletonList("removed 0 2"), recorder.events);
    }

    @Test
    public void newsFeedCardsCountOneVisitForAStartAndResume() {
        AppServices.init(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = AppContext.getPreferences(PrefsKey.GENERAL);
        // The settings suggestion was fully seen on the first visit.
        prefs.edit().putBoolean("news_settings_suggestion_card_shown", true).apply();
        NewsCardsManager news = new NewsCardsManager(new Section("n1", "n2", "n3"), null);

        news.getLayoutHelper().onStart();
        news.getLayoutHelper().onResume();
        assertEquals(2, prefs.getInt("news_settings_suggestion_card_sp_visits", 1));
    }
}
