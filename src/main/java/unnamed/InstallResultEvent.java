/*
 * Immutable event holding one InstallError result, set once at construction and exposed as a
 * public final field.
 */
package unnamed;

public final class InstallResultEvent {
    public final InstallError result;

    private InstallResultEvent(final InstallError result) {
        this.result = result;
    }

    InstallResultEvent(final InstallError installError, final byte b) {
        this(installError);
    }
}
