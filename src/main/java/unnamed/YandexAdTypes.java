package unnamed;

/** Feed view types of the Yandex native ad cards (AdViewHolderFactory picks their holders). */
final class YandexAdTypes {
    static final int TYPE_SMALL_INSTALL = IoUtils.nextViewType();
    static final int TYPE_SMALL_CONTENT = IoUtils.nextViewType();
    static final int TYPE_LARGE_INSTALL = IoUtils.nextViewType();
    static final int TYPE_LARGE_CONTENT = IoUtils.nextViewType();

    private YandexAdTypes() {
    }
}
