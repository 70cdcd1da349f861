/*
 * Binds a Date to one text view as a two-digit day, a full English month name and a four-digit
 * year. When the date falls on the current day, the next day or the previous day, a resource label
 * and a comma come first.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateViewHolder extends BaseCardHolder {
    private final TextView dateText;
    /**
     * One formatter is shared by every holder; the fixed English locale keeps month names the same
     * whatever the device language.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);

    public DateViewHolder(View view) {
        super(view);
        dateText = (TextView) view.findViewById(2131755220);
    }

    /**
     * Shifts a calendar for the current moment by offset days and lets DateFormatter.isSameDay
     * compare it with the date, so 0, 1 and -1 test against today, tomorrow and yesterday.
     */
    private static boolean isDayOffset(int offset, Date date) {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, offset);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return DateFormatter.isSameDay(today, target);
    }

    @Override
    public final void bind(Object value) {
        super.bind(value);
        Date date = (Date) value;
        StringBuilder prefix = new StringBuilder();
        // Offsets are tried in the order 0, 1, -1 and at most one label is added; any other date
        // gets no prefix.
        if (isDayOffset(0, date)) {
            prefix.append(itemView.getContext().getString(2131297545)).append(", ");
        } else if (isDayOffset(1, date)) {
            prefix.append(itemView.getContext().getString(2131297546)).append(", ");
        } else if (isDayOffset(-1, date)) {
            prefix.append(itemView.getContext().getString(2131297547)).append(", ");
        }
        String formattedDate = dateFormat.format(date);
        StringBuilder fullText = prefix.append(formattedDate);
        dateText.setText(fullText.toString());
    }
}
