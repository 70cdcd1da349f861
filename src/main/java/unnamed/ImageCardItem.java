/*
 * Card item that shows one image: inflates a StylingImageView from a fixed layout, shows the given
 * drawable or else the image resource, and tints the view with the image_card_tint colour list.
 * Instances are made through CardItemFactory.createImageCard.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.StylingImageView;

final class ImageCardItem extends CardItem
{

    private final Drawable drawable;
    private final int tintResId;
    private final int layoutRes = 2130903156;
    private final int imageResource = 0;


    /**
     * viewId is the view id passed to CardItem; -1 keeps the layout's id.
     */
    private ImageCardItem(Drawable icon, View.OnClickListener onClickListener, int viewId)
    {
        super(onClickListener, viewId, (byte) 0);
        this.drawable = icon;
        this.tintResId = R.color.image_card_tint;
    }

    ImageCardItem(Drawable icon, View.OnClickListener onClickListener, int viewId, byte unused)
    {
        this(icon, onClickListener, viewId);
    }

    @Override
    protected final View inflateView(ViewGroup parent, LayoutInflater inflater)
    {
        // With attachToRoot false the view comes back unattached; CardListBuilder adds it to the
        // parent after CardItem has set it up.
        StylingImageView imageView = (StylingImageView)inflater.inflate(this.layoutRes, parent, false);
        // The resource is set first and is replaced by the drawable when one was given; with a
        // null drawable the resource is set again.
        imageView.setImageResource(this.imageResource);
        if (this.drawable != null)
            imageView.setImageDrawable(this.drawable);
        else
            imageView.setImageResource(this.imageResource);
        if (this.tintResId != 0)
            imageView.setTint(ResourceUtils.getColorStateList(parent.getContext(), this.tintResId));
        return imageView;
    }
}
