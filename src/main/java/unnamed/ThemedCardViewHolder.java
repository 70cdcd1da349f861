/*
 * Publisher card holder that recolors its title and description with the secondary themed text
 * color and applies the themed style to the logo. This runs after the base constructor has looked
 * up its views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;

final class ThemedCardViewHolder extends PublisherCardViewHolder {
    ThemedCardViewHolder(View view) {
        super(view);
        int color = ResourceUtils.getColor(view.getContext(), R.color.themed_text_secondary);
        ((TextView) view.findViewById(R.id.title)).setTextColor(color);
        ((TextView) view.findViewById(R.id.description)).setTextColor(color);
        IoUtils.applyThemedStyle((CircleImageView) view.findViewById(R.id.channel_logo));
    }
}
