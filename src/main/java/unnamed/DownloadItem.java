package unnamed;

public abstract class DownloadItem {
}
