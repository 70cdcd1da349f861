package unnamed;

/**
 * One message to the suggestion registry; its first byte is the version of the engine groups that
 * the engine store holds.
 */
final class SuggestionRequest {
    byte[] data;
}
