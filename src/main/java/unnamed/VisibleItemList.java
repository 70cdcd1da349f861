package unnamed;

/** Told of the cards a card manager shows. */
public interface VisibleItemList {
}
