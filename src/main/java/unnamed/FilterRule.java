package unnamed;

/**
 * One request test; true means the rule matches the request.
 */
public interface FilterRule {
    boolean matches(RequestInfo requestInfo);
}
