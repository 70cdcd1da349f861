/*
 * Shows a card with a headline taken from the item's channel title, a background image loaded for
 * a City, and a source label that opens a city picker. The City is fetched through the manager's
 * loadCity once per item and cached on the item, so later binds reuse it. When the image is shown,
 * the headline and label switch to white over a darkening filter. Unbinding clears the image and
 * restores the theme colours. isBound keeps an asynchronous result from acting on a holder that
 * has been unbound.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingTextView;

public final class ArticleNewsViewHolder extends BaseViewHolder {

    AsyncImageView image;
    private TextView headline;
    private StylingTextView sourceLabel;
    /**
     * Set in bindItem and cleared in onUnbind. The load callback checks it before it starts an
     * image load.
     */
    boolean isBound;

    ArticleNewsViewHolder(View itemView) {
        super(itemView);

        this.image = (AsyncImageView) itemView.findViewById(R.id.image);

        this.headline = (TextView) itemView.findViewById(R.id.title);
        this.sourceLabel = (StylingTextView) itemView.findViewById(R.id.source_label);

        sourceLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CityList cityList = AppServices.getChannelsManager().getBackend().cities.getCityList();
                // The picker opens only when the backend has a non-empty city list; with a null or
                // empty list the tap does nothing.
                if (cityList == null || cityList.cities.isEmpty()) return;

                CityPickerDialog sourceDialog = new CityPickerDialog();
                sourceDialog.show(image.getContext());
            }
        });

        // The holder starts in the no-image colour scheme until an image is actually shown.
        updateColors(false);
    }

    @Override
    public final void bindItem(ListItem item) {

        this.isBound = true;

        final CarouselItemData data = (CarouselItemData) item;
        // Used by both the cached path and the fetched path below. Null results and results that
        // arrive after unbind are dropped.
        final ResultCallback<City> loadCallback = new ResultCallback<City>() {
            @Override
            public void onLoaded(City result) {
                if (result == null || !isBound) return;

                // The listener removes itself on the first show or hide, so one load flips the
                // colours at most once, and only onShow switches to the image scheme.
                image.showHideListener = new ShowHideListener() {
                    @Override
                    public void onHide() {
                        image.showHideListener = null;
                    }

                    @Override
                    public void onShow() {
                        image.showHideListener = null;
                        updateColors(true);
                    }
                };

                image.load(result.imageUrl, 0);
            }
        };

        // A City already cached on the item is used at once. Otherwise it is fetched by the
        // channel id and stored on the item before being handed on, so the item keeps it even if
        // this holder has been unbound by then.
        if (data.loadedArticle != null) {
            loadCallback.onLoaded(data.loadedArticle);
        } else {
            final Channel source = data.source;
            data.title.loadCity(source.id, new ResultCallback<City>() {
                @Override
                public void onLoaded(City result) {
                    data.loadedArticle = result;
                    loadCallback.onLoaded(result);
                }
            });
        }

        this.headline.setText(data.source.title);

    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();

        this.isBound = false;

        this.image.clear();
        // Dropping the listener stops a pending show from switching the colours after unbind.
        this.image.showHideListener = null;
        updateColors(false);
    }

    @Override
    public final void applyMargins(int left, int top, int right, int bottom) {
    }

    /**
     * With true, the image gets the black_alpha_06 filter and the text turns white. With false,
     * the filter is removed and the theme's primary text colour is used. The headline, the label
     * text and the label drawable always share one colour.
     */
    private void updateColors(boolean bitmapExists) {
        final Context context = image.getContext();
        int textColor;

        if (bitmapExists) {
            image.setColorFilter(ResourceUtils.getColor(context, R.color.black_alpha_06));
            textColor = ResourceUtils.getColor(context, R.color.white);
        } else {
            image.clearColorFilter();
            textColor = ResourceUtils.getColor(context, R.color.theme_primary_text);
        }

        headline.setTextColor(textColor);
        sourceLabel.setTextColor(textColor);
        sourceLabel.setDrawableColor(ColorStateList.valueOf(textColor));
    }
}
