/*
 * Receives a PublisherInfo result through a single callback method.
 */
package unnamed;

public abstract interface PublisherInfoCallback
{
    public abstract void onResult(PublisherInfo publisherInfo);
}
