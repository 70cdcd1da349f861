/*
 * Shows up to two suggestions: a copy suggestion for a URL passed in, and a paste suggestion for a
 * URL found on the system clipboard. The copy suggestion takes precedence, so while the copy
 * container is VISIBLE the paste container stays GONE. The paste suggestion is offered once per
 * clip. That rule rests on the pasteSuggestionShown flag in the clipboard state from AppServices,
 * and only a clipboard change resets it. A helper child view ties the clipboard listener to window
 * attachment, and CopyContainerHideListener reads copyContainer directly to hide it after an
 * animation.
 */
package unnamed;

import android.content.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.SuggestionView;
import com.opera.android.autocomplete.Suggestion;

public final class ClipboardSuggestionPanel implements ClipboardManager.OnPrimaryClipChangedListener {
   private SuggestionActionListener dataSource;
   final ViewGroup copyContainer;
   private SuggestionView copyView;
   private final ViewGroup pasteContainer;
   private SuggestionView pasteView;
   private final ViewGroup root;
   final TrendingSearchesView historyPanel;

   public ClipboardSuggestionPanel(ViewGroup root, SuggestionActionListener suggestionListener) {
      this.root = root;
      this.copyContainer = (ViewGroup) this.root.findViewById(R.id.clipboard_copy_container);
      this.pasteContainer = (ViewGroup) this.root.findViewById(R.id.clipboard_paste_container);
      this.historyPanel = new TrendingSearchesView(root, suggestionListener);
      this.dataSource = suggestionListener;
      // Listens to clipboard changes only while the panel is attached.
      this.root.addView(new View(this.root.getContext()) {
         @Override
         protected final void onAttachedToWindow() {
            super.onAttachedToWindow();
            ClipboardSuggestionPanel.this.getClipboardManager().addPrimaryClipChangedListener(ClipboardSuggestionPanel.this);
         }

         @Override
         protected final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            ClipboardSuggestionPanel.this.getClipboardManager().removePrimaryClipChangedListener(ClipboardSuggestionPanel.this);
         }
      });
      // Runs with clipChanged false, so a URL already offered stays hidden; the flag lives in
      // AppServices state, not in this panel.
      this.updatePasteSuggestion(false);
   }

   final ClipboardManager getClipboardManager() {
      // Looked up from the root's context on every call rather than cached; "clipboard" is the
      // Context.CLIPBOARD_SERVICE name.
      return (ClipboardManager) this.root.getContext().getSystemService("clipboard");
   }

   /**
    * Rebuilds the paste suggestion from scratch: the old paste view is always removed first. A new
    * one is added only when the copy container is not VISIBLE, the clip text is a URL and the
    * shared flag is still false. Example: a clip change to a URL with no copy suggestion shows it
    * and sets the flag; any later call with false removes it and leaves the container GONE.
    */
   public final void updatePasteSuggestion(boolean clipChanged) {
      if (clipChanged) {
         AppServices.getClipboardState().pasteSuggestionShown = false;
      }

      ClipboardManager clipboardManager = this.getClipboardManager();
      String clipText;
      // Only the first clip item is read; no clip, or an item whose getText is null such as a URI
      // or intent item, gives an empty string, which is not a URL.
      if (!clipboardManager.hasPrimaryClip()) {
         clipText = "";
      } else {
         CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
         clipText = "";
         if (text != null) {
            clipText = text.toString();
         }
      }

      String url = clipText.toString();
      if (this.pasteView != null) {
         this.pasteContainer.removeView(this.pasteView);
         this.pasteView = null;
      }

      if (this.copyContainer.getVisibility() == 0) {
         this.pasteContainer.setVisibility(8);
      } else if (!StringUtils.isUrl(url) || AppServices.getClipboardState().pasteSuggestionShown) {
         this.pasteContainer.setVisibility(8);
      } else {
         this.pasteContainer.setVisibility(0);
         AppServices.getClipboardState().pasteSuggestionShown = true;
         this.pasteView = SuggestionView.create(new Suggestion(SuggestionType.CLIPBOARD_PASTE_URL, url, url, 0), null, this.pasteContainer, this.dataSource);
         this.pasteContainer.addView(this.pasteView);
      }
   }

   /**
    * A url equal to the current copy view's display text returns at once without rebuilding. A URL
    * shows the copy container and hides paste. Anything else hides copy and brings paste back only
    * if a paste view is still a child of its container, which happens when one was added earlier
    * and then hidden by a copy suggestion.
    */
   public final void updateCopySuggestion(String url) {
      boolean showPaste = true;
      if (this.copyView != null) {
         if (url.equals(this.copyView.getDisplayText())) {
            return;
         }

         this.copyContainer.removeView(this.copyView);
         this.copyView = null;
      }

      if (StringUtils.isUrl(url)) {
         this.copyContainer.setVisibility(0);
         this.copyView = SuggestionView.create(new Suggestion(SuggestionType.CLIPBOARD_COPY, this.root.getContext().getString(R.string.suggestion_copy_url), url, 0), null, this.copyContainer, this.dataSource);
         this.copyContainer.addView(this.copyView);
         this.pasteContainer.setVisibility(8);
      } else {
         this.copyContainer.setVisibility(8);
         if (this.pasteContainer.getChildCount() <= 0) {
            showPaste = false;
         }

         if (showPaste) {
            this.pasteContainer.setVisibility(0);
         }
      }

   }

   @Override
   public final void onPrimaryClipChanged() {
      // Each clip change resets the shared flag, so a newly copied URL can be offered even if the
      // previous one already was.
      this.updatePasteSuggestion(true);
   }
}
