package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One page per entry in items. Each page is a PageHolder that the owner fragment builds.
 */
public class ItemPagerAdapter extends PagerAdapter {
	final SyncedPagerFragment owner;
	protected final List items;

	@Override
	public CharSequence getPageTitle(int position) {
		return owner.getItemTitle(items.get(position));
	}

	public ItemPagerAdapter(SyncedPagerFragment fragment, List list) {
		this.owner = fragment;
		// The list is kept, not copied, so the pager sees later changes after
		// notifyDataSetChanged.
		this.items = list;
	}

	protected void release() {}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int i) {
		Object obj = this.items.get(i);
		PageHolder createItemHolder = owner.createItemHolder(viewGroup, obj);
		ViewGroup container = createItemHolder.getContainer();
		viewGroup.addView(container);
		((TextView) container.findViewById(R.id.header)).setText(viewGroup.getContext().getResources().getString(R.string.bookmark_folder_date, new Object[]{StringUtils.formatDate(owner.getItemDate(obj))}));
		// The inner list shows the item's contents through an adapter supplied by the owner.
		createItemHolder.setListAdapter(owner.createItemListAdapter(obj));
		return createItemHolder;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
		PageHolder pageHolder = (PageHolder) obj;
		viewGroup.removeView(pageHolder.getContainer());
		// The list adapter is cleared before the holder is recycled.
		pageHolder.setListAdapter(null);
		pageHolder.onRecycle();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == ((PageHolder) obj).getContainer();
	}

	@Override
	public int getItemPosition(Object obj) {
		// -2 is PagerAdapter.POSITION_NONE. A holder whose item is no longer in items (compared by
		// identity) is destroyed. Otherwise its current index is returned.
		int i = -2;
		int i2 = 0;
		PageHolder pageHolder = (PageHolder) obj;
		for (Object obj2 : this.items) {
			if (pageHolder.getItem() == obj2) {
				i = i2;
				break;
			}
			i2++;
		}
		return i;
	}
}
