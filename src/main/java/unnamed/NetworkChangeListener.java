/*
 * When the network is available, drops cached identifiers so they are rebuilt on the next report.
 */
package unnamed;

final class NetworkChangeListener implements NetworkSnapshotListener {
	@Override
	public final void onNetworkChanged(NetworkSnapshot snapshot) {
		if (snapshot.isAvailable())
			ReportBuilder.resetIdentifiers();
	}
}
