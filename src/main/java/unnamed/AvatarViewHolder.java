/*
 * Card holder for a publisher photo. The constructor applies ViewStyler to the round
 * publisher_photo view, and while the holder is attached to a RecyclerView it stays registered in
 * the shared ItemGroupTracker under its item's title.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.opera.android.custom_views.CircleImageView;

final class AvatarViewHolder extends PublisherCardViewHolder {
    private ItemGroupTracker actions;

    /**
     * The byte parameter is unused and only picks this constructor, which forwards to the private
     * one.
     */
    AvatarViewHolder(View itemView,
                     ItemGroupTracker actions,
                     byte ignored) {
        this(itemView, actions);
    }

    private AvatarViewHolder(View itemView,
                             ItemGroupTracker actions) {
        super(itemView);
        this.actions = actions;
        ViewStyler.applyStyle((CircleImageView) itemView.findViewById(R.id.publisher_photo));
    }

    @Override
    public final void attachRecyclerView(RecyclerView recyclerView) {
        super.attachRecyclerView(recyclerView);
        this.actions.addItem(this.item.getTitle(), this);
    }

    @Override
    public final void detachRecyclerView(RecyclerView recyclerView) {
        super.detachRecyclerView(recyclerView);
        this.actions.removeItem(this.item.getTitle(), this);
    }
}
