package unnamed;

/** The speed dial card: it has no data of its own. */
public final class StandaloneItem extends BaseItem {
}
