package unnamed;

/** Told when a card's type, data, visible or selected flag changes. */
public interface ItemStateListener {
    void onChanged(CardSpec card);
}
