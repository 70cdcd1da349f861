/*
 * Narrows the partner filter so 404.html pages on the partner domain are refused even when their
 * host is allowed.
 */
package unnamed;

import android.content.Context;

final class YuppTvUrlFilter extends PartnerUrlFilter {
    YuppTvUrlFilter(String url, Context context) {
        super(url, context);
    }

    @Override
    public final boolean test(String url) {
        return !YuppTvFragment.isErrorUrl(url) && super.test(url);
    }
}
