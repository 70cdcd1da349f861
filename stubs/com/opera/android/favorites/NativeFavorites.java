package com.opera.android.favorites;

import com.opera.android.utilities.GURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native favorites store of libmini, which cannot be had. It keeps the tree it is
 * given (a local root for this device, a devices root for synced devices, and the saved pages) in
 * memory, stores it as JSON in favorites.json under the base directory after each change, and
 * tells the observers of every change.
 */
public class NativeFavorites {
    /** Told of the store's changes; ids are of NativeFavorite nodes. */
    public abstract static class Observer {
        /** Change types given to onChanged. */
        public static final int CHANGED_TITLE = 1;
        public static final int CHANGED_URL = 2;
        public static final int CHANGED_CONTENT = 3;

        public abstract void onReady();

        public abstract void onLoaded();

        public abstract void onAdded(long id, long parentId, int index);

        public abstract void onRemoved(long id, long parentId, int index, int type, boolean multiSelect);

        public abstract void onChanged(long id, long parentId, int index, int type);

        public abstract void onMoved(long id, long oldParentId, int oldIndex, long newParentId, int newIndex);

        public abstract void onPartnerContentActivated(long fileId, long blobId);
    }

    private static NativeFavorites instance;

    public final long nativePointer = 1;
    private static final List<Observer> observers = new ArrayList<>();
    private final Map<Long, NativeFavorite> byId = new HashMap<>();
    private long nextId = 1;
    NativeFolder localRoot;
    NativeFolder devicesRoot;
    private NativeFolder savedPagesRoot;
    private File file;
    private boolean loaded;
    private String savedPageDirectory;
    private String feedsTitle;
    private int feedsSettings;
    private int thumbnailSize;

    public static NativeFavorites getInstance() {
        if (instance == null) {
            instance = new NativeFavorites();
            instance.reset();
        }
        return instance;
    }

