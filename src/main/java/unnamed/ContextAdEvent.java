/*
 * Ad record built straight from an Advertisement, adding nothing beyond what AdRecord derives.
 */
package unnamed;

public final class ContextAdEvent extends AdRecord {
    public ContextAdEvent(Advertisement ad) {
        super(ad);
    }
}
