/*
 * Card item that shows fixed text: inflates a TextView from a fixed layout, sets a fixed string
 * resource, and always uses the suggestion_follow_button id with the caller's click listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextCardItem extends CardItem
{

    private final int textResId;
    private final int layoutRes;
    
    private TextCardItem(View.OnClickListener listener)
    {
        super(listener, R.id.suggestion_follow_button, (byte) 0);
        this.layoutRes = 2130903100;
        this.textResId = 2131297150;
    }
    
    public TextCardItem(View.OnClickListener listener, byte unused)
    {
        this(listener);
    }

    @Override
    protected final View inflateView(ViewGroup parent, LayoutInflater inflater)
    {
        // With attachToRoot false, inflate returns the TextView itself rather than the parent, so
        // the cast holds and CardItem can configure the view before it is added.
        TextView textView = (TextView)inflater.inflate(this.layoutRes, parent, false);
        if (this.textResId != 0)
            textView.setText(this.textResId);
        return textView;
    }
}
