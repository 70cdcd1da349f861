/*
 * Turns each element of the fragment's item list into a pager page. For each page, the fragment
 * builds a PageHolder; the adapter adds its container, writes a dated header into page_title and
 * attaches the fragment's list adapter. Removing a page undoes these steps and lets the holder
 * recycle. Pages are matched back to items by reference, so the list must keep the same objects
 * for pages to keep their positions.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A pager adapter that manages the content pages.
 */
public class SectionPagerAdapter extends PagerAdapter {
    protected final List items;
    final PagedListFragment fragment;

    public SectionPagerAdapter(PagedListFragment f, List list) {
        super();
        fragment = f;
        items = list;
    }

    @Override
    public final int c() {
        return items.size();
    }

    protected void onPagesChanged() { }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object item = items.get(position);
        PageHolder pageHolder = fragment.createPageHolder(container, item);
        ViewGroup content = pageHolder.getContainer();
        container.addView(content);
        TextView textView = (TextView) content.findViewById(R.id.page_title);
        Resources resources = container.getContext().getResources();
        // Every holder's container needs a page_title TextView. The date comes from the fragment
        // and is formatted by AppUtils.
        textView.setText(resources.getString(R.string.stream_page_header, AppUtils.formatDate(fragment.getDate(item))));

        ListAdapter listAdapter = fragment.createAdapter(item);
        pageHolder.getListView().setAdapter(listAdapter);
        return pageHolder;
    }

    @Override
    public final void a(ViewGroup container, int position, Object obj) {
        PageHolder pageHolder = (PageHolder) obj;
        container.removeView(pageHolder.getContainer());
        pageHolder.getListView().setAdapter(null);
        pageHolder.onRecycle();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        PageHolder pageHolder = (PageHolder) obj;
        return view == pageHolder.getContainer();
    }

    @Override
    public final int getItemPosition(Object object) {
        PageHolder pageHolder = (PageHolder) object;
        // Matches by reference. With items [A, B, C], B's holder gets 1. A holder whose item was
        // removed, or replaced by an equal but different object, gets -2.
        int i = 0;
        for (Object item : items) {
            if (pageHolder.getItem() == item) {
                return i;
            }
            i++;
        }

        return -2;
    }

    @Override
    public final CharSequence b(int position) {
        return fragment.getTitle(items.get(position));
    }
}
