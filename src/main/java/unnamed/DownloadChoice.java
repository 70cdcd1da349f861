/*
 * Choices for how a media download is started, passed to download-choice callbacks and to
 * startDownload.
 */
package unnamed;

public enum DownloadChoice {
	HIDE,
	DOWNLOAD,
	SCHEDULE_FOR_WIFI,
	ASK_SCHEDULE_FOR_WIFI
}
