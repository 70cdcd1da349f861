package com.opera.android.favorites;

import com.opera.android.utilities.GURL;

import java.util.UUID;

/**
 * Stand-in for a favorite of the native favorites store (libmini, which cannot be had): a plain
 * node that keeps what it is given. NativeFavorites holds the tree and stores it.
 */
public class NativeFavorite {
    final long id;
    String guid = UUID.randomUUID().toString();
    String title;
    String url;
    String path;
    String data;
    NativeFolder parent;
    int partnerId;
    int partnerParentId;
    int partnerVersion;
    int partnerFlags;
    int usageCount;

    NativeFavorite(long id, String title, String url) {
        this.id = id;
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
    }

    public long getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        NativeFavorites.getInstance().changed(this, NativeFavorites.Observer.CHANGED_TITLE);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(GURL url) {
        this.url = url.toString();
        NativeFavorites.getInstance().changed(this, NativeFavorites.Observer.CHANGED_URL);
    }

    /** The saved page file of a saved page, else null. */
    public String getPath() {
        return path;
    }

    public String getSummary() {
        return url;
    }

    /** Opening counts a use, which is reported for partner content. */
    public void open() {
        usageCount++;
        NativeFavorites.getInstance().save();
    }

    public boolean isEditable() {
        return true;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isDraggable() {
        return true;
    }

    public boolean isFolder() {
        return false;
    }

    /** Under the devices root, that is from another device, rather than under the local root. */
    public boolean isSynced() {
        for (NativeFolder f = parent; f != null; f = f.parent) {
            if (f == NativeFavorites.getInstance().devicesRoot) return true;
        }
        return false;
    }

    public int getPosition() {
        return parent == null ? -1 : parent.children.indexOf(this);
    }

    public long getParentId() {
        return parent == null ? 0 : parent.id;
    }

    public void remove() {
        NativeFavorites.nativeRemove(NativeFavorites.getInstance().nativePointer, id);
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public int getPartnerParentId() {
        return partnerParentId;
    }

    public void setPartnerParentId(int partnerParentId) {
        this.partnerParentId = partnerParentId;
    }

    public int getPartnerVersion() {
        return partnerVersion;
    }

    public void setPartnerFlags(int partnerFlags) {
        this.partnerFlags = partnerFlags;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void resetUsageCount() {
        usageCount = 0;
        NativeFavorites.getInstance().save();
    }
}
