/*
 * Outcomes of a request, each carrying a lowercase string key.
 */
package unnamed;

public enum RequestResult {
    SUCCESS("success"),
    FAILURE("failure"),
    FAILURE_NETWORK("failure_network"),
    FAILURE_TIMEOUT("failure_timeout");
    
    public final String key;

    RequestResult(String key) {
        this.key = key;
    }
}
