package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * The ad-block filter's shared rules: how a request is described (prepare) and how the rule
 * tables of the filters (HostFilter, BlockFilter, DomainFilter, ListFilter, RuleSetFilter,
 * RequestMatcher) are looked up. Hosts and domains are lower case; a host's domains are the host
 * itself and each parent domain ("a.b.example" gives "a.b.example", "b.example", "example").
 */
public final class FilterRules {
    /** A rule domain that stands for every domain. */
    static final Url WILDCARD = new Url("*");

    /**
     * The relation of pattern rules: the rule URL is a pattern over the whole candidate, '*'
     * matching any run and '^' a separator or the end.
     */
    static final UrlRelation PATTERN = new UrlRelation() {
        @Override
        public boolean matches(Url rule, Url candidate) {
            return WildcardMatcher.matches(rule, candidate);
        }
    };

    private FilterRules() {
    }

    /**
     * Fills info for a request of requestUrl made by the page at pageUrl (null for a navigation,
     * whose page is the request itself). flags holds the resource type bits.
     */
    static RequestInfo prepare(String pageUrl, String requestUrl, int flags, boolean subframe) {
        RequestInfo info = new RequestInfo();
        String host = hostOf(requestUrl);
        String pageHost = pageUrl != null ? hostOf(pageUrl) : host;
        info.requestUrl = new Url(requestUrl);
        info.pageUrl = new Url(pageUrl != null ? pageUrl : requestUrl);
        info.flags = flags;
        info.subframe = subframe;
        addDomains(info.hosts, host);
        addDomains(info.requestDomains, host);
        addDomains(info.pageDomains, pageHost);
        info.firstParty = isSameSite(pageHost, host);
        addTokens(info.urls, requestUrl);
        return info;
    }

    private static String hostOf(String url) {
        String host = Uri.parse(url).getHost();
        return host != null ? host.toLowerCase(Locale.US) : "";
    }

    private static void addDomains(HashSet<Url> domains, String host) {
        for (int dot = -1; host.length() > 0; dot = host.indexOf('.', dot + 1)) {
            domains.add(new Url(host.substring(dot + 1)));
            if (host.indexOf('.', dot + 1) < 0) {
                break;
            }
        }
    }

    /** Same site when one host is the other or a subdomain of it. */
    private static boolean isSameSite(String pageHost, String host) {
        return host.equals(pageHost) || host.endsWith("." + pageHost) || pageHost.endsWith("." + host);
    }

    /** The runs of letters, digits and '%' in the URL, lower case, as the generic rules key them. */
    private static void addTokens(HashSet<Url> tokens, String url) {
        String lower = url.toLowerCase(Locale.US);
        int start = -1;
        for (int i = 0; i <= lower.length(); i++) {
            char c = i < lower.length() ? lower.charAt(i) : ' ';
            boolean tokenChar = c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '%';
            if (tokenChar && start < 0) {
                start = i;
            } else if (!tokenChar && start >= 0) {
                tokens.add(new Url(lower.substring(start, i)));
                start = -1;
            }
        }
    }

    static boolean containsAny(HashSet<Url> set, HashSet<Url> candidates) {
        for (Url candidate : candidates) {
            if (set.contains(candidate)) {
                return true;
            }
        }
        return false;
    }

    static boolean matchesAnyRule(Url url, SimpleRule[] rules) {
        for (SimpleRule rule : rules) {
            if (rule.matches(url)) {
                return true;
            }
        }
        return false;
    }

    static boolean hasWildcard(HashSet<Url> domains) {
        return domains.contains(WILDCARD);
    }

    /**
     * A rule's domain list: it applies where it lists the wildcard or one of the page's domains,
     * and not where it lists one of them as "~domain". Without page domains the request's own
     * domains stand in for them.
     */
    static boolean matchesDomains(HashSet<Url> ruleDomains, HashSet<Url> pageDomains, HashSet<Url> requestDomains) {
        HashSet<Url> domains = pageDomains.isEmpty() ? requestDomains : pageDomains;
        boolean listed = hasWildcard(ruleDomains);
        for (Url domain : domains) {
            byte[] negated = new byte[domain.bytes.length + 1];
            negated[0] = '~';
            System.arraycopy(domain.bytes, 0, negated, 1, domain.bytes.length);
            if (ruleDomains.contains(new Url(negated))) {
                return false;
            }
            listed |= ruleDomains.contains(domain);
        }
        return listed;
    }

