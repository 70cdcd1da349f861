/*
 * Carries a badge button and its badge type; the public constructor ignores its byte argument and
 * passes both values to the private one.
 */
package unnamed;

import com.opera.android.bar.badge.OmniBadgeButton;

public class BadgeClickEvent 
{
    final OmniBadgeButton button;
    public final BadgeType type;

    public BadgeClickEvent(OmniBadgeButton button, BadgeType type, byte unused)
    {
        this(button, type);
    }

    private BadgeClickEvent(OmniBadgeButton button, BadgeType type)
    {
        this.button = button;
        this.type = type;
    }
	
}
