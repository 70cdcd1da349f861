/*
 * Renders a carousel list entry by casting it to CarouselItem and binding the single item held by
 * its wrapped adapter inside a child container. An empty adapter throws, and with two or more
 * items nothing is bound.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class CarouselHolder extends TrendingHeaderHolder {
    private CarouselItem viewModel;

    CarouselHolder(View view, ViewGroup viewGroup) {
        super(view, viewGroup);
    }

    @Override
    public final void onBind(ListItem2 listItem2) {
        this.viewModel = (CarouselItem) listItem2;
        ListWrapperAdapter listAdapter = this.viewModel.content;
        // Content size decides the case: 0 throws, 1 binds that item, and any larger size falls
        // through without binding.
        if (listAdapter.size() == 0) {
            throw new UnsupportedOperationException();
        } else if (listAdapter.size() == 1) {
            ListItem2 listItem22 = listAdapter.getItems().get(0);
            // The child holder is built and attached only once, so later binds reuse it instead of
            // adding another view to the container.
            if (this.childHolder == null) {
                this.childHolder = listAdapter.getViewHolderFactory().createViewHolder(this.parentGroup, listItem22.getViewType());
                ((ViewGroup) this.rootView.findViewById(R.id.carousel_child_container)).addView(this.childHolder.itemView);
            }
            this.childHolder.bind(listItem22, this.impressionManager);
        }
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
    }
}
