package com.opera.android.autocomplete;

import android.text.TextUtils;

import unnamed.KeywordType;
import unnamed.SuggestionType;

/**
 * One row of the suggestion list: its kind, the title shown and the string it opens (a URL or the
 * words to search for), ranked by score. Equal fields make equal suggestions, so an unchanged
 * result list is recognised.
 */
public class Suggestion {
    public final SuggestionType kind;
    public final KeywordType keywordType;
    public final String title;
    private final String string;
    public final int score;

    public Suggestion(SuggestionType kind, String title, String string, int score) {
        this(kind, KeywordType.NONE, title, string, score);
    }

    public Suggestion(SuggestionType kind, KeywordType keywordType, String title, String string, int score) {
        this.kind = kind;
        this.keywordType = keywordType;
        this.title = title;
        this.string = string;
        this.score = score;
    }

    public String getString() {
        return string;
    }

    public String getTypeAsString() {
        return kind.toString();
    }

    /**
     * Whether this row searches the words with the selected engine: such rows are never dropped
     * as duplicates, and the first of them shows the engine.
     */
    public boolean a() {
        return kind == SuggestionType.SEARCH_SUGGESTION;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Suggestion)) {
            return false;
        }
        Suggestion other = (Suggestion) o;
        return kind == other.kind && keywordType == other.keywordType && score == other.score
                && TextUtils.equals(title, other.title) && TextUtils.equals(string, other.string);
    }

    @Override
    public int hashCode() {
        return (kind.hashCode() * 31 + score) * 31 + (string == null ? 0 : string.hashCode());
    }
}
