/*
 * The disk cache calls this factory to create the cookie storage bound to the push manager.
 */
package unnamed;

public final class PushTaskFactory implements CacheFactory
{
    final FacebookPushManager owner;

    public PushTaskFactory(final FacebookPushManager owner) {
        this.owner = owner;
    }

    @Override
    public final BaseDiskCache<?> create() {
        return new FacebookCookieStorage(this.owner);
    }
}
