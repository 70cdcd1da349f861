package unnamed;

/**
 * The themes and layouts of an AdViewHolderFactory, one layout per ad view type in the order
 * createViewHolder asks for them; a layout of 0 turns its type off. The compact generic layout is
 * not configurable and stays off.
 */
final class AdConfigParams {
    final int primaryTheme;
    final int secondaryTheme;
    final int tertiaryTheme;
    final int smallAppInstallLayout;
    final int smallContentLayout;
    final int largeAppInstallLayout;
    final int largeContentLayout;
    final int genericLargeLayout;
    final int genericMediumLayout;
    final int genericSmallLayout;
    final int genericCompactLayout = 0;
    final int adTypeSmallLayout;
    final int adTypeBigLayout;
    final int mobVistaSmallLayout;
    final int mobVistaDefaultLayout;
    final int yandexSmallInstallLayout;
    final int yandexSmallContentLayout;
    final int yandexLargeInstallLayout;
    final int yandexLargeContentLayout;
    final int myTargetDefaultLayout;
    final int myTargetBigLayout;
    final int sizedSmallLayout;
    final int sizedLargeLayout;

    AdConfigParams(int primaryTheme, int secondaryTheme, int tertiaryTheme,
            int smallAppInstallLayout, int smallContentLayout, int largeAppInstallLayout, int largeContentLayout,
            int genericLargeLayout, int genericMediumLayout, int genericSmallLayout,
            int adTypeSmallLayout, int adTypeBigLayout, int mobVistaSmallLayout, int mobVistaDefaultLayout,
            int yandexSmallInstallLayout, int yandexSmallContentLayout, int yandexLargeInstallLayout,
            int yandexLargeContentLayout, int myTargetDefaultLayout, int myTargetBigLayout,
            int sizedSmallLayout, int sizedLargeLayout) {
        this.primaryTheme = primaryTheme;
        this.secondaryTheme = secondaryTheme;
        this.tertiaryTheme = tertiaryTheme;
        this.smallAppInstallLayout = smallAppInstallLayout;
        this.smallContentLayout = smallContentLayout;
        this.largeAppInstallLayout = largeAppInstallLayout;
        this.largeContentLayout = largeContentLayout;
        this.genericLargeLayout = genericLargeLayout;
        this.genericMediumLayout = genericMediumLayout;
        this.genericSmallLayout = genericSmallLayout;
        this.adTypeSmallLayout = adTypeSmallLayout;
        this.adTypeBigLayout = adTypeBigLayout;
        this.mobVistaSmallLayout = mobVistaSmallLayout;
        this.mobVistaDefaultLayout = mobVistaDefaultLayout;
        this.yandexSmallInstallLayout = yandexSmallInstallLayout;
        this.yandexSmallContentLayout = yandexSmallContentLayout;
        this.yandexLargeInstallLayout = yandexLargeInstallLayout;
        this.yandexLargeContentLayout = yandexLargeContentLayout;
        this.myTargetDefaultLayout = myTargetDefaultLayout;
        this.myTargetBigLayout = myTargetBigLayout;
        this.sizedSmallLayout = sizedSmallLayout;
        this.sizedLargeLayout = sizedLargeLayout;
    }
}
