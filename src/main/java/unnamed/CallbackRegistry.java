/*
 * Registry contract that adds ActivityCallback instances and registers a TitledItem under an int
 * request code.
 */
package unnamed;

public interface CallbackRegistry {

    void addCallback(ActivityCallback callback);
    void register(int requestCode, TitledItem callback);

}
