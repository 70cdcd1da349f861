/*
 * Builds the whole list once, in the constructor. Available pack codes missing from
 * SupportedLanguages' list are added and sorted by display name. The suggested codes are then
 * inserted in order at the top, followed by one header entry. Headers have a null locale, are
 * disabled and use view type 1. selectedIndex becomes the first non-header row after position 0
 * whose language matches the saved code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the language list. Puts suggested languages on top, followed by a separator and all the rest.
 */
public abstract class LanguageListAdapter extends BaseAdapter {

    public int selectedIndex;
    public final int suggestedCount;
    private final List<LanguageItem> items = new ArrayList<LanguageItem>();

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return !getEntry(position).isHeader();
    }

    @Override
    public int getItemViewType(int position) {
        return getEntry(position).isHeader() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public LanguageListAdapter(Context context) {
        LanguagePackStore store = new LanguagePackStore(context.getApplicationContext());
        List<String> codesAvailable = LanguageUtils.getAvailableCodes(store);
        List<String> knownPackCodes = SupportedLanguages.getCodes();
        List<String> suggested = LanguageUtils.buildSuggestions(store, knownPackCodes, codesAvailable);
        for (String code : codesAvailable) {
            if (!knownPackCodes.contains(code)) {
                // A code naming the same language as the system locale, either directly or through
                // the same pack, is replaced by the system locale's own code, so the row shows the
                // device's exact variant.
                if (LanguageUtils.isSameLanguage(store, LanguageUtils.toLocale(code), LanguageUtils.getSystemLocale())) {
                    code = LanguageUtils.toCode(LanguageUtils.getSystemLocale());
                }
                items.add(new LanguageItem(code));
            }
        }
        Collections.sort(items, new Comparator<LanguageItem>() {
            private final Collator collator = Collator.getInstance(Locale.US);

            {
                // Strength 0 is Collator.PRIMARY, so case and accents are ignored and, for
                // example, "Español" and "espanol" sort as equal.
                collator.setStrength(0);
            }

            @Override
            public final int compare(LanguageItem e1, LanguageItem e2) {
                return collator.compare(e1.sortKey, e2.sortKey);
            }
        });
        int i;
        int suggestedCount = 0;
        for (String code : suggested) {
            i = suggestedCount;
            suggestedCount++;
            // Each suggestion goes in at the count taken before the increment, so suggestions a
            // and b land at 0 and 1, in their given order, ahead of the sorted rows.
            items.add(i, new LanguageItem(code));
        }
        i = suggestedCount;
        // The header goes right after the suggestions; with two suggestions it sits at index 2 and
        // suggestedCount stays 2.
        items.add(i, new LanguageItem());
        this.suggestedCount = suggestedCount;
        if (!TextUtils.isEmpty(LanguageUtils.getSavedLanguageCode())) {
            Locale selected = LanguageUtils.toLocale(LanguageUtils.getSavedLanguageCode());
            for (int j = 1; j < items.size(); j++) {
                LanguageItem e = items.get(j);
                if (!e.isHeader() && LanguageUtils.isSameLanguage(store, selected, e.locale)) {
                    selectedIndex = j;
                    return;
                }
            }
        }
    }

    public final LanguageItem getEntry(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageItem item = getEntry(position);
        View view = convertView;
        // A new view is made only when none is given for reuse. Because getItemViewType separates
        // headers from rows, a reused view was built for the same kind of entry, and bindView
        // fills it on every call.
        if (view == null) {
            view = createView(item, parent);
        }
        bindView(position, item, view);
        return view;
    }

    public abstract View createView(LanguageItem entry, ViewGroup parent);

    public abstract void bindView(int position, LanguageItem entry, View view);
}
