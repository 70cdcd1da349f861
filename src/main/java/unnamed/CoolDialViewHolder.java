/*
 * Holder for one cool-dial tile. It finds the thumbnail, title and container views, then
 * overwrites their padding, sizes and margins with the scaled values in the shared LayoutMetrics.
 * It also attaches a debounced click listener that reads the bound Site at click time.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.snow.CoolDialThumbnail;

public final class CoolDialViewHolder extends RecyclerHolder {
    public Site item;
    public final CoolDialThumbnail thumbnail;
    public final TextView title;
    public final FrameLayout container;

    public CoolDialViewHolder(View itemView) {
        super(itemView);
        this.thumbnail = (CoolDialThumbnail) itemView.findViewById(R.id.cool_dial_thumbnail);
        this.title = (TextView) itemView.findViewById(R.id.cool_dial_title);
        this.container = (FrameLayout) itemView.findViewById(R.id.cool_dial_thumbnail_container);
        // The first holder builds the metrics from its own freshly inflated, unscaled views; later
        // holders reuse them and only apply them.
        if (CoolDialAdapter.metrics == null) {
            CoolDialAdapter.metrics = new LayoutMetrics(itemView, this.container);
        }

        this.container.setPadding(CoolDialAdapter.metrics.paddingLeft,
                CoolDialAdapter.metrics.paddingTop, CoolDialAdapter.metrics.paddingRight,
                CoolDialAdapter.metrics.paddingBottom);
        // Assumes the thumbnail sits in a FrameLayout and the title in a LinearLayout; these casts
        // follow the item layout.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)this.thumbnail.getLayoutParams();
        fl.height = CoolDialAdapter.metrics.thumbHeight;
        fl.width = CoolDialAdapter.metrics.thumbWidth;
        this.thumbnail.setLayoutParams(fl);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)this.title.getLayoutParams();
        ll.width = CoolDialAdapter.metrics.titleWidth;
        this.title.setLayoutParams(ll);
        // Margins are set on the layout params the inflater created against the parent, so they
        // replace the unscaled values read into LayoutMetrics.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
        lp.bottomMargin = CoolDialAdapter.metrics.marginBottom;
        lp.topMargin = CoolDialAdapter.metrics.marginTop;
        lp.leftMargin = CoolDialAdapter.metrics.marginLeft;
        lp.rightMargin = CoolDialAdapter.metrics.marginRight;
        // The params were changed in place, so a new layout pass is requested for them to take
        // effect.
        itemView.requestLayout();
        itemView.setOnClickListener(new ThumbnailClickListener(this));
    }
}
