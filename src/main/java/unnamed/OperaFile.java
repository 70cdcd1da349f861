/*
 * Abstract file API that lets callers handle local files and Storage Access Framework documents
 * the same way. The static factories turn a URI, path or string into a DocumentOperaFile when
 * DocumentFile recognises a document URI, or else into a LocalFile built from the URI's path.
 * Subclasses supply the primitive operations, and moveTo builds on them by renaming within one
 * folder, or else by copying through the stream methods and deleting the source. The remaining
 * concrete helpers derive symlink, creatability, access and content-URI answers from the abstract
 * getters.
 */
package unnamed;

import android.support.v4.provider.DocumentFile;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.opera.android.io.OperaFileContentProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class OperaFile {
    public static OperaFile fromUri(Uri uri) {
        // Non-document URIs are treated as file paths through their path component.
        return DocumentFile.isDocumentUri(AppContext.getContext(), uri) ? new DocumentOperaFile(uri) : new LocalFile(new File(uri.getPath()));
    }

    public static OperaFile resolve(OperaFile parent, String fileName) {
        // Any parent that is not a LocalFile is cast to DocumentOperaFile, so another subclass
        // throws ClassCastException.
        return parent instanceof LocalFile ? LocalFile.resolve((LocalFile) parent, fileName) : new DocumentOperaFile((DocumentOperaFile) parent, fileName);
    }

    public static OperaFile fromPath(String path) {
        // Absolute paths become file URIs and anything else is parsed as a URI string; unlike
        // fromUri, a document URI is wrapped as a tree document.
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Context context = AppContext.getContext();
        return DocumentFile.isDocumentUri(context, uri) ? DocumentOperaFile.wrap(DocumentFile.fromTreeUri(context, uri)) : new LocalFile(new File(uri.getPath()));
    }

    public static OperaFile fromString(String str) {
        // Handles strings the same way as fromPath, but document URIs go through fromUri and the
        // DocumentOperaFile(Uri) constructor.
        return fromUri(str.startsWith("/") ? Uri.fromFile(new File(str)) : Uri.parse(str));
    }

    private boolean copyContentsTo(OperaFile target) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        // Both streams are closed in finally whether or not the copy succeeds; an IOException or
        // NotWritableException while opening or copying gives false.
        try {
            inputStream = openInputStream2();
            outputStream = target.openOutputStream2();
            AppUtils.copy(inputStream, outputStream);

            return true;
        } catch (IOException e) {
            return false;
        } catch (NotWritableException e) {
            return false;
        } finally {
            AppUtils.closeQuietly((Closeable) inputStream);
            AppUtils.closeQuietly(outputStream);
        }
    }

    public abstract OperaFile getChild(String name);

    /** Makes the named folder inside this one; null when it could not be made. */
    public abstract OperaFile createDirectory(String name);

    public abstract String getDisplayPath(Context context);

    public abstract boolean exists();

    protected abstract boolean hasSameParent(OperaFile other);

    public abstract ParcelFileDescriptor openFileDescriptor2(String mode) throws FileNotFoundException;

    public abstract boolean isDirectory();

    protected abstract boolean renameTo(OperaFile target);

    public abstract long getLength();

    public final boolean moveTo(OperaFile target) {
        Context context = AppContext.getContext();
        // Equal display paths are refused, because copying and then deleting would otherwise
        // destroy the only copy.
        if (getDisplayPath(context).equals(target.getDisplayPath(context))) {
            return false;
        }

        // A failed rename still falls back to copy and delete, and the source is deleted only
        // after a successful copy.
        return (hasSameParent(target) && renameTo(target)) || (copyContentsTo(target) && deleteFile());
    }

    public abstract long getLastModified();

    public abstract boolean canRead();

    public abstract String getName();

    public abstract String getDisplayName();

    public abstract boolean canWrite();

    public abstract boolean isHidden();

    public abstract OperaFile createFile();

    public abstract boolean isMissing();

    public abstract List<OperaFile> listFiles();

    public abstract boolean deleteFile();

    public abstract String getMimeType();

    public abstract String getLocalPath();

    public abstract String getRawPath();

    public abstract Uri getUri();

    public abstract InputStream openInputStream2() throws IOException;

    public abstract OutputStream openOutputStream2() throws IOException, NotWritableException;

    public abstract OperaFile getParent();

    /** Whether this is a symbolic link on the local file system. */
    public boolean isSymlink() {
        // Only nodes with a local path are checked; all others report false.
        return getLocalPath() != null && java.nio.file.Files.isSymbolicLink(new File(getLocalPath()).toPath());
    }

    /** Whether a file can be created here: the parent directory exists and is writable. */
    public boolean isCreatable() {
        OperaFile parent = getParent();
        return parent != null && parent.isDirectory() && parent.canWrite();
    }

    /**
     * Whether the app can use this node: read and write it when it exists, else create it (as a
     * directory: FileUtils2.isWritableLocation's callers ensure their folders through it).
     */
    public boolean isAccessible() {
        return exists() ? canRead() && canWrite() : isCreatable() && getParent().createDirectory(getName()) != null;
    }

    public Uri getContentUri() {
        // Re-exposes this node's URI through the app's content provider.
        return OperaFileContentProvider.wrapUri(getUri());
    }

    public boolean isInternal() {
        return FileUtils.isInternal(this);
    }
}
