/*
 * Title-style news card that passes false for publish-time display. After the base binding sets
 * the title, it hides the title view when the text is empty so the card collapses.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class NewsTitleViewHolder extends BaseNewsViewHolder {
    public NewsTitleViewHolder(View itemView, ContextEventHandler contextHandler,
                               ItemBindListener bindListener) {
        super(itemView, contextHandler, bindListener, false);
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? View.GONE : View.VISIBLE);
    }
}
