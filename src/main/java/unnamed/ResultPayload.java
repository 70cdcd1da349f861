package unnamed;

/**
 * The payload of one result, as a ResultListener4 receives it beside the result's ResultStatus.
 */
public final class ResultPayload {
}
