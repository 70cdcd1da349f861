/*
 * A non-folder file entry whose path is fixed at creation; wrap sets it to the parent's raw path,
 * or null when there is no parent.
 */
package unnamed;

public final class NamedFileItem extends FileItem {
    private final String path;

    NamedFileItem(OperaFile source, String path) {
        super(source, false);
        this.path = path;
    }

    @Override
    public final String getPath() {
        return this.path;
    }
}
