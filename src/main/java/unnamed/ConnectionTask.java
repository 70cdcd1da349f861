/*
 * Connection work that ProxyRequestCallback starts with begin and stops with finish on cancel.
 */
package unnamed;

interface ConnectionTask {
    void begin();

    void finish();
}
