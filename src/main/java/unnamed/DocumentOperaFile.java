/*
 * Wraps a Storage Access Framework document so it can be used through the OperaFile API, sending
 * reads, writes, listing, creation and deletion to the wrapped DocumentFile or to the
 * ContentResolver through the fixed URI. A node is built from a plain URI, from a parent plus a
 * child name, or from an existing DocumentFile. Parent links are resolved on demand: first from
 * DocumentFile and, on Lollipop and later, by trimming the document ID. The chain of parents feeds
 * the slash-joined path. getDisplayPath may overwrite the path field that buildFullPath caches, so
 * toString can show the resolved display path instead.
 */
package unnamed;

import android.support.v4.provider.DocumentFile;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * OperaFile backed by a DocumentFile node and addressed by its content URI. Name, parent, path
 * and MIME type are worked out lazily and cached in fields. The URI is fixed and is the only thing
 * equality depends on.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public final class DocumentOperaFile extends OperaFile {
    /**
     * Every state query (exists, length, canRead, canWrite and so on) is delegated to this node.
     */
    private final DocumentFile node;
    private final Uri uri;
    /**
     * Shared by buildFullPath and getDisplayPath; once it is non-null, buildFullPath returns it
     * unchanged.
     */
    private String path;
    /**
     * Preset by the child-name constructor; otherwise filled by getName, which never leaves it
     * null.
     */
    private String name;
    /**
     * Preset by the child-name constructor or filled by resolveParent; stays null while no parent
     * can be found.
     */
    private DocumentOperaFile parent;
    /**
     * Preset from the name's extension by the child-name constructor; otherwise filled from the
     * provider by getMimeType.
     */
    private String mimeType;

    /**
     * Tree URIs become tree-backed nodes and others become single-document nodes; see getDocument.
     */
    DocumentOperaFile(Uri uri) {
        this(getDocument(uri));
    }

    /**
     * Derives the child's document ID from the tree ID in the parent's URI, so the parent must
     * wrap a tree URI. When the ':' is the last character, as in 'abc:', the name is appended
     * directly ('abc:Music'); otherwise a slash separates them ('abc:Docs' gives
     * 'abc:Docs/Music'). Parent, name and an extension-based MIME type are preset, so later calls
     * need no provider lookup for them.
     */
    DocumentOperaFile(final DocumentOperaFile parent, final String name) {
        this(getTreeDocument(parent.node, DocumentsContract.buildDocumentUriUsingTree(parent.node.getUri(), DocumentsContract.getTreeDocumentId(parent.node.getUri()).indexOf(':')+1 == DocumentsContract.getTreeDocumentId(parent.node.getUri()).length() ? DocumentsContract.getTreeDocumentId(parent.node.getUri()) + name : DocumentsContract.getTreeDocumentId(parent.node.getUri()) + "/" + name)));
        this.parent = parent;
        this.name = name;
        this.mimeType = mimeTypeOf(name);
    }

    /**
     * Only the URI is read here; the other caches stay null and are filled lazily.
     */
    private DocumentOperaFile(DocumentFile node) {
        this.node = node;
        this.uri = this.node.getUri();
    }

    /**
     * Entry point for DocumentFile objects that already exist, such as listing and creation
     * results.
     */
    public static DocumentOperaFile wrap(DocumentFile node) {
        return new DocumentOperaFile(node);
    }

    /**
     * A path segment equal to 'tree' selects a tree-backed node with no root node. A null segment
     * list, or one without that segment, gives a single-URI node.
     */
    private static DocumentFile getDocument(Uri uri) {
        return (uri.getPathSegments() == null || !uri.getPathSegments().contains("tree")) ? DocumentFile.fromSingleUri(AppContext.getContext(), uri) : getTreeDocument(null, uri);
    }

    private static DocumentFile getTreeDocument(DocumentFile root, Uri uri) {
        Context context = AppContext.getContext();
        String className = "android.support.v4.provider.TreeDocumentFile";

        // Created reflectively through a (DocumentFile, Context, Uri) signature, so renaming
        // that class breaks this at runtime, not at compile time.
        return (DocumentFile) AppUtils.invokeStatic(className, new Class[]{DocumentFile.class, Context.class, Uri.class}, root, context, uri);
    }

    /**
     * Looks up the MIME type from the name's extension, passing application/octet-stream to
     * AppUtils.orDefault as the fallback.
     */
    private static String mimeTypeOf(String str) {
        return AppUtils.orDefault(MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtension(str)), "application/octet-stream");
    }

    /**
     * Caches the result in parent, so the provider is only consulted until a parent has been
     * found.
     */
    private DocumentOperaFile resolveParent() {
        Uri u = null;

        if (parent == null) {
            DocumentFile pd = node.getParentFile();

            if (pd != null) {
                parent = wrap(pd);
            }
        }

        // Fallback that trims the document ID after its last '/', or keeps it up to and including
        // the last ':' when it has no '/'. For example, 'abc:Docs/a.txt' becomes 'abc:Docs', and
        // 'abc:Docs' becomes 'abc:'.
        if (parent == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // try to resolve using tree URI.
            String id = DocumentsContract.getDocumentId(uri);

            if (id != null) {
                int start = id.lastIndexOf('/'), end = id.lastIndexOf(':');

                if (start < 0) {
                    if (end >= 0) {
                        id = id.substring(0, end + 1);
                        u = DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(uri.getAuthority(), id), id);
                    }
                } else {
                    id = id.substring(0, start);
                    u = DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(uri.getAuthority(), id), id);
                }
            }

            // Skips a derived URI that equals this node's own URI, which would make the node its
            // own parent.
            if (u != null && !u.equals(uri)) {
                parent = wrap(DocumentFile.fromTreeUri(AppContext.getContext(), u));
            }
        }

        return parent;
    }

    /**
     * Walks getParent until it returns null, prepending each name with '/'; ancestors named 'abc'
     * and 'Docs' above 'a.txt' give 'abc/Docs/a.txt'.
     */
    private String buildFullPath() {
        if (path == null) {
            path = getName();

            for (OperaFile p = resolveParent(); p != null; p = p.getParent()) {
                path = p.getName() + '/' + path;
            }
        }

        return path;
    }

    @Override
    public final OperaFile getChild(String name) {
        // findFile gives null when no child has that name, and null is passed through.
        DocumentFile child = node.findFile(name);
        return child == null ? null : wrap(child);
    }

    @Override
    public final OperaFile createDirectory(String name) {
        DocumentFile dir = node.createDirectory(name);
        return dir == null ? null : wrap(dir);
    }

    @Override
    public final String getDisplayPath(Context context) {
        // A non-null resolved URI always overwrites the cached path, even one built earlier by
        // buildFullPath.
        Uri realUri = AppUtils.resolveUri(context, uri, false);

        if (realUri != null) {
            path = realUri.getPath();
        }

        if (path == null) {
            path = buildFullPath();
        }

        return path;
    }

    @Override
    public final boolean exists() {
        return node.exists();
    }

    @Override
    protected final boolean hasSameParent(OperaFile other) {
        // Parents are compared by URI through equals; two null parents count as the same.
        OperaFile op = other.getParent();
        DocumentOperaFile parent = resolveParent();
        return parent != null ? parent.equals(op) : op == null;
    }

    @Override
    public final ParcelFileDescriptor openFileDescriptor2(String mode) throws FileNotFoundException {
        Context ctx = AppContext.getContext();

        // RuntimeExceptions from the resolver are converted, so callers only handle the declared
        // FileNotFoundException.
        try {
            return ctx.getContentResolver().openFileDescriptor(uri, mode);
        } catch (RuntimeException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public final boolean isDirectory() {
        return false;
    }

    @Override
    protected final boolean renameTo(OperaFile target) {
        // A readable target is deleted first so that its name is free. Only the target's name is
        // used, so the node keeps its current folder.
        if (target.canRead()) {
            target.deleteFile();
        }

        return node.renameTo(target.getName());
    }

    @Override
    public final long getLength() {
        return node.length();
    }

    @Override
    public final long getLastModified() {
        return node.lastModified();
    }

    @Override
    public final boolean canRead() {
        return node.canRead();
    }

    /**
     * Equality rests on the URI alone, matching hashCode.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DocumentOperaFile other = (DocumentOperaFile) o;
        return uri.equals(other.uri);
    }

    @Override
    public final String getName() {
        // Fallback order: cached name, the provider's display name, the text of the last path
        // segment after its last '/' or else after its first ':', and finally "".
        if (name == null) {
            name = node.getName();
        }

        if (name == null) {
            // Uri path segments are decoded, so an encoded ID such as 'abc:Docs/a.txt' appears
            // whole in the last segment and yields 'a.txt', while 'abc:Docs' yields 'Docs'.
            List<String> pathSegs = uri.getPathSegments();

            if (pathSegs != null && pathSegs.size() > 0) {
                String last = pathSegs.get(pathSegs.size() - 1);
                int index = last.lastIndexOf("/");

                if (index >= 0) {
                    name = last.substring(index + 1);
                } else {
                    index = last.indexOf(':');

                    if (index >= 0) {
                        name = last.substring(index + 1);
                    }
                }
            }
        }

        // Never returns null, so isHidden and createFile can use the result directly.
        if (name == null) {
            name = "";
        }

        return name;
    }

    @Override
    public final String getDisplayName() {
        return getName();
    }

    @Override
    public final boolean canWrite() {
        return node.canWrite();
    }

    @Override
    public final boolean isHidden() {
        return getName().startsWith(".");
    }

    @Override
    public final int hashCode() {
        return uri.hashCode();
    }

    /**
     * Returns this when the node is already readable. Otherwise it asks the parent's node to
     * create a document with this name, preferring the cached or provider MIME type over the
     * extension guess, and gives null when there is no parent or no name.
     */
    @Override
    public final OperaFile createFile() {
        if (node.canRead()) {
            return this;
        }

        DocumentOperaFile parent = resolveParent();
        if (parent == null) {
            return null;
        }

        String name = getName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        String mime = AppUtils.orDefault(getMimeType(), mimeTypeOf(name));
        DocumentFile newDoc = parent.node.createFile(mime, name);
        DocumentOperaFile newFile = newDoc == null ? null : wrap(newDoc);

        if (newFile != null) {
            equals(newFile);
        } else {
            newFile = null;
        }

        return newFile;
    }

    @Override
    public final boolean isMissing() {
        return !node.canRead();
    }

    @Override
    public final List<OperaFile> listFiles() {
        DocumentFile[] arr = node.listFiles();
        List<OperaFile> result;

        // With zero children the result is the immutable empty list, so callers must not add to
        // it.
        if (arr.length == 0) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<>(arr.length);

            for (DocumentFile f : arr) {
                result.add(wrap(f));
            }
        }

        return result;
    }

    @Override
    public final boolean deleteFile() {
        // delete is only attempted on a readable node; otherwise false is returned without calling
        // it.
        return !node.canRead() ? false : node.delete();
    }

    @Override
    public final String getMimeType() {
        // A null from node.getType() is not kept, so the provider is asked again on the next call.
        if (mimeType == null) {
            mimeType = node.getType();
        }

        return mimeType;
    }

    @Override
    public final String getLocalPath() {
        // These nodes have no file-system path, so OperaFile.isSymlink reports false for them.
        return null;
    }

    @Override
    public final String getRawPath() {
        return uri.getPath();
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final InputStream openInputStream2() throws FileNotFoundException {
        Context context = AppContext.getContext();
        InputStream ret = null;

        try {
            ret = context.getContentResolver().openInputStream(uri);
        } catch (RuntimeException e) {
            /* do nothing */
        }

        // Both a RuntimeException from the resolver and a null stream end in a
        // FileNotFoundException carrying the name.
        if (ret == null) {
            throw new FileNotFoundException(getName());
        }

        return ret;
    }

    @Override
    public final OutputStream openOutputStream2() throws IOException, NotWritableException {
        if ((0L != 0L && node.lastModified() != 0L ? 0 : 1) == 0) {
            throw new NotWritableException();
        }

        // A document that cannot be read is created first through createFile, before its stream is
        // opened.
        if (!node.canRead()) {
            createFile();
        }

        Context context = AppContext.getContext();
        OutputStream ret = null;

        try {
            ret = context.getContentResolver().openOutputStream(node.getUri(), 0L != 0L ? "wa" : "w");
        } catch (RuntimeException e) {
            /* do nothing*/
        }

        if (ret == null) {
            throw new FileNotFoundException(node.getName());
        }

        return ret;
    }

    @Override
    public final OperaFile getParent() {
        return resolveParent();
    }

    @Override
    public final String toString() {
        // buildFullPath may walk the parent chain here and query the provider.
        return "DocumentOperaFile{" +
                "path='" + buildFullPath() + '\'' +
                '}';
    }
}
