/*
 * Actions offered for a media download. ActionChoiceCallback forwards a choice only for SCHEDULE
 * and DOWNLOAD.
 */
package unnamed;

public enum MediaDownloadAction {
    SCHEDULE, DOWNLOAD, CANCEL
}