    private void reset() {
        byId.clear();
        nextId = 1;
        localRoot = newFolder("");
        devicesRoot = newFolder("");
        savedPagesRoot = newFolder("");
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public static void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Loads the tree stored under dir, replacing what was held, and tells a new store bound. */
    public static void nativeSetBaseDirectory(long ptr, String dir) {
        NativeFavorites f = getInstance();
        observers.clear();
        f.reset();
        f.file = new File(dir, "favorites.json");
        if (f.file.exists()) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(f.file.toPath()), StandardCharsets.UTF_8));
                f.nextId = json.getLong("nextId");
                f.byId.clear();
                f.localRoot = (NativeFolder) f.read(json.getJSONObject("local"), null);
                f.devicesRoot = (NativeFolder) f.read(json.getJSONObject("devices"), null);
                f.savedPagesRoot = (NativeFolder) f.read(json.getJSONObject("saved"), null);
            } catch (IOException | JSONException e) {
                // An unreadable file starts empty
                f.reset();
            }
        }
        f.loaded = true;
    }

    public static boolean nativeIsReady(long ptr) {
        return getInstance().loaded;
    }

    public static boolean nativeIsLoaded(long ptr) {
        return getInstance().loaded;
    }

    public static NativeFolder nativeGetLocalRoot(long ptr) {
        return getInstance().localRoot;
    }

    public static NativeFolder nativeGetDevicesRoot(long ptr) {
        return getInstance().devicesRoot;
    }

    /** The folder of the saved pages (createSavedPage puts them there). */
    public static NativeFolder nativeGetSavedPagesRoot(long ptr) {
        return getInstance().savedPagesRoot;
    }

    public static long nativeGetDevicesRootId(long ptr) {
        return getInstance().devicesRoot.id;
    }

    public static void nativeSetSavedPageDirectory(long ptr, String dir) {
        getInstance().savedPageDirectory = dir;
    }

    public static void nativeSetFeedsTitle(long ptr, String title) {
        getInstance().feedsTitle = title;
    }

    public static void nativeSetRequestThumbnailSize(long ptr, int size) {
        getInstance().thumbnailSize = size;
    }

    public void setFeedsSettings(int settings) {
        feedsSettings = settings;
    }

    /** The stand-in keeps no feeds folder. */
    public boolean isFeedsFolder(long id) {
        return false;
    }

    /** Nothing of an older native store exists to migrate. */
    public static void migrateOldFavorites() {
    }

    public static void migrateSpeedDial() {
    }

    public NativeFavorite getFavorite(long id) {
        return byId.get(id);
    }

    public NativeFolder createFolder(int index, String title) {
        NativeFolder folder = newFolder(title);
        move(folder, localRoot, index);
        return folder;
    }

    public NativeFavorite addFavorite(NativeFolder parent, int index, String title, GURL url) {
        NativeFavorite favorite = newFavorite(title, url.toString());
        move(favorite, parent, index);
        return favorite;
    }

    /** A saved page, kept apart from the speed dial; saving the same file again updates it. */
    public NativeFavorite createSavedPage(String title, GURL url, String path) {
        for (NativeFavorite page : savedPagesRoot.children) {
            if (path.equals(page.path)) {
                page.title = title;
                page.url = url.toString();
                changed(page, Observer.CHANGED_CONTENT);
                return page;
            }
        }
        NativeFavorite page = newFavorite(title, url.toString());
        page.path = path;
        move(page, savedPagesRoot, savedPagesRoot.size());
        return page;
    }

    public void addPartnerContent(NativeFolder parent, int index, String title, String url, String data,
            int partnerId, int partnerParentId, int flags) {
        NativeFavorite favorite = newFavorite(title, url);
        favorite.data = data;
        favorite.partnerId = partnerId;
        favorite.partnerParentId = partnerParentId;
        favorite.partnerFlags = flags;
        favorite.partnerVersion = 1;
        move(favorite, parent, index);
    }

    public static NativeFolder nativeCreatePartnerGroup(long ptr, int index, String title, String data, int groupId) {
        NativeFavorites f = getInstance();
        NativeFolder folder = f.newFolder(title);
        folder.data = data;
        folder.partnerGroupId = groupId;
        f.move(folder, f.localRoot, index);
        return folder;
    }

    public static NativeFavorite[] nativeGetAllPartnerContent(long ptr) {
        List<NativeFavorite> list = new ArrayList<>();
        for (NativeFavorite f : getInstance().byId.values()) {
            if (!f.isFolder() && f.partnerId != 0) list.add(f);
        }
        return list.toArray(new NativeFavorite[0]);
    }

    public static NativeFolder[] nativeGetAllPartnerContentFolders(long ptr) {
        List<NativeFolder> list = new ArrayList<>();
        for (NativeFavorite f : getInstance().byId.values()) {
            if (f.isFolder() && ((NativeFolder) f).partnerGroupId != 0) list.add((NativeFolder) f);
        }
        return list.toArray(new NativeFolder[0]);
    }

    public static void nativeUpdatePartnerContent(long ptr, long id, String title, String url, String data) {
        NativeFavorites f = getInstance();
        NativeFavorite favorite = f.byId.get(id);
        favorite.title = title;
        favorite.url = url;
        favorite.data = data;
        favorite.partnerVersion++;
        f.changed(favorite, Observer.CHANGED_CONTENT);
    }

    public static void nativeUpdatePartnerGroup(long ptr, long id, String title, String data) {
        NativeFavorites f = getInstance();
        NativeFavorite folder = f.byId.get(id);
        folder.title = title;
        folder.data = data;
        f.changed(folder, Observer.CHANGED_TITLE);
    }

    public static void nativeRemovePartnerContent(long ptr, long id) {
        nativeRemove(ptr, id);
    }

    public static void nativeRemove(long ptr, long id) {
        NativeFavorites f = getInstance();
        NativeFavorite favorite = f.byId.get(id);
        if (favorite == null || favorite.parent == null) return;
        NativeFolder parent = favorite.parent;
        int index = parent.children.indexOf(favorite);
        parent.children.remove(index);
        favorite.parent = null;
        f.forget(favorite);
        // A saved page's file goes with it; the store keeps the saved pages folder.
        if (favorite.path != null && f.savedPageDirectory != null) {
            new File(f.savedPageDirectory, favorite.path).delete();
        }
        f.save();
        for (Observer o : new ArrayList<>(observers)) o.onRemoved(id, parent.id, index, 0, false);
    }

    public static void nativeFlush(long ptr) {
        getInstance().save();
    }

    private NativeFavorite newFavorite(String title, String url) {
        NativeFavorite favorite = new NativeFavorite(nextId++, title, url);
        byId.put(favorite.id, favorite);
        return favorite;
    }

    private NativeFolder newFolder(String title) {
        NativeFolder folder = new NativeFolder(nextId++, title);
        byId.put(folder.id, folder);
        return folder;
    }

    private void forget(NativeFavorite favorite) {
        byId.remove(favorite.id);
        if (favorite.isFolder()) {
            for (NativeFavorite child : ((NativeFolder) favorite).children) forget(child);
        }
    }

    /** Puts child at index of folder (an index out of range appends) and tells the observers. */
    void move(NativeFavorite child, NativeFolder folder, int index) {
        NativeFolder oldParent = child.parent;
        int oldIndex = oldParent == null ? -1 : oldParent.children.indexOf(child);
        if (oldParent != null) oldParent.children.remove(oldIndex);
        if (index < 0 || index > folder.children.size()) index = folder.children.size();
        folder.children.add(index, child);
        child.parent = folder;
        folder.lastModified = System.currentTimeMillis();
        save();
        for (Observer o : new ArrayList<>(observers)) {
            if (oldParent == null) o.onAdded(child.id, folder.id, index);
            else o.onMoved(child.id, oldParent.id, oldIndex, folder.id, index);
        }
    }

    void changed(NativeFavorite favorite, int type) {
        save();
        for (Observer o : new ArrayList<>(observers)) {
            o.onChanged(favorite.id, favorite.getParentId(), favorite.getPosition(), type);
        }
    }

    void save() {
        if (file == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            JSONObject json = new JSONObject();
            json.put("nextId", nextId);
            json.put("local", write(localRoot));
            json.put("devices", write(devicesRoot));
            json.put("saved", write(savedPagesRoot));
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot store favorites in " + file, e);
        }
    }

    private static JSONObject write(NativeFavorite f) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", f.id).put("guid", f.guid).put("title", f.title).put("url", f.url)
                .put("path", f.path).put("data", f.data).put("partnerId", f.partnerId)
                .put("partnerParentId", f.partnerParentId).put("partnerVersion", f.partnerVersion)
                .put("partnerFlags", f.partnerFlags).put("usage", f.usageCount);
        if (f.isFolder()) {
            NativeFolder folder = (NativeFolder) f;
            JSONArray children = new JSONArray();
            for (NativeFavorite child : folder.children) children.put(write(child));
            json.put("children", children).put("partnerGroupId", folder.partnerGroupId)
                    .put("lastModified", folder.lastModified);
        }
        return json;
    }

    private NativeFavorite read(JSONObject json, NativeFolder parent) throws JSONException {
        long id = json.getLong("id");
        NativeFavorite f;
        if (json.has("children")) {
            NativeFolder folder = new NativeFolder(id, json.getString("title"));
            folder.partnerGroupId = json.getInt("partnerGroupId");
            folder.lastModified = json.getLong("lastModified");
            JSONArray children = json.getJSONArray("children");
            for (int i = 0; i < children.length(); i++) {
                folder.children.add(read(children.getJSONObject(i), folder));
            }
            f = folder;
        } else {
            f = new NativeFavorite(id, json.getString("title"), json.getString("url"));
            f.path = json.optString("path", null);
        }
        f.guid = json.getString("guid");
        f.data = json.optString("data", null);
        f.partnerId = json.getInt("partnerId");
        f.partnerParentId = json.getInt("partnerParentId");
        f.partnerVersion = json.getInt("partnerVersion");
        f.partnerFlags = json.getInt("partnerFlags");
        f.usageCount = json.getInt("usage");
        f.parent = parent;
        byId.put(id, f);
        return f;
    }
}
