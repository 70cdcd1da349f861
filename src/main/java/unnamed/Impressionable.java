/*
 * Object an ImpressionManager tracks: it has a type and can be started, stopped and padded.
 */
package unnamed;

public interface Impressionable {

    int getType();

    void start();

    void setPadding(int left, int top, int right, int bottom);

    void stop();
}
