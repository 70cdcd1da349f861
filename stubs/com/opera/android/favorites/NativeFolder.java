package com.opera.android.favorites;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a folder of the native favorites store (libmini, which cannot be had): keeps its
 * children in order.
 */
public class NativeFolder extends NativeFavorite {
    final List<NativeFavorite> children = new ArrayList<>();
    int partnerGroupId;
    long lastModified = System.currentTimeMillis();

    NativeFolder(long id, String title) {
        super(id, title, "");
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    public int size() {
        return children.size();
    }

    public NativeFavorite getChild(int index) {
        return children.get(index);
    }

    public void add(NativeFavorite child) {
        insert(children.size(), child);
    }

    /** Moves child, wherever it is, to index of this folder. */
    public void insert(int index, NativeFavorite child) {
        NativeFavorites.getInstance().move(child, this, index);
    }

    /** Moves the children of other to the end of this folder and removes other. */
    public void merge(NativeFolder other) {
        while (other.size() > 0) add(other.getChild(0));
        other.remove();
    }

    public int getPartnerGroupId() {
        return partnerGroupId;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isSelectable() {
        return true;
    }

    /** The roots are special: they can't be edited, moved or deleted. */
    public boolean isSpecial() {
        return parent == null;
    }
}
