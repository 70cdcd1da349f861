/*
 * Indexed collection of HTTP responses that reports its size and capacity and can be cleared.
 */
package unnamed;

public interface ResponseStore {
    public HttpResponseData get(int index);

    public int size();

    public int capacity();

    void clear();
}
