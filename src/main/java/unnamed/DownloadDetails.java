package unnamed;

/**
 * The details of a download that DownloadPair pairs with its notification click target.
 */
public class DownloadDetails {
}
