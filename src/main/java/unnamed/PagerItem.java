/*
 * A page that can be applied and that reports a distance; the controller picks the page with the
 * smallest one.
 */
package unnamed;

public interface PagerItem
{
    void apply();

    long getDistance();
}