    /**
     * Blocked when a request host is in domains (not for subframes), or when the types or tags
     * listed for that host in domainMap include one of the request's.
     */
    static boolean matchesDomain(HashMap<Url, HashSet<Url>> domainMap, HashSet<Url> domains, HashSet<Url> hosts, HashSet<Url> tags, HashSet<Url> types, boolean subframe) {
        for (Url host : hosts) {
            if (!subframe && domains != null && domains.contains(host)) {
                return true;
            }
            HashSet<Url> listed = domainMap != null ? domainMap.get(host) : null;
            if (listed != null && (containsAny(listed, types) || containsAny(listed, tags))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rules are found by page URL, by page domain and request host together, and by request host;
     * each is tried on the request URL.
     */
    static boolean matchesList(HashMap<Url, SimpleRule[]> rulesByUrl, HashMap<Url, HashMap<Url, SimpleRule[]>> rulesByPair, HashMap<Url, SimpleRule[]> rulesByHost, Url pageUrl, Url requestUrl, HashSet<Url> pageDomains, HashSet<Url> requestDomains, HashSet<Url> hosts) {
        if (rulesByUrl != null) {
            SimpleRule[] rules = rulesByUrl.get(pageUrl);
            if (rules != null && matchesAnyRule(requestUrl, rules)) {
                return true;
            }
        }
        if (rulesByPair != null) {
            for (Url pageDomain : pageDomains) {
                HashMap<Url, SimpleRule[]> byHost = rulesByPair.get(pageDomain);
                if (byHost != null) {
                    for (Url host : requestDomains) {
                        SimpleRule[] rules = byHost.get(host);
                        if (rules != null && matchesAnyRule(requestUrl, rules)) {
                            return true;
                        }
                    }
                }
            }
        }
        if (rulesByHost != null) {
            for (Url host : hosts) {
                SimpleRule[] rules = rulesByHost.get(host);
                if (rules != null && matchesAnyRule(requestUrl, rules)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * As matchesList, with rules that also check the page's domains, the party, the resource type
     * bits and the subframe flag.
     */
    static boolean matchesRuleSet(HashMap<Url, ScopedRule[]> rulesByUrl, HashMap<Url, HashMap<Url, ScopedRule[]>> rulesByPair, HashMap<Url, ScopedRule[]> rulesByHost, Url pageUrl, Url requestUrl, HashSet<Url> pageDomains, HashSet<Url> requestDomains, HashSet<Url> hosts, HashSet<Url> tags, HashSet<Url> types, boolean firstParty, int typeBits, boolean subframe) {
        if (rulesByUrl != null && matchesScoped(rulesByUrl.get(pageUrl), requestUrl, pageDomains, requestDomains, firstParty, typeBits, subframe)) {
            return true;
        }
        if (rulesByPair != null) {
            for (Url pageDomain : pageDomains) {
                HashMap<Url, ScopedRule[]> byHost = rulesByPair.get(pageDomain);
                if (byHost != null) {
                    for (Url host : requestDomains) {
                        if (matchesScoped(byHost.get(host), requestUrl, pageDomains, requestDomains, firstParty, typeBits, subframe)) {
                            return true;
                        }
                    }
                }
            }
        }
        if (rulesByHost != null) {
            for (Url host : hosts) {
                if (matchesScoped(rulesByHost.get(host), requestUrl, pageDomains, requestDomains, firstParty, typeBits, subframe)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The resource-type rules: found by request host, by page domain and request host together,
     * and by the URL's tokens.
     */
    static boolean matchRequest(HashMap<ByteSlice, TypedFilterRule[]> hostRules, HashMap<ByteSlice, HashMap<ByteSlice, TypedFilterRule[]>> hostPairRules, HashMap<ByteSlice, TypedFilterRule[]> genericRules, RequestInfo info) {
        for (Url host : info.hosts) {
            if (hostRules != null && matchesScoped(hostRules.get(host), info)) {
                return true;
            }
        }
        if (hostPairRules != null) {
            for (Url pageDomain : info.pageDomains) {
                HashMap<ByteSlice, TypedFilterRule[]> byHost = hostPairRules.get(pageDomain);
                if (byHost != null) {
                    for (Url host : info.hosts) {
                        if (matchesScoped(byHost.get(host), info)) {
                            return true;
                        }
                    }
                }
            }
        }
        for (Url token : info.urls) {
            if (genericRules != null && matchesScoped(genericRules.get(token), info)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesScoped(ScopedRule[] rules, RequestInfo info) {
        return matchesScoped(rules, info.requestUrl, info.pageDomains, info.requestDomains, info.firstParty, info.flags, info.subframe);
    }

    private static boolean matchesScoped(ScopedRule[] rules, Url requestUrl, HashSet<Url> pageDomains, HashSet<Url> requestDomains, boolean firstParty, int typeBits, boolean subframe) {
        if (rules != null) {
            for (ScopedRule rule : rules) {
                if (rule.matches(requestUrl, pageDomains, requestDomains, firstParty, typeBits, subframe)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Skips one value of a filter file: a single token, or a bracketed '{...}' or '[...]' group
     * with everything nested in it.
     */
    static void skipValue(TokenReader reader) throws IOException, FilterParseException {
        int depth = 0;
        do {
            if (reader.isEof()) {
                throw new FilterParseException("Unexpected end");
            }
            if (reader.isSymbol('{') || reader.isSymbol('[')) {
                depth++;
            } else if (reader.isSymbol('}') || reader.isSymbol(']')) {
                depth--;
            }
            reader.advanceIfPresent();
        } while (depth > 0);
    }
}
