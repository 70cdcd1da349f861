/*
 * Pairs a domain name with the integer read for it from the tracker-domain JSON.
 */
package unnamed;

public final class DomainEntry  {

    public final String domain;
    private final int category;

    public DomainEntry(String domain, int category) {
        this.domain = domain;
        this.category = category;
    }
}
