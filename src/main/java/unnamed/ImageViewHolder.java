/*
 * Holder that shows the same fixed drawable resource for every bound model and clears the image on
 * recycle, so a recycled view holds no drawable.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

final class ImageViewHolder extends ImpressionViewHolder {
    private final ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        this.imageView = (ImageView) itemView.findViewById(2131755329);
    }

    @Override
    public final void onBind(ListItem2 model) {
        super.onBind(model);
        this.imageView.setImageResource(2130837539);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        this.imageView.setImageDrawable(null);
    }
}
