/*
 * View holder for one ad row: it looks up the thumbnail, title and call-to-action views once. The
 * mutable ad field records which entry is bound, so the adapter can skip rebinding the same one
 * and release it on recycle.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

public final class AdFeedItemHolder extends RecyclerHolder {
    public com.facebook.ads.l ad;
    public final AsyncImageView thumbnail;
    public final TextView title;
    public final TextView callToAction;

    public AdFeedItemHolder(View v) {
        super(v);
        thumbnail = (AsyncImageView) v.findViewById(R.id.item_thumbnail);
        title = (TextView) v.findViewById(R.id.item_title);
        callToAction = (TextView) v.findViewById(R.id.ad_call_to_action);
    }
}
