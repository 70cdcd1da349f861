/*
 * Receives a parsed feed response, or an error that can be null.
 */
package unnamed;

public interface NewsfeedFetchCallback
{
    void onSuccess(NewsfeedResponse result);
    void onError(Exception error);
}
