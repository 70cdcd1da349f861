package unnamed;

/** Feed view types of the MyTarget native ad cards (AdViewHolderFactory picks their holders). */
final class MyTargetAdTypes {
    static final int TYPE_DEFAULT = IoUtils.nextViewType();
    static final int TYPE_BIG = IoUtils.nextViewType();
    static final int TYPE_SMALL = IoUtils.nextViewType();

    private MyTargetAdTypes() {
    }
}
