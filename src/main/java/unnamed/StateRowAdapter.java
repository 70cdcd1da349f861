package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A one-row adapter that a hub list shows in place of its items: a spinner while loading, or a
 * message.
 */
class StateRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int messageId;

    /** messageId 0 shows the spinner. */
    StateRowAdapter(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row;
        if (messageId == 0) {
            row = new ProgressBar(parent.getContext());
        } else {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 48, 0, 48);
            text.setText(messageId);
            row = text;
        }
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
