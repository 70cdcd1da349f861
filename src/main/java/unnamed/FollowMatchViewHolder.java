/*
 * Binds one fixture row: team ids as names, flag images built at the flag dimension, and a switch
 * that follows or unfollows the match. Toggling the switch updates the match's active flag and
 * posts a count event tagged as a match-follow toggle.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;
import android.support.v7.widget.SwitchCompat;

final class FollowMatchViewHolder extends BaseCardHolder {
    private final TextView teamOneNameView;
    private final AsyncImageView teamOneFlag;
    private final AsyncImageView teamTwoFlag;
    private final TextView teamTwoNameView;
    private final SwitchCompat followSwitch;
    /**
     * Flag size in pixels, read once from the dimension resource and used as both the width and
     * the height in flag URLs.
     */
    private final int imageSize;

    public FollowMatchViewHolder(View itemView) {
        super(itemView);
        imageSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.hub_match_flag_size);

        teamOneNameView = (TextView) itemView.findViewById(R.id.team_a_text);
        teamOneFlag = (AsyncImageView) itemView.findViewById(R.id.team_a_flag);
        teamTwoFlag = (AsyncImageView) itemView.findViewById(R.id.team_b_flag);
        teamTwoNameView = (TextView) itemView.findViewById(R.id.team_b_text);

        followSwitch = (SwitchCompat) itemView.findViewById(R.id.match_listener_switch);
        AppUtils.styleSwitch(followSwitch, itemView.getContext());
    }

    @Override
    public final void bind(Object data) {
        super.bind(data);

        final MatchInfo matchEntry = (MatchInfo) data;

        teamOneNameView.setText(matchEntry.teamA.id);
        teamTwoNameView.setText(matchEntry.teamB.id);

        teamOneFlag.setImageUrl(ImageUrls.buildUrl(ImageType.TEAM_FLAG, matchEntry.teamA.id, imageSize, imageSize));
        teamTwoFlag.setImageUrl(ImageUrls.buildUrl(ImageType.TEAM_FLAG, matchEntry.teamB.id, imageSize, imageSize));

        // The old listener is removed before setChecked. Restoring a recycled row's state
        // therefore does not fire the previous row's listener and write to that row's match.
        followSwitch.setOnCheckedChangeListener(null);
        followSwitch.setChecked(matchEntry.isActive());
        followSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                matchEntry.setActive(isChecked);
                AppUtils.postEvent(itemView.getContext(), new FlaggedCount(isChecked, ToggleSource.MATCH_FOLLOW));
            }
        });
    }
}
