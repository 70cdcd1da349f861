/*
 * Receiver for string key-value pairs, such as ParamMap's map.
 */
package unnamed;

public interface ParamSink {

    void put(String key, String value);

}
