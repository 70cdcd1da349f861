package unnamed;

/**
 * Dumb structure for sending a view element.
 */
public class BasicElement extends BaseTabHolder {

    /**
     * Adds nothing beyond the tab given to BaseTabHolder.
     */
    public BasicElement(Tab controller) {
        super(controller);
    }

}
