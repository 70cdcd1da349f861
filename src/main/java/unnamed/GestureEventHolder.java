/*
 * Holds one GestureEvent in a final public field.
 */
package unnamed;

public class GestureEventHolder {

    final public GestureEvent event;

    public GestureEventHolder(GestureEvent event) {
        this.event = event;
    }

}
