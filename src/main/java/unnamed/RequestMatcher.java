package unnamed;

import java.util.HashMap;

/**
 * Request filter that hands RequestInfo, with its three rule tables, to FilterRules.matchRequest.
 * The maps are held as passed in, so later changes to them show up here.
 */
final class RequestMatcher implements FilterRule {
    final private HashMap<ByteSlice, FilterRule2[]> hostRules;
    final private HashMap<ByteSlice, HashMap<ByteSlice, FilterRule2[]>> hostPairRules;
    final private HashMap<ByteSlice, FilterRule2[]> genericRules;

    RequestMatcher(HashMap<ByteSlice, FilterRule2[]> hostRules, HashMap<ByteSlice, HashMap<ByteSlice, FilterRule2[]>> hostPairRules, HashMap<ByteSlice, FilterRule2[]> genericRules) {
        this.hostRules = hostRules;
        this.hostPairRules = hostPairRules;
        this.genericRules = genericRules;
    }

    @Override
    public final boolean matches(RequestInfo requestInfo) {
        return FilterRules.matchRequest(this.hostRules, this.hostPairRules, this.genericRules, requestInfo);
    }
}
