package unnamed;

/**
 * Key grouping objects registered through EventBus.registerForChannel.
 */
public enum BusChannel {
   Main;
}
