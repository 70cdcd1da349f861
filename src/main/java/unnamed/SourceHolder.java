/*
 * Wraps one DownloadItem in a field that is fixed at construction.
 */
package unnamed;

public class SourceHolder
{

  public final DownloadItem source;

  public SourceHolder(DownloadItem source)
  {
    this.source = source;
  }
}
