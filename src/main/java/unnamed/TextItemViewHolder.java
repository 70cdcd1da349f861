/*
 * Shows one provider as a text button: its title, an icon tinted to contrast with the provider's
 * background color, and that background. Taps go to the item listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.opera.android.custom_views.StylingTextView;

public final class TextItemViewHolder extends ItemViewHolder
{

    private final Context context;
    protected final StylingTextView textView;

    public TextItemViewHolder(View view)
    {
        super(view);
        context = view.getContext();
        textView = (StylingTextView)view.findViewById(2131886192);
    }

    @Override
    public final void bind(final ProviderInfo providerInfo)
    {
        textView.setText(context.getResources().getString(providerInfo.titleRes));
        // summaryRes is read as a color resource here and becomes the button's background.
        int i = ResourceUtils.getColor(context, providerInfo.summaryRes);
        // Pick a text color that contrasts with the background
        int k = ResourceUtils.getColor(context, IoUtils.isDarkColor(i) ? 2131755093 : 2131755277);
        // mutate() keeps the tint below from changing the shared drawable state of other views.
        Drawable drawable = ResourceUtils.getDrawable(context, providerInfo.iconRes).mutate();
        // Only this drawable type gets the contrast tint; other drawables keep their own colors.
        if (drawable instanceof TintableDrawable)
        {
            ((TintableDrawable)drawable).applyColor(k);
        }
        int j = context.getResources().getDimensionPixelSize(2131558465);
        // The drawable gets a square size from a dimension resource before it is handed to the
        // text view.
        drawable.setBounds(0, 0, j, j);
        textView.setDrawables(drawable, null, true);
        textView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                // The listener is read at click time, so one set after bind still gets the
                // selection.
                if (itemListener != null)
                {
                    itemListener.onItemSelected(providerInfo);
                }
            }
        });
        // Uses the same background and text colors computed above, so the icon tint and the label
        // always match.
        IoUtils.tintBackground(textView, i);
        textView.setTextColor(k);
    }
}
