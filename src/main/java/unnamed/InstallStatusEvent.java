/*
 * Bus event carrying one InstallResult, posted by InstallState.reportResult.
 */
package unnamed;

public final class InstallStatusEvent {
    public final InstallResult result;
    InstallStatusEvent(InstallResult result) { this.result = result; }
}
