/*
 * Record kept in PresenterCache's id map: the feed adapter held weakly, plus the tag that
 * findPresenter compares before reusing it.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class CacheEntry {

    final PresenterCache owner;
    public final WeakReference<ImpressionAdapter> ref;
    public final Object tag;

    public CacheEntry(PresenterCache owner, ImpressionAdapter feed, Object tag) {
        this.owner = owner;
        this.ref = new WeakReference<ImpressionAdapter>(feed);
        this.tag = tag;
    }
}
