/*
 * Supplies ViewPager pages for a list of items and leaves each page's holder, header date, title
 * and list adapter to the owning fragment. Each page object is a PageHolder whose container view
 * is added to the pager on creation and removed on destruction.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ItemPagerAdapter extends PagerAdapter {
	final SyncedPagerFragment owner;
	protected final List items;

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.getItemTitle(items.get(position));
	}

	public ItemPagerAdapter(SyncedPagerFragment fragment, List list) {
		this.owner = fragment;
		this.items = list;
	}

	/**
	 * Called from the fragment's onDestroyView before the adapter is detached from the pager; the
	 * default does nothing.
	 */
	protected void release() {}

	@Override
	public Object instantiateItem(ViewGroup pager, int position) {
		Object item = this.items.get(position);
		PageHolder holder = owner.createItemHolder(pager, item);
		ViewGroup container = holder.getContainer();
		pager.addView(container);
		((TextView) container.findViewById(R.id.header)).setText(pager.getContext().getResources().getString(R.string.bookmark_folder_date, new Object[]{StringUtils.formatDate(owner.getItemDate(item))}));
		holder.setListAdapter(owner.createItemListAdapter(item));
		return holder;
	}

	@Override
	public void destroyItem(ViewGroup pager, int position, Object object) {
		PageHolder pageHolder = (PageHolder) object;
		pager.removeView(pageHolder.getContainer());
		// The holder's list adapter is cleared before onRecycle runs.
		pageHolder.setListAdapter(null);
		pageHolder.onRecycle();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The pager asks which page owns a view, and the answer is the holder's own container.
		return view == ((PageHolder) object).getContainer();
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, so the pager destroys pages whose item is no longer in
		// the list. Items are matched by reference: with items [a, b, c], a holder for b returns
		// 1.
		int position = -2;
		int index = 0;
		PageHolder pageHolder = (PageHolder) object;
		for (Object item : this.items) {
			if (pageHolder.getItem() == item) {
				position = index;
				break;
			}
			index++;
		}
		return position;
	}
}
