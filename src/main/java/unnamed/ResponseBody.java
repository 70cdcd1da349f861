/*
 * Generic holder that exposes a single body value of type T.
 */
package unnamed;

public interface ResponseBody<T> {
    T body();
}
