package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An OperaFile on the local file system.
 */
public final class LocalFile extends OperaFile {
    public final File file;

    public LocalFile(File file) {
        this.file = file;
    }

    static LocalFile resolve(LocalFile parent, String fileName) {
        return new LocalFile(new File(parent.file, fileName));
    }

    /** The nearest folder from here up that exists, for free space checks; null if none does. */
    final LocalFile getSibling() {
        File dir = file;
        while (dir != null && !dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir == null ? null : new LocalFile(dir);
    }

    @Override
    public final OperaFile getChild(String name) {
        return new LocalFile(new File(file, name));
    }

    @Override
    public final OperaFile createDirectory(String name) {
        File dir = new File(file, name);
        return dir.mkdir() ? new LocalFile(dir) : null;
    }

    @Override
    public final String getDisplayPath(Context context) {
        return file.getAbsolutePath();
    }

    @Override
    public final boolean exists() {
        return file.exists();
    }

    @Override
    protected final boolean hasSameParent(OperaFile other) {
        OperaFile parent = getParent();
        return parent != null ? parent.equals(other.getParent()) : other.getParent() == null;
    }

    @Override
    public final ParcelFileDescriptor openFileDescriptor2(String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public final boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    protected final boolean renameTo(OperaFile target) {
        return target instanceof LocalFile && file.renameTo(((LocalFile) target).file);
    }

    @Override
    public final long getLength() {
        return file.length();
    }

    @Override
    public final long getLastModified() {
        return file.lastModified();
    }

    @Override
    public final boolean canRead() {
        return file.canRead();
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final String getDisplayName() {
        return file.getName();
    }

    @Override
    public final boolean canWrite() {
        return file.exists() ? file.canWrite() : getSibling() != null && getSibling().file.canWrite();
    }

    @Override
    public final boolean isHidden() {
        return file.isHidden();
    }

    /** Creates the file and its folders; null when that fails. */
    @Override
    public final OperaFile createFile() {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return file.exists() || file.createNewFile() ? this : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final boolean isMissing() {
        return !file.exists();
    }

    @Override
    public final List<OperaFile> listFiles() {
        List<OperaFile> result = new ArrayList<>();
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                result.add(new LocalFile(f));
            }
        }
        return result;
    }

    @Override
    public final boolean deleteFile() {
        return file.delete();
    }

    @Override
    public final String getMimeType() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    @Override
    public final String getLocalPath() {
        return file.getAbsolutePath();
    }

    @Override
    public final String getRawPath() {
        return file.getPath();
    }

    @Override
    public final Uri getUri() {
        return Uri.fromFile(file);
    }

    @Override
    public final InputStream openInputStream2() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public final OutputStream openOutputStream2() throws IOException, NotWritableException {
        if (!canWrite()) {
            throw new NotWritableException();
        }
        return new FileOutputStream(file);
    }

    @Override
    public final OperaFile getParent() {
        File parent = file.getParentFile();
        return parent == null ? null : new LocalFile(parent);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof LocalFile && file.equals(((LocalFile) o).file);
    }

    @Override
    public final int hashCode() {
        return file.hashCode();
    }

    @Override
    public final String toString() {
        return file.getPath();
    }
}
