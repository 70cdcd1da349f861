/*
 * Carries one ContentLocator in a final field named token.
 */
package unnamed;

public final class ContentLocatorHolder {

    public final ContentLocator token;

    public ContentLocatorHolder(final ContentLocator token) {
        this.token = token;
    }
}
