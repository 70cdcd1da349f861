/*
 * Callback that ReactionBubblePopup fires with the clicked reaction view after it has updated its
 * selection.
 */
package unnamed;

import android.view.View;

public interface OnReactionSelectedListener
{

    void onItemClick(View view);
}
