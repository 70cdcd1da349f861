package unnamed;

/**
 * The result of an API request; TypedRequest2 limits its result type to it.
 */
public interface ApiResult {
}
