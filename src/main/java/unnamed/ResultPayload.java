package unnamed;

/**
 * The payload of one result, as a ResultPayloadListener receives it beside the result's ResultStatus.
 */
public final class ResultPayload {
}
