package unnamed;

import android.view.View;

/**
 * Grid cell for EmptyMarker. It ignores the bound item, and a tap posts a transition that opens a
 * new ContentHubFragment with TransitionMode.ADD.
 */
final class AddHubViewHolder extends HubViewHolder {

    AddHubViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Object item) {
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentTransitionBuilder builder;
                (builder = FragmentTransitionOptions.builder(new ContentHubFragment())).transition =
                        TransitionMode.ADD;
                builder.transitStyle = 4099;
                EventBus.post(builder.build());
            }
        });
    }
}
