package unnamed;

/**
 * Key grouping objects registered through EventBus2.registerForChannel.
 */
public enum BusChannel {
   Main;
}
