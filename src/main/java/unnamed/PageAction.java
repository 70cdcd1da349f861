package unnamed;

/**
 * The actions of a PageEvent, numbered in the order of StatsEventSubscriber's cases, ACTION_N being
 * case N. The older statistics' OspSessionListener counts its FeatureUsedEvent's features under the
 * same counters in the same order; of those, this program's DownloadsFragment names case 2, the
 * downloads screen opened.
 */
public enum PageAction {
    ACTION_1, DOWNLOADS_OPEN, ACTION_3, ACTION_4, ACTION_5, ACTION_6, ACTION_7, ACTION_8, ACTION_9, ACTION_10, ACTION_11, ACTION_12, ACTION_13, ACTION_14, ACTION_15, ACTION_16, ACTION_17, ACTION_18, ACTION_19
}
