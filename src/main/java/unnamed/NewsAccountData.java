package unnamed;

import java.util.List;

/**
 * The news account's user and the social network users linked to it (null when none).
 */
public final class NewsAccountData {
    public final NewsAccountUser user;
    public final List<NewsAccountUser> snsUserList;

    public NewsAccountData(NewsAccountUser user, List<NewsAccountUser> snsUserList) {
        this.user = user;
        this.snsUserList = snsUserList;
    }
}
