package unnamed;

/**
 * Dumb structure for sending a view element.
 */
public class BasicElement extends TabHolder2 {

    /**
     * Adds nothing beyond the tab given to TabHolder2.
     */
    public BasicElement(Tab controller) {
        super(controller);
    }

}
