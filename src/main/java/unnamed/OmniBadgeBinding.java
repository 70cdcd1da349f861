/*
 * A BadgeClickEvent that keeps its own references to the same button and badge type it passes to
 * the superclass constructor.
 */
package unnamed;

import com.opera.android.bar.badge.OmniBadgeButton;

public class OmniBadgeBinding extends BadgeClickEvent {

    final OmniBadgeButton button;

    public final BadgeType state;

    private OmniBadgeBinding(OmniBadgeButton omniBadgeButton, BadgeType badgeType) {
        super(omniBadgeButton, badgeType, (byte) 0);
        this.button = omniBadgeButton;
        this.state = badgeType;
    }

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public OmniBadgeBinding(OmniBadgeButton omniBadgeButton, BadgeType badgeType, byte b) {
        this(omniBadgeButton, badgeType);
    }
}
