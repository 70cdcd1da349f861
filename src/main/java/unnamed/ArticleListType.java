/*
 * Sorts category codes into two integer list types: five fixed codes give TYPE_SPECIAL, and any
 * other code gives TYPE_STANDARD.
 */
package unnamed;

public final class ArticleListType {
	public static final int TYPE_STANDARD = 1;
	public static final int TYPE_SPECIAL = 2;

	private static final int[] VALUES = {TYPE_STANDARD, TYPE_SPECIAL};

	public static int[] values() {
		return VALUES.clone();
	}

	public static int typeForName(String categoryCode) {
		// Only hot_topic ignores case, so "Trending" yields TYPE_STANDARD.
		if (categoryCode.equalsIgnoreCase("hot_topic")
					|| categoryCode.equals("trending")
					|| categoryCode.equals("local_news")
					|| categoryCode.equals("publishers")
					|| categoryCode.equals("double_videos")) {
			return TYPE_SPECIAL;
		}

		return TYPE_STANDARD;
	}

	protected ArticleListType() {}
}
