/*
 * Builds and runs the suggestion overlay: a PopupWindow dropped below the anchor that holds a
 * header, a clipboard panel, a ListView of suggestions and a horizontal strip fed by the search
 * source. The constructor wires listeners that hide the keyboard on scroll, refit the popup on
 * layout and follow keyboard events, and hidePopup in SuggestionController undoes them.
 * keyboardShown, touched and showingEmptyState are shared with those listeners and with
 * AdapterObserver.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import com.opera.android.custom_views.ObservableScrollView;


public final class SuggestionPopup {
	private final LayoutDirectionFrameLayout frame;
	final PopupWindow popup;
	final SuggestionHeader header;
	final ClipboardSuggestionPanel clipboardPanel;
	final SuggestionAdapter adapter;
	final SuggestionQueryController controller;
	final View anchorView;
	boolean searched;
	boolean keyboardShown;
	boolean touched;
	final AnchorPosition anchor;
	final SearchEventHandler searchListener;
	final PopupPositionListener layoutListener;
	GlobalLayoutListener anchorLayoutListener;
	final ObservableScrollView scrollView;
	final RecyclerView recyclerView;
	private View background;
	boolean showingEmptyState;

	public SuggestionPopup(View anchor, SuggestionActionListener provider, boolean useSearch, View bottomView) {
		searchListener = new SearchEventHandler(this, (byte) 0);
		this.anchor = new AnchorPosition((byte) 0);
		final Context context = anchor.getContext();
		final SearchEngineManager manager = SearchEngineManager.getInstance();
		// Registered here and unregistered in hidePopup; refresh runs each time the keyboard state
		// flips.
		EventBus.register(searchListener);
		adapter = new SuggestionAdapter(provider, manager);
		adapter.setMaxCount(SearchEngineManager.getMaxCount());
		this.controller = new SuggestionQueryController(adapter, manager.getSuggestionManager());
		frame = (LayoutDirectionFrameLayout) LayoutInflater.from(context).inflate(R.layout.overlay_suggestions, null, false);
		header = new SuggestionHeader(frame, provider);
		// A URL on the clipboard is offered once, as a paste suggestion over the list.
		clipboardPanel = new ClipboardSuggestionPanel(frame, provider);
		final ListView suggestions = (ListView) frame.findViewById(R.id.suggestions);
		if (bottomView != null) {
			// Fades the list's edge only when a bottom view is given.
			suggestions.setVerticalFadingEdgeEnabled(true);
		}
		suggestions.setEmptyView(frame.findViewById(R.id.suggestions_no_match));
		scrollView = (ObservableScrollView) frame.findViewById(R.id.suggestion_scroll);
		// No child of the strip can take focus.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		background = scrollView.findViewById(R.id.suggestion_container);
		suggestions.setOnScrollListener(new ScrollListener(this, anchor));
		if (useSearch) {
			scrollView.setBackgroundColor(Color.TRANSPARENT);
			background.setBackgroundResource(R.drawable.search_suggestion_background);
		}
		scrollView.setOnTouchListener(new TouchListener(this));
		scrollView.addListener(new NestedScrollListener(this, anchor));
		this.recyclerView = (RecyclerView) scrollView.findViewById(R.id.search_list);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setReverseLayout(context.getResources().getBoolean(R.bool.search_flipped));
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		suggestions.setAdapter(adapter);
		// keyboardShown is still false here, so the first source is the one requested with false.
		final RecyclerAdapter source = manager.getSearchSource(keyboardShown);
		if (source != null) {
			recyclerView.setAdapter(source);
			scrollView.setVisibility(View.VISIBLE);
		}
		// In search mode the frame starts transparent and a click on it clears the anchor's focus;
		// otherwise it shows the geometric background and empty-state handling is on.
		if (useSearch) {
			setDismissBackground();
			showingEmptyState = false;
		} else {
			resetBackground();
			showingEmptyState = true;
		}
		adapter.registerDataSetObserver(new AdapterObserver(this));
		popup = new PopupWindow(frame, ViewGroup.LayoutParams.MATCH_PARENT, useSearch ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
		// INPUT_METHOD_NEEDED lets the popup sit alongside the keyboard, and ADJUST_RESIZE lets
		// layouts shrink for it, which PopupPositionListener then follows.
		popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// Set before showing, so isShowing is already true when the layout listeners first run.
		this.anchor.anchorView = anchor;
		popup.showAsDropDown(anchor);
		layoutListener = new PopupPositionListener(this, suggestions);
		// Runs once now to fit the popup, then again on every layout of the frame.
		layoutListener.onGlobalLayout();
		layoutListener.attachTo(frame);
		// Must be set before AnchorLayoutListener runs, since that listener reads this field for
		// position and width.
		this.anchorView = bottomView;
		if (this.anchorView != null) {
			anchorLayoutListener = new AnchorLayoutListener(this, anchor);
			anchorLayoutListener.onGlobalLayout();
			anchorLayoutListener.attachTo(this.anchorView);
		}
	}

	/**
	 * Used for the empty state; removing the click listener means background clicks no longer
	 * clear focus.
	 */
	public final void resetBackground() {
		frame.setBackgroundResource(R.drawable.geometric_background);
		frame.setOnClickListener(null);
	}

	public final void setHeaderText(String header) {
		this.header.setText(header);
	}

	/**
	 * The layout direction follows the input text, and the header shows the raw input.
	 */
	public final void search(String input, boolean privateMode) {
		searched = true;
		controller.runQuery(input, privateMode);
		frame.setDirectionFrom(input);
		setHeaderText(input);
	}

	public final void setDismissBackground() {
		frame.setBackgroundColor(Color.TRANSPARENT);
		frame.setOnClickListener(new OutsideClickListener(this));
	}

	/**
	 * Keeps the current height (-1) and applies the anchor's offset and width.
	 */
	public final void updatePosition() {
		if (isShowing()) {
			popup.update(anchor.anchorView, anchor.offset.x, anchor.offset.y, anchor.width, -1);
		}
	}

	/**
	 * Tracks the anchor rather than the window, so it turns false as soon as hidePopup clears the
	 * anchor.
	 */
	public final boolean isShowing() {
		return anchor.anchorView != null;
	}

	/**
	 * Rereads the engine settings after a keyboard flip: it updates the cap, cancels the native
	 * query and swaps the native manager if that changed, then checks the strip's source.
	 */
	public final void refresh() {
		final SearchEngineManager manager = SearchEngineManager.getInstance();
		adapter.setMaxCount(SearchEngineManager.getMaxCount());
		final NativeSuggestionManager suggestionManager = manager.getSuggestionManager();
		if (controller.suggestionManager != suggestionManager) {
			NativeSuggestionManager.nativeCancel(controller.suggestionManager.nativeHandle);
			controller.suggestionManager = suggestionManager;
		}
		final RecyclerAdapter source = manager.getSearchSource(keyboardShown);
		// Only a changed source touches the strip: null hides it and switches to the transparent
		// background, and a new source is shown only while the list is empty.
		if (source != recyclerView.getAdapter()) {
			if (source == null) {
				scrollView.setVisibility(View.GONE);
				setDismissBackground();
			}
			recyclerView.setAdapter(source);
			if (source != null && adapter.isEmpty()) {
				scrollView.setVisibility(View.VISIBLE);
				if (showingEmptyState) {
					resetBackground();
				}
			}
		}
	}
}
