/*
 * Holds the rows of one innings section. contentList chains headerStream, which holds the
 * section's SectionItem only while a score is set, with listStream, which flattens itemsStream.
 * setMatch rebuilds itemsStream from the score's first and second InningsData, and a null score
 * clears the rows and takes the header away. ExpandToggleViewHolder reads and writes expanded and
 * calls setMatch again.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

final class MatchSectionModel {

    final Context context;
    /**
     * The last score passed to setMatch, kept so the toggle can rebuild the rows without the
     * fragment.
     */
    InningsScore matchInfo;
    boolean expanded;
    /**
     * True exactly while headerStream holds the section item; it keeps the header from being added
     * twice or removed from an empty list.
     */
    boolean loading;
    final SectionItem section;
    final SimpleObservableList<Object> headerStream = new SimpleObservableList<>();
    final SimpleObservableList<ObservableItemList<Object>> itemsStream = new SimpleObservableList<>();
    final CompositeAdapter<Object> listStream = new CompositeAdapter<>(itemsStream);
    final SimpleObservableList<ObservableItemList<Object>> contentStream = new SimpleObservableList<>();
    final CompositeAdapter<Object> contentList = new CompositeAdapter<>(contentStream);

    MatchSectionModel(Context context, int titleResId) {
        this.context = context;
        section = new SectionItem(context.getResources().getString(titleResId), this);
        // The header list is added before the items list, so the section title comes before its
        // rows.
        contentStream.add(headerStream);
        contentStream.add(listStream);
    }

    private static <T> ObservableItemList<Object> firstValues(ObservableItemList<T> observableItemList) {
        return observableItemList.transform(new FirstValueCombiner());
    }

    /**
     * Every caller here passes exactly two values; fewer would make the loop throw
     * ArrayIndexOutOfBoundsException.
     */
    private static ObservableItemList<Object> itemsOf(Object... objArr) {
        SimpleObservableList<Object> simpleObservableList = new SimpleObservableList<>();
        // Only the first two values are added.
        for (int index = 0; index < 2; index++) {
            simpleObservableList.add(objArr[index]);
        }
        return simpleObservableList;
    }

    /**
     * For a non-null innings, appends six sublists in order: team header and divider, overs, the
     * counters, the bowling team title with a BowlerWideItem, batters, then the extras title with
     * the extras. A null innings adds nothing.
     */
    private void addTeamItems(InningsData innings, ArrayList<ObservableItemList<Object>> arrayList) {
        if (innings != null) {
            arrayList.add(itemsOf(new TeamHeaderItem(context, innings), new DividerItem()));
            arrayList.add(firstValues(innings.overs));
            ScoreCounters scoreCounters = innings.stats;
            SimpleObservableList<Object> simpleObservableList = new SimpleObservableList<>();
            // The counters are wrapped in a one-item list so they can sit among the other
            // sublists.
            simpleObservableList.add(scoreCounters);
            arrayList.add(simpleObservableList);
            arrayList.add(itemsOf(new TextItem(context.getResources().getString(
                    2131297552, innings.bowlingTeam.name)), new BowlerWideItem()));
            arrayList.add(firstValues(innings.batters));
            arrayList.add(itemsOf(new TextItem(context.getResources()
                    .getString(2131297514)), innings.extras));
        }
    }

    final void setMatch(InningsScore inningsScore) {
        matchInfo = inningsScore;
        if (inningsScore == null) {
            // The header is removed only if it was added, which keeps the remove within bounds.
            if (loading) {
                loading = false;
                // Hide the section header.
                headerStream.removeAt(0);
            }
            itemsStream.replaceAll(Collections.emptyList());
            return;
        }
        if (!loading) {
            loading = true;
            headerStream.add(section);
        }
        ArrayList<ObservableItemList<Object>> arrayList = new ArrayList<>();
        // The first team's rows come before the second's, and the whole set replaces the old items
        // in one step.
        addTeamItems(inningsScore.first, arrayList);
        addTeamItems(inningsScore.second, arrayList);
        itemsStream.replaceAll(arrayList);
    }
}
