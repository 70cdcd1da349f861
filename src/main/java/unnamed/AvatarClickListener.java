/*
 * Opens the city filter dialog when the news source label is tapped. It does so only if the news
 * feed's stats tracker holds a city list with at least one city; otherwise the tap does nothing.
 */
package unnamed;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    final AvatarHolder holder;

    AvatarClickListener(AvatarHolder avatarHolder) {
        this.holder = avatarHolder;
    }

    @Override
    public final void onClick(View v) {
        CityList cityList = AppServices.getStreamManager().getNewsFeed().statsTracker.getStore();
        if (cityList != null && !cityList.cities.isEmpty()) {
            new CityFilterFragment().show(this.holder.image.getContext());
        }
    }
}
