/*
 * Shows one provider as a round icon on the provider's background color and reports taps to the
 * holder's item listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.custom_views.CircleImageView;

public final class CircleItemViewHolder extends ItemViewHolder
{

    private final Context context;
    private final LinearLayout.LayoutParams layoutParams;

    public CircleItemViewHolder(View view)
    {
        super(view);
        context = view.getContext();
        // A single dimension is read once per holder and used for both width and height, keeping
        // the icon square.
        int i = context.getResources().getDimensionPixelSize(2131558464);
        layoutParams = new LinearLayout.LayoutParams(i, i);
    }

    @Override
    public final void bind(final ProviderInfo providerInfo)
    {
        int i = ResourceUtils.getColor(context, providerInfo.summaryRes);
        // mutate() gives this holder its own drawable state, so changes don't spread to other
        // users of the same resource.
        Drawable drawable = ResourceUtils.getDrawable(context, providerInfo.iconRes).mutate();
        itemView.setLayoutParams(layoutParams);
        ((CircleImageView)itemView).setImageDrawable(drawable);
        itemView.setBackgroundColor(i);
        itemView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                // The listener is read at click time; if none is set, the tap does nothing.
                if (itemListener != null)
                {
                    itemListener.onItemSelected(providerInfo);
                }
            }
        });
    }
}
