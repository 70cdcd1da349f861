/*
 * Callback told when an Advertisement has loaded and when it is closed.
 */
package unnamed;

public interface AdEventListener {

    void onAdLoaded(Advertisement ad);

    void onAdClosed(Advertisement ad);
}
