/*
 * Home-button hint: a bubble built from its own layout and title string, with the arrow offset by
 * 5 dp. Its subscriber hides it on navigation, session end or loss of visibility.
 */
package unnamed;

import android.app.Activity;

public final class HomeButtonHint extends BubbleHint {
    static final HintType type = HintType.HOME_BUTTON;

    @FactoryMarker
    public HomeButtonHint(Activity activity) {
        super(activity);
        setBubble(new HintBubble(activity, R.layout.home_button_hint));
        setupViews();
        setTitle(activity.getString(R.string.home_button_hint_title));
        ((ArrowHintView) this.view).setArrowOffset((int) DimensionUtils.dp(5.0f));
    }

    protected final Object createSubscriber() {
        return new HomeButtonSubscriber(this, (byte) 0);
    }

    public final HintType getType() {
        return type;
    }
}
