package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

final class HttpCacheHeaders {
	/**
	 * Maximum TTL used for content that doesn't provide explicit expiration metadata.
	 */
	private static final int MAX_AGE_CAP_SECONDS = (int) TimeUnit.DAYS.toSeconds(1);

	static int getCacheMode(HttpResponse response, int cacheMode) {
		HeaderElement[] cacheControl = getCacheControl(response);
		String expires = response.getHeader("expires");
		// Responses already stale under the lenient check become EXPIRED and are not stored.
		if (checkFreshness(response, false)) return CacheDecision.EXPIRED;
		// Explicit metadata means one of these valueless directives, a max-age or s-maxage with a
		// value, or a non-empty Expires header; no-store then limits caching to memory.
		if (cacheControl != null && cacheControl.length > 0 && (hasDirective(cacheControl, "must-revalidate") || hasDirective(cacheControl, "proxy-revalidate") || hasDirective(cacheControl, "public") || hasDirective(cacheControl, "private") || hasDirectiveValue(cacheControl, "max-age") || hasDirectiveValue(cacheControl, "s-maxage")) || expires != null && expires.length() > 0)
			return hasDirective(cacheControl, "no-store") ? CacheDecision.MEMORY_ONLY : CacheDecision.PERSISTENT;
		// Without explicit metadata, only these statuses are cached, and only in
		// CacheMode.DEFAULT.
		switch (response.getStatusCode()) {
		case 200:
		case 203:
		case 300:
		case 301:
		case 410:
			if (cacheMode == CacheMode.DEFAULT)
				return hasDirective(cacheControl, "no-store") ? CacheDecision.MEMORY_ONLY : CacheDecision.PERSISTENT;
			break;
		}
		return CacheDecision.NOT_CACHEABLE;
	}

	static boolean isExpired(HttpResponse response) {
		return checkFreshness(response, true);
	}

	private static boolean checkFreshness(HttpResponse response, boolean conservative) {
		HeaderElement[] cacheControl = getCacheControl(response);
		String pragma = response.getHeader("pragma");

		if (hasDirective(cacheControl, "no-cache")
				|| (cacheControl == null && pragma != null && hasDirective(IoUtils.parseHeaderElements(pragma), "no-cache"))
				|| hasDirective(cacheControl, "must-revalidate"))
			return true;

		// An expiry from max-age or Expires takes precedence over the heuristic below.
		Calendar expiration = computeExpiration(response, cacheControl);
		if (expiration == null) {
			String date = response.getHeader("date");
			Calendar baseline = date != null ? parseDate(date) : null;
			boolean needsRevalidation = false;
			if (baseline == null) {
				baseline = Calendar.getInstance();
				// In conservative mode a response without a usable Date gets the -1 ms expiration,
				// which counts as stale below.
				if (conservative) {
					// a date baseline indicating content that needs re-validation
					baseline.setTimeInMillis(-1);
					needsRevalidation = true;
				}
			}
			if (!needsRevalidation) {
				String newest = response.getHeader("last-modified");
				Calendar lastModified = newest != null ? parseDate(newest) : null;
				// A tenth of the gap between Last-Modified and the baseline, capped at one day: a
				// page modified five hours before its Date stays fresh for 30 minutes.
				if (lastModified != null && lastModified.before(baseline)) {
					long diffInMillis = baseline.getTimeInMillis() - lastModified.getTimeInMillis();
					int maxAgeInSeconds = Math.min((int) TimeUnit.MILLISECONDS.toSeconds(diffInMillis / 10), MAX_AGE_CAP_SECONDS);
					baseline.add(Calendar.SECOND, maxAgeInSeconds);
				} else {
					// With no usable Last-Modified, or one not before the baseline, the full
					// one-day cap applies.
					baseline.add(Calendar.SECOND, MAX_AGE_CAP_SECONDS);
				}
			}
			expiration = baseline;
		}
		// A negative expiration means stale whatever the current time.
		if (expiration.getTimeInMillis() < 0) return true;
		Calendar current = Calendar.getInstance();
		return expiration.before(current);
	}

	private static Calendar computeExpiration(HttpResponse response, HeaderElement[] cacheControl) {
		Calendar baseTime = null;
		Calendar expires = null;

		// prefer the max-age value
		String maxAge = cacheControl != null ? getDirectiveValue(cacheControl, "max-age") : null;
		if (maxAge != null) {
			String dateHeader = response.getHeader("date");
			// max-age counts from the Date header, or from now when it is absent; an unparseable
			// Date yields null and falls through to Expires.
			baseTime = dateHeader != null ? parseDate(dateHeader) : Calendar.getInstance();
			if (baseTime != null) {
				try {
					// A non-numeric max-age also falls through to Expires.
					baseTime.add(Calendar.SECOND, Integer.parseInt(maxAge));
					return baseTime;
				} catch (NumberFormatException ignored) {
				}
			}
		}

		// fallback on the expires header
		String expiresDate = response.getHeader("expires");
		if (expiresDate != null) {
			// Expires: -1 becomes the -1 ms stale marker, while an unparseable date returns null
			// and leads to the heuristic.
			if (expiresDate.equals("-1")) {
				expires = Calendar.getInstance();
				expires.setTimeInMillis(-1);
			} else {
				expires = parseDate(expiresDate);
			}
		}

		return expires;
	}

	private static boolean hasDirective(HeaderElement[] elements, String parameterName) {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				// Only the first element with the name decides, and it matches only without a
				// value, so no-cache="x" does not count.
				if (parameterName.equals(elements[i].name)) return elements[i].value == null;
			}
		}
		return false;
	}

	private static String getDirectiveValue(HeaderElement[] elements, String parameterName) {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				if (parameterName.equals(elements[i].name)) return elements[i].value;
			}
		}
		return null;
	}

	private static boolean hasDirectiveValue(HeaderElement[] elements, String parameterName) {
		return getDirectiveValue(elements, parameterName) != null;
	}

	private static Calendar parseDate(String dateString) {
		Date date = DateParser.parse(dateString);
		if (date == null) return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	private static HeaderElement[] getCacheControl(HttpResponse response) {
		String header = response.getHeader("cache-control");
		// Null when the header is absent, which every helper here treats as having no directives.
		return header == null ? null : IoUtils.parseHeaderElements(header);
	}
}
