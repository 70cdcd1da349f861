/*
 * Callback with one argument-free run method; ActionEntry holds one.
 */
package unnamed;

public interface GpuInfoListener {
    void run();
}
