package unnamed;

final class CanScrollUpCheck implements Eligibility {
    final StartPageController controller;

    CanScrollUpCheck(final StartPageController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean check() {
        // When the holder of position 0 sits exactly at the top, scrolling up is ruled out.
        // Otherwise the recycler view decides.
        final android.support.v7.widget.RecyclerView.ViewHolder headerHolder =
                controller.recyclerView.findViewHolderForAdapterPosition(0);
        if (headerHolder == null
                || headerHolder.itemView.getTop() != 0) {
            return controller.recyclerView.canScrollVertically(-1);
        }
        return false;
    }
}
