package unnamed;

/**
 * The case numbers of StatsEventSubscriber's switch statements: each array is indexed by an enum
 * ordinal, or by a 1-based event code less one, and holds the case that handles it (0: no case).
 * Event codes that no poster in this program defines are numbered in the order of the handler's
 * cases, so code N is case N.
 */
final class StatsSwitchMaps {
    static final int[] READER_ACTION = new int[BadgeType.values().length];
    static final int[] PUSH_ORIGIN = new int[PushOrigin.values().length];
    static final int[] NEWS_BACKEND = new int[NewsSource.values().length];
    static final int[] INTENT_SOURCE = new int[IntentOrigin.values().length];
    static final int[] PAGE_ACTION = inOrder(PageAction.values().length);
    static final int[] CONTENT_TYPE = inOrder(LoadContentType.values().length);
    static final int[] VIEW_MODE = inOrder(BackendKind.values().length);
    static final int[] NEWS_SOURCE = inOrder(NewsSourceKind.values().length);
    static final int[] WINDOW_KIND = inOrder(3);
    static final int[] SCREEN_KIND = inOrder(3);
    static final int[] VALUE_COUNTER_TYPE = inOrder(3);
    static final int[] REQUEST_TYPE = inOrder(3);
    static final int[] REQUEST_SOURCE = inOrder(5);
    static final int[] REQUEST_ACTION = inOrder(4);
    static final int[] TYPE_EVENT_KIND = inOrder(2);
    static final int[] MODE_CHANGE_TYPE = inOrder(2);
    static final int[] LOGIN_TYPE = inOrder(2);
    static final int[] UPDATE_DIALOG_TYPE = inOrder(2);
    static final int[] STATISTICS_KIND = inOrder(3);
    static final int[] ONBOARDING_STEP = inOrder(9);
    static final int[] NEWS_SOURCE_ACTION = inOrder(3);
    static final int[] PUSH_PERMISSION_RESULT = inOrder(2);
    static final int[] SEARCH_EVENT_TYPE = inOrder(3);
    static final int[] SEARCH_SOURCE = firstInOrder(NavigationSource.values().length, 6);
    static final int[] SUGGESTION_KIND = SuggestionTypeMap.$SwitchMap$unnamed$SuggestionType;
    static final int[] HISTORY_GROUP = new int[RequestType.values().length];
    static final int[] HISTORY_COUNT = inOrder(RequestResult.values().length);
    static final int[] STATISTICS_RANGE = new int[StatRange.values().length];

    static {
        // A media-links badge update clears the shown flag.
        READER_ACTION[BadgeType.MediaLinks.ordinal()] = 1;
        PUSH_ORIGIN[PushOrigin.APPBOY.ordinal()] = 1;
        PUSH_ORIGIN[PushOrigin.NEWSFEED.ordinal()] = 2;
        PUSH_ORIGIN[PushOrigin.FIREBASE.ordinal()] = 3;
        NEWS_BACKEND[NewsSource.Discover.ordinal()] = 1;
        NEWS_BACKEND[NewsSource.NewsFeed.ordinal()] = 2;
        INTENT_SOURCE[IntentOrigin.FACEBOOK.ordinal()] = 1;
        INTENT_SOURCE[IntentOrigin.LOCK_SCREEN.ordinal()] = 2;
        // Request histograms: cases 7/8 are the per-category feed requests (load more, refresh).
        HISTORY_GROUP[RequestType.RELATED.ordinal()] = 1;
        HISTORY_GROUP[RequestType.HOST.ordinal()] = 2;
        HISTORY_GROUP[RequestType.USER_ID.ordinal()] = 3;
        HISTORY_GROUP[RequestType.SESSION_INFO.ordinal()] = 4;
        HISTORY_GROUP[RequestType.SESSION_EVENTS.ordinal()] = 5;
        HISTORY_GROUP[RequestType.CATEGORIES.ordinal()] = 6;
        HISTORY_GROUP[RequestType.LOAD_MORE.ordinal()] = 7;
        HISTORY_GROUP[RequestType.REFRESH.ordinal()] = 8;
        STATISTICS_RANGE[StatRange.LOCAL.ordinal()] = 1;
        STATISTICS_RANGE[StatRange.REMOTE.ordinal()] = 3;
    }

    /** Cases 1..cases for the first constants, 0 for the rest. */
    private static int[] firstInOrder(int length, int cases) {
        int[] map = new int[length];
        System.arraycopy(inOrder(cases), 0, map, 0, cases);
        return map;
    }

    private static int[] inOrder(int cases) {
        int[] map = new int[cases];
        for (int i = 0; i < cases; i++) {
            map[i] = i + 1;
        }
        return map;
    }
}
