/*
 * Base row holder that, once bound, forwards each row click with the bound message and its current
 * adapter position to the listener.
 */
package unnamed;

import android.view.View;

public class NewsMessageViewHolder extends RecyclerHolder {
	ItemClickListener listener;

	NewsMessageViewHolder(View itemView) {
		super(itemView);
	}

	public void bind(final NewsMessage item) {
		this.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The adapter sets the listener after bind, so it is read only at click time.
				if(NewsMessageViewHolder.this.listener != null) {
					NewsMessageViewHolder.this.listener.onItemClick(item, NewsMessageViewHolder.this.getAdapterPosition());
				}

			}
		});
	}
}
