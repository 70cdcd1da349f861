package unnamed;

/**
 * Source of carrier codes; MiniSettingsIdentity reads them from MiniSettings.
 */
public interface CarrierIdentity {

    /**
     * Returns Mobile Country Code from SIM card.
     */
    String getSimMcc();

    /**
     * Returns Mobile Country Code from mobile network.
     */
    String getNetMcc();

    /**
     * Returns Mobile Network Code from SIM card.
     */
    String getSimMnc();
}
