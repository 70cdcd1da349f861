/*
 * Shows the saved pages in an animating list, with an empty-state view, a sort button and actions
 * for each row. onCreateView fetches the bookmarks folder before building the adapter, because the
 * adapter's constructor reads that field. A tap opens the page and closes the fragment. A long
 * press opens a context menu to open, delete or edit the page. onDestroyView undoes the adapter's
 * listener registrations and thumbnail bindings, then detaches the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.opera.android.custom_views.AnimatingListView;
import com.opera.android.favorites.SavedPageThumbView;

import java.util.Arrays;
import java.util.List;

/**
 * A fragment showing saved pages.
 */
public final class SavedPagesFragment extends BaseViewFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Holds the sp_sort flag, which the adapter reads and the sort button writes.
	 */
	final SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.BOOKMARKS);

	SavedPagesAdapter adapter;
	FavoriteFolder bookmarks;
	AnimatingListView listView;

	public SavedPagesFragment() {
		super(R.string.saved_pages_menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Supplies the sort button; the controller reaches the adapter through this fragment.
		viewModel.setActionProvider(new SortButtonController(this));
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Requests a refresh of saved pages on every attach.
		EventBus.post(new RefreshSavedPagesEvent());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.saved_pages, containerView, true);

		listView = containerView.findViewById(R.id.saved_list);

		// Must be set before the adapter is created. If it is null, the adapter starts with no
		// items.
		bookmarks = AppServices.getResourceHolder().getBookmarks();

		// Create an empty view
		String messageText = getString(R.string.saved_page_empty_message);
		// The drawable is mutated before tinting, so the tint does not spread to other users of
		// its shared state.
		Drawable icon = ResourceUtils
				.getDrawable(getContext(), R.drawable.ic_saved_page_large).mutate();
		icon.setTint(ResourceUtils.getColor(getContext(), R.color.holo_blue_light));

		// Replaces the _ICON_ marker in the message with the tinted icon.
		Spannable message = IoUtils.spanIcon(messageText, "_ICON_", icon, 1, 0);
		EmptyViewBuilder emptyViewBuilder = new EmptyViewBuilder(R.string.saved_page_empty_title,
				0, R.drawable.watermark_saved, message);
		listView.setEmptyView(emptyViewBuilder.build(containerView));

		adapter = new SavedPagesAdapter(this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// setup expected height
		if (adapter.getCount() > 0) {
			// Builds the first row outside the list and measures it with no limits to give the
			// list its expected row height. This is skipped when there are no rows.
			View v = adapter.getView(0, null, listView);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			v.measure(heightMeasureSpec, heightMeasureSpec);
			listView.setExpectedItemHeight(v.getMeasuredHeight());
		}

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The open request is posted before the fragment closes itself.
		EventBus.post(new OpenPageEvent(adapter.getFavorite(position)));
		dismiss();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
	                               long id) {
		final SavedPage page = adapter.getFavorite(position);
		ActionModeHost callback = new ActionModeHost() {
			@Override
			public boolean onAction(int itemId) {
				switch (itemId) {
					case R.id.browser_open:
						IoUtils.openUrl(getActivity(), page.getUrl(), false, true, NavigationSource.SavedPage, BrowserModeChoice.SAME_AS_LAST_ACTIVE);
						break;

					case R.id.saved_delete:
						// Removes the page through the manager, then animates the long-pressed row
						// out of the list.
						FavoriteManager.getInstance().removeItem(page);
						listView.animateRemoval(position);
						break;

					case R.id.menu_edit:
						FragmentTransitionBuilder actionData = FragmentTransitionOptions
								.builder(FavoriteEditFragment.newInstance(page));
						EventBus.post(actionData.build());
						break;
				}

				// Every action is reported as handled, including ids the switch does not match.
				return true;
			}

			@Override
			public void onPrepare(ActionMenu menu) {
			}

			@Override
			public List<ActionItem> getActions() {
				return Arrays.asList(
						ActionItem.of(R.id.browser_open),
						ActionItem.of(R.id.saved_delete),
						ActionItem.of(R.id.menu_edit)
				);
			}
		};

		String title = page.getTitle();
		String url = page.getUrl();
		// The dialog header combines the page's title and URL.
		String label = IoUtils.buildLabel(title, url);
		ContextMenuDialog dialog = new ContextMenuDialog(callback, containerView, label);
		dialog.show(view.getContext());

		return true;
	}

	@Override
	public void onBack(boolean closedByAction) {
		// A back press that closed an action goes to the base class only when the view model is
		// inactive; every other back press always does.
		if (!closedByAction || !viewModel.isActive()) {
			super.onBack(closedByAction);
		}
	}

	@Override
	public void onDestroyView() {
		// Reverses the registrations made in the adapter constructor, on every item and on the
		// folder.
		for (FavoriteItem item : adapter.items) {
			item.removeListener(adapter);
		}
		if (adapter.fragment.bookmarks != null) {
			adapter.fragment.bookmarks.removeFolderListener(adapter);
		}
		ViewGroup v = listView;
		// Clears the thumbnail page of each saved row among the list view's children.
		for (int i = 0; i < v.getChildCount(); i++) {
			if (v.getChildAt(i).getId() == R.id.saved_row) {
				SavedPageThumbView view = (SavedPageThumbView) v.getChildAt(i)
						.findViewById(R.id.saved_image);
				view.setPage(null);
			}
		}
		// The adapter is detached before the base class tears the view down.
		listView.setAdapter(null);
		super.onDestroyView();
	}
}
