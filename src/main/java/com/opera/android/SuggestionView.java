package com.opera.android;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.autocomplete.Suggestion;

import unnamed.SuggestionActionListener;

/**
 * One suggestion row: kind icon, title with the typed query in bold, and a button for the
 * secondary action. A tap on the row opens it (onSuggestionPrimary), the button calls
 * onSuggestionSecondary.
 */
public class SuggestionView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private Suggestion suggestion;
    private SuggestionActionListener listener;
    private String query = "";

    public SuggestionView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(pad, 0, pad, 0);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView edit = new ImageView(context);
        edit.setImageResource(android.R.drawable.ic_menu_edit);
        edit.setOnClickListener(v -> listener.onSuggestionSecondary(suggestion));
        addView(edit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> listener.onSuggestionPrimary(suggestion));
    }

    /** The view type of a suggestion's row; values lie below SuggestionAdapter's count of 7. */
    public static int viewTypeOf(Suggestion s) {
        switch (s.kind) {
            case SEARCH_SUGGESTION: case SEARCH: case RECENT_SEARCH: case TRENDING_SEARCH: return 0;
            case SEARCH_FOR_URL: return 1;
            case BOOKMARK: return 2;
            case HISTORY: case TYPED: return 3;
            case FAVORITE: return 4;
            case CLIPBOARD_PASTE_URL: return 5;
            default: return 6;
        }
    }

    public static SuggestionView create(ViewGroup parent, int viewType) {
        return new SuggestionView(parent.getContext());
    }

    /** Reuses convert when it is a SuggestionView, else makes one; then binds s to it. */
    public static SuggestionView create(Suggestion s, View convert, ViewGroup parent, SuggestionActionListener listener) {
        SuggestionView view = convert instanceof SuggestionView ? (SuggestionView) convert : create(parent, viewTypeOf(s));
        view.bind(s, listener);
        return view;
    }

    public void bind(Suggestion s, SuggestionActionListener listener) {
        this.suggestion = s;
        this.listener = listener;
        b(null);
        a(query);
    }

    public String getDisplayText() {
        return suggestion.title;
    }

    /** Shows the title with the first occurrence of the query (case ignored) in bold. */
    public void a(String query) {
        this.query = query == null ? "" : query;
        SpannableString text = new SpannableString(suggestion.title);
        int at = query == null || query.isEmpty() ? -1 : suggestion.title.toLowerCase().indexOf(query.toLowerCase());
        if (at >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        title.setText(text);
    }

    /** Shows the selected engine's icon, or with null the icon of the suggestion's kind. */
    public void b(Drawable engineIcon) {
        if (engineIcon != null) {
            icon.setImageDrawable(engineIcon);
        } else {
            int type = viewTypeOf(suggestion);
            icon.setImageResource(type <= 1 ? android.R.drawable.ic_menu_search
                    : type == 2 || type == 4 ? android.R.drawable.btn_star_big_on
                    : type == 3 ? android.R.drawable.ic_menu_recent_history : android.R.drawable.ic_menu_agenda);
        }
    }
}
