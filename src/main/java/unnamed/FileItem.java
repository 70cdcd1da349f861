/*
 * Wraps file sources as picker entries. wrap picks a FolderItem for a directory and otherwise a
 * NamedFileItem whose path is the parent's raw path. Kind, display name and navigability all come
 * from the wrapped source. The last-modified time is read once and cached per instance. Two
 * comparators order entries for the list: one by locale-aware name with folders first, the other
 * by modification time with the newest first.
 */
package unnamed;

import android.content.res.Resources;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

/**
 * Base for picker entries backed by a OperaFile. Equality and hashing use only the source and
 * the concrete class, so a folder item and a file item on the same source never compare equal.
 */
public abstract class FileItem implements SelectableItem {
    public final OperaFile file;
    public final boolean folder;
    /**
     * Filled on the first getModified call and reused afterwards, so a later change on disk is not
     * seen by this instance.
     */
    private Long cachedModified;

    public static FileItem wrap(OperaFile source) {
        if (source.isDirectory()) {
            return folderOf(source);
        }
        OperaFile parent = source.getParent();
        // A source with no parent gets a null path.
        return ofNamed(source, parent == null ? null : parent.getRawPath());
    }

    FileItem(OperaFile file, boolean folder) {
        this.file = file;
        this.folder = folder;
    }

    public abstract String getPath();

    public static FolderItem folderOf(File file) {
        return folderOf(new LocalFile(file));
    }

    public static FolderItem folderOf(OperaFile file) {
        return new FolderItem(file);
    }

    public static NamedFileItem ofNamed(File file, String path) {
        return ofNamed(new LocalFile(file), path);
    }

    public static NamedFileItem ofNamed(OperaFile file, String path) {
        return new NamedFileItem(file, path);
    }

    @Override
    public final int getKind() {
        return this.folder ? ItemKind.FOLDER : ItemKind.FILE;
    }

    public final boolean isFolder() {
        return getKind() == ItemKind.FOLDER;
    }

    @Override
    public final String getName(Resources resources) {
        return this.file.getDisplayName();
    }

    @Override
    public final boolean isNavigable() {
        return this.file.exists();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.file.equals(((FileItem) o).file);
    }

    @Override
    public int hashCode() {
        return this.file.hashCode();
    }

    /**
     * Asks the parent's source to create a directory with this name and wraps the result only when
     * it comes back non-null and exists. A null result, a missing directory or any exception all
     * give null.
     */
    public static FolderItem findChild(String name, FolderItem parent) {
        try {
            OperaFile child = parent.file.createDirectory(name);
            if (child != null && child.exists()) {
                return folderOf(child);
            }
        } catch (Exception e) {
            // a failed creation is reported as no folder
        }
        return null;
    }

    public final Long getModified() {
        if (this.cachedModified == null) {
            this.cachedModified = Long.valueOf(this.file.getLastModified());
        }
        return this.cachedModified;
    }

    public static final Comparator<FileItem> nameComparator = new Comparator<FileItem>() {
        @Override
        public int compare(FileItem a, FileItem b) {
            if (a == b) {
                return 0;
            }
            // Folders sort before files. When both entries are folders or both are files, the
            // Collator for the default locale compares their display names; a file compared
            // against a folder returns 1.
            if (a.isFolder() && !b.isFolder()) {
                return -1;
            }
            if (a.isFolder() || !b.isFolder()) {
                return Collator.getInstance().compare(a.file.getDisplayName(), b.file.getDisplayName());
            }
            return 1;
        }
    };

    public static final Comparator<FileItem> modifiedComparator = new Comparator<FileItem>() {
        @Override
        public int compare(FileItem a, FileItem b) {
            if (a == b) {
                return 0;
            }
            long am = a.getModified().longValue();
            long bm = b.getModified().longValue();
            // Equal times give 0; otherwise the larger, more recent time sorts first, so 2000
            // against 1000 returns -1.
            if (am == bm) {
                return 0;
            }
            return am > bm ? -1 : 1;
        }
    };
}
