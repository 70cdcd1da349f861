package unnamed;

/**
 * One row of the settings mocker provider: the SIM and network operator codes, the branding, the
 * A/B test group and whether the overlay is shown.
 */
public final class SettingsMockerRecord {
    public final String simMcc;
    public final String simMnc;
    public final String netMcc;
    public final String netMnc;
    public final String branding;
    public final String abTest;
    public final boolean showOverlay;

    SettingsMockerRecord(String simMcc, String simMnc, String netMcc, String netMnc, String branding, String abTest, boolean showOverlay) {
        this.simMcc = simMcc;
        this.simMnc = simMnc;
        this.netMcc = netMcc;
        this.netMnc = netMnc;
        this.branding = branding;
        this.abTest = abTest;
        this.showOverlay = showOverlay;
    }
}
