package unnamed;

/**
 * Outcome of a feed fetch; onError can receive a null exception.
 */
public interface FetchCallback2
{
    void onSuccess(NewsfeedResponse result);
    void onError(Exception error);
}
