/*
 * Holds a badge button and a badge type; the public constructor ignores its byte argument and
 * passes both values to the private constructor.
 */
package unnamed;

import com.opera.android.bar.badge.OmniBadgeButton;

public class BadgeUpdateEvent {

    final OmniBadgeButton button;
    public final BadgeType type;

    public BadgeUpdateEvent(OmniBadgeButton button, BadgeType type, byte unused)
    {
        this(button, type);
    }

    private BadgeUpdateEvent(OmniBadgeButton button, BadgeType type)
    {
        this.button = button;
        this.type = type;
    }
}
