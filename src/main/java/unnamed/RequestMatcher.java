package unnamed;

import java.util.HashMap;

/**
 * Request filter that hands RequestInfo, with its three rule tables, to FilterRules.matchRequest.
 * The maps are held as passed in, so later changes to them show up here.
 */
final class RequestMatcher implements FilterRule {
    final private HashMap<ByteSlice, TypedFilterRule[]> hostRules;
    final private HashMap<ByteSlice, HashMap<ByteSlice, TypedFilterRule[]>> hostPairRules;
    final private HashMap<ByteSlice, TypedFilterRule[]> genericRules;

    RequestMatcher(HashMap<ByteSlice, TypedFilterRule[]> hostRules, HashMap<ByteSlice, HashMap<ByteSlice, TypedFilterRule[]>> hostPairRules, HashMap<ByteSlice, TypedFilterRule[]> genericRules) {
        this.hostRules = hostRules;
        this.hostPairRules = hostPairRules;
        this.genericRules = genericRules;
    }

    @Override
    public final boolean matches(RequestInfo requestInfo) {
        return FilterRules.matchRequest(this.hostRules, this.hostPairRules, this.genericRules, requestInfo);
    }
}
