/*
 * Popup that shows a row of reaction views below its anchor, tracks which one is selected and
 * slides the row in on entrance. Callers fill itemContainer, may preselect an index and set the
 * listener; a click then updates the selection before the view is passed to the listener.
 * Scrolling the selection into view needs a laid-out popup, so a request made too early is kept in
 * needsScroll and carried out from onLayout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class ReactionBubblePopup extends BasePopup
    implements android.view.View.OnClickListener
{

    private boolean needsScroll;
    LinearLayout itemContainer;
    /**
     * Child index of the selected reaction view, or -1 when none is selected.
     */
    int selectedIndex;
    OnReactionSelectedListener listener;

    public ReactionBubblePopup(Context context)
    {
        super(context);
        selectedIndex = -1;
        setContentLayout(2130968931);
        position = PopupPosition.BELOW;
    }

    public final void updateBackground()
    {
        getBubbleView().setBackgroundResource(2130837760);
        if (arrowView != null)
        {
            ((ImageView) (arrowView)).setImageResource(2130837757);
        }
    }

    public final void animateEntrance(ViewGroup viewGroup, PopupParams popupparams)
    {
        super.animateEntrance(viewGroup, popupparams);
        // Each child starts one dimension lower and half transparent, then rises and fades in. The
        // delay grows by 10 ms per child, so the fourth child (j = 3) starts 30 ms after the
        // first.
        int i = itemContainer.getResources().getDimensionPixelSize(2131558784);
        for (int j = 0; j < itemContainer.getChildCount(); j++)
        {
            View view = itemContainer.getChildAt(j);
            view.setTranslationY(i);
            view.setAlpha(0.5F);
            ViewPropertyAnimator viewpropertyanimator = view.animate();
            viewpropertyanimator.translationY(0.0F).alpha(1.0F).setStartDelay(j * 10).setDuration(view.getResources().getInteger(2131623968));
            viewpropertyanimator.start();
        }

    }

    public final void onClick(View view)
    {
        // Until a listener is set, clicks change neither the selection nor anything else.
        if (listener != null)
        {
            setSelectedIndex(itemContainer.indexOfChild(view));
            listener.onItemClick(view);
        }
    }

    protected final void initViews()
    {
        itemContainer = (LinearLayout)findViewById(2131886412);
    }

    protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        scrollToSelected(true);
    }

    protected final void onDismissed()
    {
        dismissed = true;
        super.onDismissed();
    }

    final void setSelectedIndex(int i)
    {
        // Clearing the previous child first keeps at most one child selected; an index of -1 only
        // clears.
        if (selectedIndex != -1)
        {
            itemContainer.getChildAt(selectedIndex).setSelected(false);
        }
        selectedIndex = i;
        if (selectedIndex != -1)
        {
            itemContainer.getChildAt(selectedIndex).setSelected(true);
        }
        // If the popup is already laid out, the scroll happens now without animation; otherwise
        // onLayout carries it out animated.
        needsScroll = true;
        scrollToSelected(false);
    }

    private void scrollToSelected(boolean animate)
    {
        if (needsScroll && getHeight() > 0)
        {
            // The request is consumed before the index check, so a rejected index drops it instead
            // of retrying on the next layout.
            needsScroll = false;
            if (selectedIndex < 0 || selectedIndex > itemContainer.getChildCount())
            {
                return;
            }
            View view = itemContainer.getChildAt(selectedIndex);
            // Asks the ancestors to scroll until the selected child's own bounds are on screen.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), animate);
        }
    }
}
