package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The application wide registry of tab list observers that AppServices.getSettings() hands out.
 * Observers are told, in the order they were added, when a tab is added or removed.
 */
public final class Settings {
    final List<TabListObserver> subscribers = new ArrayList<>();

    public void addListener(TabListObserver observer) {
        subscribers.add(observer);
    }

    public void addSubscriber(TabListObserver observer) {
        subscribers.add(observer);
    }

    public void addObserver(TabListObserver observer) {
        subscribers.add(observer);
    }

    public void tabAdded(Tab tab, int index) {
        for (TabListObserver observer : new ArrayList<>(subscribers)) {
            observer.onTabAdded(tab, index);
        }
    }

    public void tabRemoved(Tab tab) {
        for (TabListObserver observer : new ArrayList<>(subscribers)) {
            observer.onTabRemoved(tab);
        }
    }
}
