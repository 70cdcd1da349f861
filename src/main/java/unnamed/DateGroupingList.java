/*
 * Mirrors a source list and inserts a Date before each match that starts on a different day from
 * the previous dated match. A listener on the source runs a full rebuild on every change, and
 * setSource moves that binding to a new source and regroups at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

final class DateGroupingList extends SimpleObservableList<Object> {

    private ObservableItemList<Object> source;

    DateGroupingList(ObservableItemList<Object> source) {
        this.source = source;
        bind(this.source, new DataChangeListener(this, (byte) 0));
    }

    @Override
    public final void rebuild() {
        rebuildList();
    }

    public final void setSource(ObservableItemList<Object> source) {
        // Unbinding first stops the old source from triggering any more rebuilds.
        unbind(this.source);
        this.source = source;
        bind(this.source, new DataChangeListener(this, (byte) 0));
        rebuildList();
    }

    final void rebuildList() {
        ArrayList list = new ArrayList<>();
        MatchViewModel lastItem = null;
        // The loop runs over a copy of the source items.
        for (Object item : new ArrayList<>(source.getItems())) {
            if (item instanceof MatchRowItem) {
                MatchViewModel matchItem = (MatchRowItem) item;
                // A match is grouped only if it has a start time; a match without one is added
                // with no header and does not become lastItem.
                boolean validTimeStamp = !(lastItem != null
                        && lastItem.item.startTime == null || matchItem.item.startTime == null);
                if (validTimeStamp) {
                    if (lastItem != null) {
                        Date lastDate = MatchRowItem.toDate(lastItem.item.startTime);
                        Date date = MatchRowItem.toDate(matchItem.item.startTime);
                        // A null from toDate on either side counts as a new day.
                        boolean newDate = lastDate == null || date == null;
                        if (!newDate) {
                            Calendar lastCal = Calendar.getInstance();
                            lastCal.setTime(lastDate);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            newDate = !DateFormatter.isSameDay(lastCal, cal);
                        }
                        if (newDate) {
                            // Example: matches at Mon 10:00, Mon 15:00 and Tue 09:00 give [Mon
                            // 10:00 header, match, match, Tue 09:00 header, match], since each
                            // header holds that match's own timestamp.
                            list.add(new Date(matchItem.item.startTime.longValue()));
                        }
                    } else {
                        list.add(new Date(matchItem.item.startTime.longValue()));
                    }
                    list.add(matchItem);
                    lastItem = matchItem;
                } else {
                    list.add(matchItem);
                }
            } else {
                // Items that are not matches pass through unchanged and leave lastItem as it was.
                list.add(item);
            }
        }
        replaceAll((Collection) list);
    }
}
