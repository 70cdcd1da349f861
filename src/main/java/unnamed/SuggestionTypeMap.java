/*
 * Gives each SuggestionType a fixed case number from 1 to 11, indexed by ordinal, for switch
 * statements over the enum.
 */
package unnamed;

public final class SuggestionTypeMap {
	/**
	 * Sized to the enum, so any constant not listed here keeps case 0.
	 */
	public static final int[] $SwitchMap$unnamed$SuggestionType = new int[SuggestionType.values().length];

	static {
		// Each assignment has its own catch, so a constant missing at run time leaves its slot at
		// 0 while the rest still fill.
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.TYPED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.HISTORY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.FAVORITE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.BOOKMARK.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.SEARCH_SUGGESTION.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.SEARCH.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.SEARCH_FOR_URL.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.RECENT_SEARCH.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.TRENDING_SEARCH.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.CLIPBOARD_PASTE_URL.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$SuggestionType[SuggestionType.CLIPBOARD_COPY.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
	}
}
