/*
 * Runnable transport; AbstractRequestTask checks isReady and calls onComplete or onAbort.
 */
package unnamed;

interface Transport extends Runnable {
    boolean isReady();

    void onComplete();

    void onAbort();
}
