/*
 * Builds view holders for the suggestion card and the language card by view type and returns null
 * for any other type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LanguageCardViewFactory
    implements ViewHolderFactory2
{

    public LanguageCardViewFactory()
    {
    }

    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType)
    {
        byte kind;
        View view;
        // Maps the view type to a kind code first, so a single switch can choose the layout.
        if(viewType == SuggestionCardFeed.VIEW_TYPE)
            kind = 1;
        else
        if(viewType == LanguageCardFeed.VIEW_TYPE)
            kind = 2;
        else
            kind = 0;
        switch(kind)
        {
        default:
            // Unknown view types get null without inflating anything.
            return null;

        case 1:
            view = LayoutInflater.from(parent.getContext()).inflate(0x7f04012d, parent, false);
            return new SuggestionCardHolder(view);

        case 2:
            view = LayoutInflater.from(parent.getContext()).inflate(0x7f040122, parent, false);
            // The language case breaks out of the switch so the shared return below builds a
            // LanguageCardHolder.
            break;
        }
        return new LanguageCardHolder(view);
    }
}
