/*
 * Caches the child views of one cell in an image row, each looked up once by id under the given
 * root. It also builds a CompactCardController on the cell's source-controller view.
 * ImageRowViewHolder fills these views on bind and clears the image and the controller on unbind.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.android.recommendations.views.SizeNotifyingImageView;

final class ImageRowItemHolder {

    public final ViewGroup root;
    final SizeNotifyingImageView image;
    final TextView sourceLabel;
    final TextView titleView;
    final CircleImageView avatar;
    final TextView dateView;
    final RecommendationCardController source;

    ImageRowItemHolder(ViewGroup root) {
        this.root = root;
        this.source = new CompactCardController(null,
                null,
                root.findViewById(R.id.card_source_controller), false);
        this.image = (SizeNotifyingImageView) root.findViewById(R.id.card_image);
        this.sourceLabel = (TextView) root.findViewById(R.id.card_provider);
        this.titleView = (TextView) root.findViewById(R.id.title);
        this.avatar = (CircleImageView) root.findViewById(R.id.card_avatar);
        this.dateView = (TextView) root.findViewById(R.id.date);
    }
}
