package unnamed;

import android.view.View;

public class ItemViewHolder2 extends RecyclerHolder {
	ItemClickListener listener;

	ItemViewHolder2(View itemView) {
		super(itemView);
	}

	/**
	 * The listener is read at click time, so one set after bind still applies. With none set,
	 * clicks do nothing.
	 */
	public void bind(final NewsMessage item) {
		this.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if(ItemViewHolder2.this.listener != null) {
					ItemViewHolder2.this.listener.onItemClick(item, ItemViewHolder2.this.getAdapterPosition());
				}

			}
		});
	}
}
