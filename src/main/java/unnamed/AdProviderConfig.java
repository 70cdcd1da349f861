package unnamed;

/**
 * Base class for an ad source entry with an id and a bounded rank.
 */
@SuppressWarnings("WeakerAccess")
public abstract class AdProviderConfig {

    public static final int RANK_MIN = 0;
    public static final int RANK_MAX = 100;
    public static final int RANK_SDK_DEFAULT = 50;

    public final String pid;
    public final String accessId;
    public final String id;

    public final AdNetwork adSource;

    public final int rank;

    AdProviderConfig(final String pid, final String accessId, final String id,
               final AdNetwork adSource, final int rank) {
        this.pid = pid;
        this.accessId = accessId;
        this.id = id;
        this.adSource = adSource;
        // Rank goes through IoUtils.clamp with RANK_MIN and RANK_MAX (0 and 100).
        this.rank = IoUtils.clamp(rank, RANK_MIN, RANK_MAX);
    }

}
