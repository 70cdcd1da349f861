/*
 * Decides whether a tab shows a given URL by comparing it with the tab's original URL, or its
 * current URL when that is empty, and then with its requested URL; empty URLs never match.
 */
package unnamed;

import android.text.TextUtils;

final class ProbeMatcher implements ContentMatcher {
  final CaptivePortalProbe owner;

  ProbeMatcher(CaptivePortalProbe owner) {
    this.owner = owner;
  }

  @Override
  public final boolean matches(Tab tab, String url) {
    String originalUrl = tab.getOriginalUrl();

    if (TextUtils.isEmpty(originalUrl)) {
      originalUrl = tab.getUrl();
    }

    if ((!TextUtils.isEmpty(originalUrl)) && (StringUtils.urlEquals(url, originalUrl))) {
      return true;
    }

    String entryPageUrl = tab.getRequestedUrl();

    return (!TextUtils.isEmpty(entryPageUrl)) && (StringUtils.urlEquals(url, entryPageUrl));
  }
}
