package unnamed;

/** Feed view types of the MobVista native ad cards (AdViewHolderFactory picks their holders). */
final class MobVistaNativeEvent {
    static final int TYPE_SMALL = IoUtils.nextViewType();
    static final int TYPE_DEFAULT = IoUtils.nextViewType();

    private MobVistaNativeEvent() {
    }
}
