package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll container of a favorites grid; a drag scrolls it near its edges and its observers follow
 * its scroll position.
 */
public class ScrollableList extends ScrollView implements ScrollableView {
    private final List<LayoutChangeListener> observers = new ArrayList<>();

    public ScrollableList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addObserver(LayoutChangeListener observer) {
        observers.add(observer);
    }

    public final void removeObserver(LayoutChangeListener observer) {
        observers.remove(observer);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (LayoutChangeListener observer : new ArrayList<>(observers)) observer.onScrollChanged(l, t);
    }
}
