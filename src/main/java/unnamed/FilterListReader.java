package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Reads the ad-block rule list (AdblockListLoader's content) into a CompositeFilter. The list is
 * one group of TokenReader tokens whose members name the filter they fill:
 * <pre>
 * { hosts: ["ads.example"], thirdPartyHosts: [...], firstPartyHosts: [...],
 *   domains: { hosts: [...], tagged: { "host": ["tag or type", ...] } },
 *   list: TABLES, thirdPartyList: TABLES, firstPartyList: TABLES, ruleSet: TABLES, requests: TABLES }
 * TABLES = { byUrl: { "page url": [RULE, ...] }, byPair: { "page domain": { "host": [RULE, ...] } },
 *            byHost: { "host": [RULE, ...] }, byToken: { "url token": [RULE, ...] } }
 * </pre>
 * byToken is for requests only (the URL's runs of letters, digits and '%'), byUrl for the others.
 * A RULE of the lists is its pattern (FilterRules.PATTERN); one of ruleSet and requests is
 * { url: "pattern", spares: Scope (the party it leaves alone), domains: ["*", "~domain"],
 * types: bits } (each part optional; types only for requests). Commas between items are
 * optional; unknown members are skipped.
 */
final class FilterListReader {
    private static final SkipReader SKIP = new SkipReader((byte) 0);

    private static final ElementReader<SimpleRule> PATTERNS = new ElementReader<SimpleRule>() {
        @Override
        public SimpleRule read(TokenReader in) throws IOException, FilterParseException {
            return new SimpleRule(new Url(in.expectString()), FilterRules.PATTERN);
        }

        @Override
        public SimpleRule[] newArray(int size) {
            return new SimpleRule[size];
        }
    };

    private static final ElementReader<ScopedRule> SCOPED = new ElementReader<ScopedRule>() {
        @Override
        public ScopedRule read(TokenReader in) throws IOException, FilterParseException {
            return readRule(in, false);
        }

        @Override
        public ScopedRule[] newArray(int size) {
            return new ScopedRule[size];
        }
    };

    private static final ElementReader<TypedFilterRule> TYPED = new ElementReader<TypedFilterRule>() {
        @Override
        public TypedFilterRule read(TokenReader in) throws IOException, FilterParseException {
            return (TypedFilterRule) readRule(in, true);
        }

        @Override
        public TypedFilterRule[] newArray(int size) {
            return new TypedFilterRule[size];
        }
    };

    private FilterListReader() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static CompositeFilter read(byte[] list) throws IOException {
        CompositeFilter filter = new CompositeFilter((byte) 0);
        try {
            TokenReader in = new TokenReader(new ByteArrayInputStream(list));
            in.expect('{');
            while (next(in, '}')) {
                String name = in.expectIdentifier().toString();
                in.expect(':');
                HashMap[] t;
                switch (name) {
                    case "hosts": filter.hostFilter = new HostFilter(readSet(in)); break;
                    case "thirdPartyHosts": filter.thirdPartyHostFilter = new HostFilter(readSet(in)); break;
                    case "firstPartyHosts": filter.firstPartyHostFilter = new HostFilter(readSet(in)); break;
                    case "domains": filter.domainFilter = readDomains(in); break;
                    case "list": t = readTables(in, PATTERNS); filter.listFilter = new ListFilter(t[0], t[1], t[2]); break;
                    case "thirdPartyList": t = readTables(in, PATTERNS); filter.thirdPartyListFilter = new ListFilter(t[0], t[1], t[2]); break;
                    case "firstPartyList": t = readTables(in, PATTERNS); filter.firstPartyListFilter = new ListFilter(t[0], t[1], t[2]); break;
                    case "ruleSet": t = readTables(in, SCOPED); filter.ruleSetFilter = new RuleSetFilter(t[0], t[1], t[2]); break;
                    case "requests": t = readTables(in, TYPED); filter.requestMatcher = new RequestMatcher(t[2], t[1], t[3]); break;
                    default: SKIP.read(in); break;
                }
            }
        } catch (FilterParseException e) {
            throw new IOException("Bad ad-block list", e);
        }
        return filter;
    }

    /** Steps over a separating comma; false (and past it) once the group's closing symbol comes. */
    private static boolean next(TokenReader in, char close) throws IOException, FilterParseException {
        if (in.isSymbol(',')) {
            in.advanceIfPresent();
        }
        if (in.isSymbol(close)) {
            in.advanceIfPresent();
            return false;
        }
        return true;
    }

    private static HashSet<Url> readSet(TokenReader in) throws IOException, FilterParseException {
        HashSet<Url> set = new HashSet<>();
        in.expect('[');
        while (next(in, ']')) {
            set.add(new Url(in.expectString()));
        }
        return set;
    }

    private static DomainFilter readDomains(TokenReader in) throws IOException, FilterParseException {
        HashSet<Url> hosts = null;
        HashMap<Url, HashSet<Url>> tagged = null;
        in.expect('{');
        while (next(in, '}')) {
            String name = in.expectIdentifier().toString();
            in.expect(':');
            if (name.equals("hosts")) {
                hosts = readSet(in);
            } else if (name.equals("tagged")) {
                tagged = new HashMap<>();
                in.expect('{');
                while (next(in, '}')) {
                    Url host = new Url(in.expectString());
                    in.expect(':');
                    tagged.put(host, readSet(in));
                }
            } else {
                SKIP.read(in);
            }
        }
        return new DomainFilter(tagged, hosts);
    }

    /** The byUrl, byPair, byHost and byToken tables of a TABLES group (null where absent). */
    @SuppressWarnings("rawtypes")
    private static <T extends RuleBase> HashMap[] readTables(TokenReader in, ElementReader<T> rules) throws IOException, FilterParseException {
        HashMap[] tables = new HashMap[4];
        in.expect('{');
        while (next(in, '}')) {
            String name = in.expectIdentifier().toString();
            in.expect(':');
            if (name.equals("byUrl")) {
                tables[0] = readRules(in, rules);
            } else if (name.equals("byPair")) {
                HashMap<Url, HashMap<Url, T[]>> pairs = new HashMap<>();
                in.expect('{');
                while (next(in, '}')) {
                    Url pageDomain = new Url(in.expectString());
                    in.expect(':');
                    pairs.put(pageDomain, readRules(in, rules));
                }
                tables[1] = pairs;
            } else if (name.equals("byHost")) {
                tables[2] = readRules(in, rules);
            } else if (name.equals("byToken")) {
                tables[3] = readRules(in, rules);
            } else {
                SKIP.read(in);
            }
        }
        return tables;
    }

    private static <T extends RuleBase> HashMap<Url, T[]> readRules(TokenReader in, ElementReader<T> rules) throws IOException, FilterParseException {
        HashMap<Url, T[]> map = new HashMap<>();
        in.expect('{');
        while (next(in, '}')) {
            Url key = new Url(in.expectString());
            in.expect(':');
            ArrayList<T> list = new ArrayList<>();
            in.expect('[');
            while (next(in, ']')) {
                list.add(rules.read(in));
            }
            map.put(key, list.toArray(rules.newArray(list.size())));
        }
        return map;
    }

    private static ScopedRule readRule(TokenReader in, boolean typed) throws IOException, FilterParseException {
        Url url = null;
        int party = Scope.ANY;
        HashSet<Url> domains = null;
        int types = 0;
        in.expect('{');
        while (next(in, '}')) {
            String name = in.expectIdentifier().toString();
            in.expect(':');
            if (name.equals("url")) {
                url = new Url(in.expectString());
            } else if (name.equals("spares")) {
                party = in.expectNumber();
            } else if (name.equals("domains")) {
                domains = readSet(in);
            } else if (name.equals("types")) {
                types = in.expectNumber();
            } else {
                SKIP.read(in);
            }
        }
        return typed ? new TypedFilterRule(url, FilterRules.PATTERN, party, domains, types) : new ScopedRule(url, FilterRules.PATTERN, party, domains);
    }
}
