package unnamed;

/** Feed view types of the generic (network-independent) ad cards (AdViewHolderFactory picks their holders). */
final class GenericAdTypes {
    static final int TYPE_LARGE = IoUtils.nextViewType();
    static final int TYPE_MEDIUM = IoUtils.nextViewType();
    static final int TYPE_SMALL = IoUtils.nextViewType();
    static final int TYPE_COMPACT = IoUtils.nextViewType();

    private GenericAdTypes() {
    }
}
