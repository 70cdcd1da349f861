package unnamed;

/**
 * Result of a cricket or video API call: the decoded body, or a failure with its message and HTTP
 * status (0 when no response arrived).
 */
public interface AuthCallback<T> {
    void onFailure(String failureReason, int responseCode);

    void onSuccess(ResponseBody<T> response);
}
