package unnamed;

/**
 * Receives one result payload together with its status.
 */
public interface ResultListener4 {
  void onResult(ResultPayload payload, ResultStatus status);
}
