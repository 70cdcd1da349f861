/*
 * Supplies carrier codes from the loaded settings record; each getter dereferences record, so
 * MiniSettings.isAvailable() must be true first.
 */
package unnamed;

final class MiniSettingsIdentity implements CarrierIdentity {


    @Override
    public final String getSimMcc() {
        return MiniSettings.getInstance().record.simMcc;
    }

    @Override
    public final String getNetMcc() {
        return MiniSettings.getInstance().record.netMcc;
    }

    @Override
    public final String getSimMnc() {
        return MiniSettings.getInstance().record.simMnc;
    }

}
