/*
 * Immutable view element carrying a title, an icon phase, a Mode3 target, a position and an
 * optional enabled flag for a Tab. It can only be built through its two factories. createDefault
 * always uses Phase.FIRST and keeps the caller's enabled value. createToggle puts the on/off state
 * in the icon instead (SECOND when on, THIRD when off) and leaves enabled null.
 */
package unnamed;

/**
 * Dumb structure for sending a view element.
 */
public class ActionElement extends BaseTabHolder {

    public final String title;
    public final Phase icon;
    public final Mode3 target;
    public final int position;
    public final Boolean enabled;

    private ActionElement(
            Tab controller,
            String title,
            Phase icon,
            Mode3 target,
            int position,
            Boolean enabled) {
        super(controller);
        this.title = title;
        this.icon = icon;
        this.target = target;
        this.position = position;
        this.enabled = enabled;
    }

    public static ActionElement createDefault(
            Tab controller,
            String title,
            Mode3 target,
            int position,
            Boolean enabled) {
        return new ActionElement(controller, title, Phase.FIRST, target, position, enabled);
    }

    public static ActionElement createToggle(
            Tab controller,
            String title,
            Mode3 target,
            int position,
            boolean enabled) {
        Phase icon = enabled ? Phase.SECOND : Phase.THIRD;
        return new ActionElement(controller, title, icon, target, position, null);
    }
}
