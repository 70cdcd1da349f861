package unnamed;

import android.view.Gravity;

/** The corner of the screen the main menu opens from: the top end on tablets, the bottom end (by the bottom bar's menu button) on phones. */
public final class AnchorPoint {
    public static final int DEFAULT_LTR = Gravity.TOP | Gravity.RIGHT;
    public static final int DEFAULT_RTL = Gravity.TOP | Gravity.LEFT;
    public static final int PHONE_LTR = Gravity.BOTTOM | Gravity.RIGHT;
    public static final int PHONE_RTL = Gravity.BOTTOM | Gravity.LEFT;

    private AnchorPoint() {
    }
}
