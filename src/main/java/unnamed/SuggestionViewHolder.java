/*
 * Recycler holder that keeps its SuggestionView typed for later binding.
 */
package unnamed;

import com.opera.android.SuggestionView;

public final class SuggestionViewHolder extends RecyclerHolder {
	final SuggestionView view;

	public SuggestionViewHolder(SuggestionView view) {
		super(view);
		this.view = view;
	}
}
