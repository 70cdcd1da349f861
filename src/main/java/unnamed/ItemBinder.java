/*
 * Fills one team row with the team's short name as title, up to three text lines and a logo image.
 * The squad's non-null captain, coach and keeper entries are shown in that order in the normal
 * colour. If pending and a slot is left, the pending label follows in the highlight colour, and
 * leftover slots are hidden. The logo URL comes from ImageUrls.buildUrl as a LOGO for
 * squad.matchId, with one dimension resource used for both width and height.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public final class ItemBinder {
    private final TextView titleView;
    /**
     * Exactly three line slots; bind never shows more entries than this.
     */
    private final TextView[] dayTexts = new TextView[3];
    private final AsyncImageView imageView;
    private final String pendingLabel;
    private final int highlightColor;
    private final int normalColor;

    public ItemBinder(View view) {
        titleView = (TextView) view.findViewById(2131755564);
        dayTexts[0] = (TextView) view.findViewById(2131755640);
        dayTexts[1] = (TextView) view.findViewById(2131755641);
        dayTexts[2] = (TextView) view.findViewById(2131755642);
        imageView = (AsyncImageView) view.findViewById(2131755639);
        pendingLabel = view.getContext().getResources().getString(2131297594);
        highlightColor = ResourceUtils.getColor(view.getContext(), 2131689572);
        normalColor = ResourceUtils.getColor(view.getContext(), R.color.stats_row_text);
    }

    /**
     * Visibility is set on every call so that a slot hidden by an earlier bind shows again.
     */
    private void setLine(int index, int color, String text) {
        dayTexts[index].setVisibility(0);
        dayTexts[index].setTextColor(color);
        dayTexts[index].setText(text);
    }

    public final void bind(TeamData team, SquadData squad, boolean pending) {
        titleView.setText(team.shortName);
        List list = new ArrayList();
        if (squad.captain != null) list.add(squad.captain);
        if (squad.coach != null) list.add(squad.coach);
        if (squad.keeper != null) list.add(squad.keeper);

        int index;
        for (index = 0; index < list.size(); index++) {
            setLine(index, normalColor, (String) list.get(index));
        }
        // With all three names present the index is already 3, so the pending label is dropped;
        // with only a captain and a keeper it takes slot 2.
        if (pending && index < dayTexts.length) {
            setLine(index++, highlightColor, pendingLabel);
        }
        // Hides every slot not filled above so that text from an earlier bind does not linger.
        for (; index < dayTexts.length; index++) {
            dayTexts[index].setVisibility(8);
        }
        int dimension = imageView.getResources().getDimensionPixelSize(2131493068);
        String url = ImageUrls.buildUrl(ImageType.LOGO, squad.matchId, dimension, dimension);
        imageView.setImageUrl(url);
    }
}
