/*
 * Feed load parameters together with the news user id resolved for them.
 */
package unnamed;

public class UserEndpoint extends FeedLoadParams {

    public final String userId;

    public UserEndpoint(NewsHosts feedState, int flags, String userId){
        super(feedState, flags);
        this.userId = userId;
    }

}
