/*
 * Receives a result payload together with the status that produced it.
 */
package unnamed;

public interface ResultPayloadListener {
  void onResult(ResultPayload payload, ResultStatus status);
}
