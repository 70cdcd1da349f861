/*
 * Shows the NewsVideoItem children of an ImageRowAdapterData in two fixed cells, item1 and item2.
 * On bind, it sets each child's text, avatar and date at once but waits to load the thumbnail
 * until the image view reports its size, so the URL matches the drawn size. A tap on a cell hands
 * that cell's child to the row's attachChild. Taps after unbind are ignored because adapterData is
 * cleared.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

import java.util.ArrayList;
import java.util.List;

public final class ImageRowViewHolder extends BaseViewHolder
        implements View.OnClickListener {

    /**
     * Child i is drawn into the cell at index i; only two cells exist.
     */
    private final List<ImageRowItemHolder> rowHolders = new ArrayList<>(2);
    private ImageRowAdapterData adapterData;

    public ImageRowViewHolder(View itemView) {
        super(itemView);

        rowHolders.add(new ImageRowItemHolder((ViewGroup) itemView.findViewById(R.id.item1)));
        rowHolders.add(new ImageRowItemHolder((ViewGroup) itemView.findViewById(R.id.item2)));

        for (ImageRowItemHolder holder : rowHolders) {
            holder.root.setOnClickListener(this);
        }
    }

    @Override
    public final void bindItem(ListItem listItem) {
        super.bindItem(listItem);

        adapterData = (ImageRowAdapterData) listItem;

        // A row with one child fills only the first cell.
        for (int i = 0; i < adapterData.getChildCount(); i++) {
            final NewsVideoItem item = (NewsVideoItem)
                    adapterData.getChild(i);

            final ImageRowItemHolder holder = rowHolders.get(i);
            final ImageRowAdapterData dataCopy = adapterData;

            final SizeNotifyingImageView imageView = holder.image;
            // The listener removes itself on the first size report, so each bind triggers one
            // thumbnail load at the view's measured size.
            imageView.sizeListener = new OnSizeKnownListener() {
                @Override
                public void onSizeKnown(int width, int height) {
                    imageView.sizeListener = null;

                    String sizedUrl = item.getThumbnailUrl(width, height);
                    // 4608: image load flags for the row thumbnails
                    imageView.loadSized(sizedUrl, width, height, 4608);
                }
            };

            IoUtils.setSourceText(holder.sourceLabel, item.newsItem.sourceName);
            holder.titleView.setText(item.getTitle());

            String avatarUrl = ImageRowAdapterData.getImageUrl(item);
            // The avatar is hidden only when there is no preview URI and the item's video URL is
            // also null.
            holder.avatar.setVisibility((avatarUrl != null) ? View.VISIBLE : View.GONE);
            if (avatarUrl != null) {
                int avatarSize = holder.avatar.getResources().
                        getDimensionPixelSize(R.dimen.nf_recommendation_card_avatar_size);
                IoUtils.loadAvatar(holder.avatar, avatarUrl, avatarSize, item);
            }

            holder.dateView.setText(ImageRowAdapterData.getDisplayText(item));

            holder.source.bind(dataCopy, item);
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();

        for (ImageRowItemHolder holder : rowHolders) {
            // Every cell is cleared, including one that the last bind did not fill.
            holder.image.clear();
            holder.source.unbind();
        }

        adapterData = null;
    }

    @Override
    public final void onClick(View v) {
        // A click that arrives after unbind is ignored.
        if (adapterData == null) return;

        switch (v.getId()) {
            case R.id.item1:
                adapterData.attachChild(adapterData.getChild(0));
                break;
            case R.id.item2:
                adapterData.attachChild(adapterData.getChild(1));
                break;
            default:
        }
    }
}
