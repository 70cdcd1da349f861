package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "more" row FeedController puts after the fresh items of a refresh while older items wait in
 * its backlog; tapping it shows the next of them (FeedController.loadMore).
 */
final class MoreItem extends ListItem2 {
    static final int VIEW_TYPE = IoUtils.nextViewType();
    final FeedController controller;

    MoreItem(FeedController controller) {
        this.controller = controller;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    static ImpressionViewHolder createHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setText(R.string.news_load_more);
        view.setGravity(android.view.Gravity.CENTER);
        view.setMinHeight((int) DensityUtils.dp(48));
        return new ImpressionViewHolder(view) {
            @Override
            public final void onBind(final ListItem2 item) {
                super.onBind(item);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ((MoreItem) item).controller.loadMore();
                    }
                });
            }
        };
    }
}
