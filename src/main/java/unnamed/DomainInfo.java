/*
 * Holds a domain name with an integer score that only this class can read.
 */
package unnamed;

public final class DomainInfo {

    public final String domain;

    private final int score;


    public DomainInfo(String domain, int score) {
        this.domain = domain;
        this.score = score;
    }
}
