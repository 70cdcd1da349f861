package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A start page card as the backend describes it and the card storage keeps it: type, id, the
 * visible and selected flags, the main flags and the serialized card data that CardParser reads.
 * Listeners hear of each change of these.
 */
public final class CardSpec {
    public static final int NO_ID = -1;

    public CardType type;
    public boolean visible;
    public boolean selected;
    public final int id;
    public int position;
    public byte[] data = new byte[0];
    private final List<ItemStateListener> listeners = new ArrayList<>();

    public CardSpec(CardType type, boolean visible, boolean selected, int id) {
        this.type = type;
        this.visible = visible;
        this.selected = selected;
        this.id = id;
    }

    public void update(CardType type, int mainFlags, byte[] data) {
        this.type = type;
        this.position = mainFlags;
        this.data = data;
        notifyChanged();
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            notifyChanged();
        }
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            notifyChanged();
        }
    }

    public void addListener(ItemStateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ItemStateListener listener) {
        listeners.remove(listener);
    }

    public void setListener(ItemStateListener listener) {
        addListener(listener);
    }

    public void clearListener(ItemStateListener listener) {
        removeListener(listener);
    }

    private void notifyChanged() {
        for (ItemStateListener listener : new ArrayList<>(listeners)) listener.onChanged(this);
    }
}
