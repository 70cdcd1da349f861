package unnamed;

/**
 * Receives one PublisherInfo result.
 */
public abstract interface ResultCallback4
{
    public abstract void onResult(PublisherInfo publisherInfo);
}
