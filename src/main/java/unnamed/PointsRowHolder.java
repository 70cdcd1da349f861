/*
 * Holder for one points-table row. Its constructor looks up the logo and eight text views once.
 * Each bind writes a TeamStanding into them: the name, the counts of matches, wins, losses, ties,
 * no-results and points as decimal integers, and the net rate to two decimals. The logo URL is
 * built for a square image of the logo_size dimension in pixels.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

public final class PointsRowHolder extends BaseCardHolder {
    private final View rootView;
    private final TextView nameText;
    private final TextView matchesText;
    private final TextView winsText;
    private final TextView lossesText;
    private final TextView tiesText;
    private final TextView noResultText;
    private final TextView pointsText;
    private final TextView netRateText;
    private final AsyncImageView logoView;
    private TeamStanding item;

    public PointsRowHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;

        nameText = ((TextView) this.rootView.findViewById(R.id.team_name));
        matchesText = ((TextView) this.rootView.findViewById(R.id.matches));
        winsText = ((TextView) this.rootView.findViewById(R.id.wins));
        lossesText = ((TextView) this.rootView.findViewById(R.id.losses));
        tiesText = ((TextView) this.rootView.findViewById(R.id.ties));
        noResultText = ((TextView) this.rootView.findViewById(R.id.nr_points));
        pointsText = ((TextView) this.rootView.findViewById(R.id.points));
        netRateText = ((TextView) this.rootView.findViewById(R.id.net_rate));
        logoView = (AsyncImageView) this.rootView.findViewById(R.id.logo);
    }

    @Override
    public final void bind(Object object) {
        super.bind(object);

        // Bound objects must be TeamStanding; the "TABLE_HEADER" string from PointsTableFragment
        // belongs to another holder type.
        this.item = (TeamStanding)object;

        // The dimension is converted to pixels for the current density, so the requested image
        // matches the view's drawn size.
        int logoSize = rootView.getResources().getDimensionPixelSize(R.dimen.logo_size);
        this.logoView.setUrl(ImageUrls.buildUrl(ImageType.LOGO, this.item.logoUrl, logoSize, logoSize));
        this.nameText.setText(this.item.name);
        this.matchesText.setText(Integer.toString(this.item.matches));
        this.winsText.setText(Integer.toString(this.item.wins));
        this.lossesText.setText(Integer.toString(this.item.losses));
        this.tiesText.setText(Integer.toString(this.item.ties));
        this.noResultText.setText(Integer.toString(this.item.noResults));
        this.pointsText.setText(Integer.toString(this.item.points));
        // String.format uses the default locale, so 1.234 shows as "1.23", or "1,23" where the
        // comma is the decimal separator.
        this.netRateText.setText(String.format("%.2f", this.item.netRate));
    }
}
