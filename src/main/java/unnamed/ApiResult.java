package unnamed;

/**
 * The result of an API request; TypedRequest limits its result type to it.
 */
public interface ApiResult {
}
