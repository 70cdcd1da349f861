/*
 * Holds one language-list row: a code, its Locale and a display-name sort key. A null locale marks
 * the separator header; an empty code gets the system locale, not a header.
 */
package unnamed;

import java.util.Locale;

/**
 * Single entry in the language list.
 */
public final class LanguageItem {

    public final String code;
    public final Locale locale;
    public final String sortKey;

    public LanguageItem() {
        this.code = "";
        this.locale = null;
        this.sortKey = "";
    }

    public LanguageItem(String code) {
        this.code = code;
        this.locale = LanguageUtils.toLocale(code);
        this.sortKey = LocaleUtils.getDisplayName(code);
    }

    public final boolean isHeader() {
        return locale == null;
    }
}
