/*
 * Lets the registry flush any stored attribute; updateAll passes true.
 */
package unnamed;

interface Toggleable<T> {
    boolean flush(boolean flushDistributedValues);
}
