/*
 * Byte source with a known size that copies its contents into a caller-given array.
 */
package unnamed;

public interface NativeBuffer {
    long getSize();

    void readInto(byte[] buffer);
}
