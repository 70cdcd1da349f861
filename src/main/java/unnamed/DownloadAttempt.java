package unnamed;

/** One run of a download: the connection it started on and the error that ended it (null: none). */
public final class DownloadAttempt {
    private ConnectionInfo connection;
    public DownloadError error;

    /** The run starts transferring: keeps the connection it uses. */
    final void begin() {
        connection = ConnectionInfo.current();
    }

    /** Null until the run started, or when it started offline. */
    public ConnectionInfo getConnectionInfo() {
        return connection;
    }
}
