package unnamed;

/**
 * Holder of a single tab; only this package can create it.
 */
public class TabHolderInternal extends TabHolder2 {
    TabHolderInternal(Tab tabValue) {
        super(tabValue);
    }
}
