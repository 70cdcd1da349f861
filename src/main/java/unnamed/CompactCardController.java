/*
 * When built with the compact flag, this card controller swaps the base image container id, image
 * size and padding for alternate resources, and it always scales images with FIT_CENTER. While
 * bound it keeps one ConfigChangeListener2 subscribed on EventBus, so settings events can re-run
 * the inherited refresh. bind registers the listener lazily and unbind unregisters it, so each
 * bind needs a matching unbind.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class CompactCardController extends RecommendationCardController {

    private final boolean compact;

    /**
     * Null while unbound. It is set from the first bind until the next unbind, so repeated bind
     * calls register only once.
     */
    private ConfigChangeListener2 eventListener;

    CompactCardController(ViewGroup card, TextView counter, View settingsButton,
        boolean compact)
    {
        super(card, counter, settingsButton);
        this.compact = compact;
    }
    public final void bind(CompositeItemBase source, NewsfeedArticleItem recommendation)
    {
        super.bind(source, recommendation);
        if (eventListener == null)
        {
            eventListener = new ConfigChangeListener2(this,(byte)0);
            EventBus.register(eventListener);
        }
    }

    @Override
    public final void unbind()
    {
        super.unbind();
        if (eventListener != null)
        {
            EventBus.unregister( eventListener);
            eventListener = null;
        }
    }

    @Override
    protected final int getImageContainerId()
    {
        return compact ? 2131363177 : super.getImageContainerId();
    }

    @Override
    protected final int getImageSize(Resources resources)
    {
        return compact ? resources.getDimensionPixelSize(2131558923) : super.getImageSize(resources);
    }

    @Override
    protected final ImageView.ScaleType getScaleType()
    {
        // This ignores the compact flag, so both modes use FIT_CENTER instead of the base CENTER.
        return ImageView.ScaleType.FIT_CENTER;
    }

    @Override
    protected final int getImagePadding(Resources resources)
    {
        return compact ? resources.getDimensionPixelSize(2131558921) : super.getImagePadding(resources);
    }
}
