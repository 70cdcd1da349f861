/*
 * Receives at most one outcome per play call from the controller: error, stopped or completed.
 */
package unnamed;

public interface PlaybackCallback {

    void onError();

    void onStopped();

    void onCompleted();

}
