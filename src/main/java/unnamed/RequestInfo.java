/*
 * Mutable description of one request that the FilterRule implementations read. The boolean,
 * `flags` and URL fields can be replaced; the six set references are final and are created once
 * per instance.
 */
package unnamed;

import java.util.HashSet;

public final class RequestInfo {
    public boolean firstParty;
    public int flags;
    public boolean subframe;
    public Url pageUrl = new Url();
    public Url requestUrl = new Url();
    public final HashSet<Url> hosts = new HashSet();
    public final HashSet<Url> pageDomains = new HashSet();
    public final HashSet<Url> requestDomains = new HashSet();
    public final HashSet<Url> tags = new HashSet();
    public final HashSet<Url> types = new HashSet();
    public final HashSet<Url> urls = new HashSet();

    RequestInfo() {
    }
}
