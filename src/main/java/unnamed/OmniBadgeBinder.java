/*
 * Holds an omnibar badge button together with a badge type; both are fixed when the object is
 * built.
 */
package unnamed;

import com.opera.android.bar.badge.OmniBadgeButton;

public class OmniBadgeBinder {

    final OmniBadgeButton button;

    public final BadgeType state;

    private OmniBadgeBinder(OmniBadgeButton omniBadgeButton, BadgeType badgeType) {
        this.button = omniBadgeButton;
        this.state = badgeType;
    }

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public OmniBadgeBinder(OmniBadgeButton omniBadgeButton, BadgeType badgeType, byte b) {
        this(omniBadgeButton, badgeType);
    }
}
