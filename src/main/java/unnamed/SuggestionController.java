/*
 * Runs the suggestion popup's life cycle for the browser activity. updateQuery schedules a popup
 * once the edit text has focus, and scheduleShow waits until 400 ms after the last focus time
 * before creating it. Until then, queries are stored in the pending task; after that, they go
 * straight to the popup. hidePopup either cancels the pending task or tears the popup down.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.search.NewSearchBar;

import java.util.Collections;

public final class SuggestionController {
	final BrowserActivity host;
	private final SoftInputModeController timer;
	SuggestionPopup suggestionPopup;
	PendingShow pendingShow;

	SuggestionController(BrowserActivity host) {
		this.host = host;
		this.timer = this.host.focusTracker;
	}

	static SuggestionPopup createPopup(SuggestionController owner) {
		// The omni bar is passed as the bottom view only when the new search bar is enabled; the
		// dismiss listener later clears suggestionPopup.
		owner.suggestionPopup = new SuggestionPopup(owner.host.actionBar.findViewById(R.id.actionbar), owner.host, NewSearchBar.isEnabled(), NewSearchBar.isEnabled() ? owner.host.omniBar : null);
		final SuggestionPopup popup = owner.suggestionPopup;
		final PopupDismissListener listener = new PopupDismissListener(owner);
		popup.popup.setOnDismissListener(listener);
		return owner.suggestionPopup;
	}

	final void hidePopup() {
		// A pending show is only cancelled; the popup branch is skipped.
		if (pendingShow != null) {
			SoftInputModeController.removeCallback(pendingShow);
			pendingShow = null;
		} else if (suggestionPopup != null) {
			final SuggestionPopup popup = suggestionPopup;
			if (popup.anchorLayoutListener != null) {
				popup.anchorLayoutListener.detach();
				popup.anchorLayoutListener = null;
			}
			popup.layoutListener.detach();
			EventBus.unregister(popup.searchListener);
			popup.recyclerView.setAdapter(null);
			final AnchorPosition anchor = popup.anchor;
			// Clearing anchorView makes isShowing false before dismissal, so later position
			// updates do nothing.
			anchor.anchorView = null;
			anchor.offset.set(0, 0);
			anchor.width = 0;
			anchor.height = 0;
			popup.popup.dismiss();
		}
	}

	final void updateQuery(String text) {
		if (suggestionPopup == null && AppEnvironment.isEditTextFocused(host.getWindow())) {
			scheduleShow();
		}
		final boolean privateMode = host.tabManager.getCurrentTab().getPrivacyMode() == PrivacyMode.Private;
		// If scheduleShow ran the task at once, pendingShow is null again and the new popup gets
		// the query directly; otherwise the latest text waits in the task.
		if (pendingShow != null) {
			pendingShow.pendingQuery = text;
			pendingShow.pendingPrivate = privateMode;
		} else if (suggestionPopup != null) {
			suggestionPopup.search(text, privateMode);
		}
	}

	protected final void scheduleShow() {
		if (pendingShow == null) {
			if (suggestionPopup == null) {
				pendingShow = new PendingShow(this, (byte) 0);
				final SoftInputModeController timer = this.timer;
				final Runnable task = this.pendingShow;
				// Show no sooner than 400 ms after the timer's last recorded time.
				final long delay = Math.max(0L, 400L - (SoftInputModeController.now() - timer.lastFocusTime));
				// Example: focus 150 ms ago gives a 250 ms delay; focus 500 ms ago gives max(0,
				// -100) = 0, so the popup is created now.
				if (delay == 0L) {
					task.run();
				} else {
					MainThread.postDelayed(task, delay);
				}
			} else {
				// An existing popup is reused with its results emptied.
				clearSuggestions();
			}
		}
	}

	public final void refreshPopup() {
		if (suggestionPopup != null && suggestionPopup.isShowing()) {
			MainThread.post(new PopupRefreshTask(this));
		}
	}

	final void clearSuggestions() {
		if (suggestionPopup != null) {
			final SuggestionPopup popup = suggestionPopup;
			final SuggestionQueryController controller = popup.controller;
			controller.currentSuggestions = Collections.emptyList();
			// Cancels the native query and publishes the empty list so that the adapter updates.
			NativeSuggestionManager.nativeCancel(controller.suggestionManager.nativeHandle);
			controller.publishResults();
			popup.searched = false;
		}
	}

	final void queryFromInput() {
		updateQuery(host.omniBar.getEditText().getText().toString());
	}
}
