/*
 * Shows a dialog about one city, with its logo and two texts formatted with the city name, and
 * offers to add the city to the news feed. newInstance stores the id, name and logo URL as
 * arguments. onCreate reads them back before onCreateView uses logoUrl and cityName. On confirm,
 * saveCity adds the city as a category and posts an event to open it, then the dialog closes; the
 * other button only closes it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

import java.util.Collections;

public final class CityInfoFragment extends OperaDialogFragment {
    /**
     * saveCity acts only when both cityId and cityName are non-empty.
     */
    String cityId;
    String cityName;
    private String logoUrl;

    /**
     * These three keys must match the ones read back in onCreate(Bundle).
     */
    public static CityInfoFragment newInstance(String cityId, String cityName, String logoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("city_id", cityId);
        bundle.putString("city_name", cityName);
        bundle.putString("logo_url", logoUrl);
        CityInfoFragment cityInfoFragment = new CityInfoFragment();
        cityInfoFragment.setArguments(bundle);
        return cityInfoFragment;
    }

    private void saveCity() {
        // With a null or empty id or name, nothing is added or posted, but the confirm click still
        // dismisses the dialog.
        if (!TextUtils.isEmpty(this.cityId) && !TextUtils.isEmpty(this.cityName)) {
            FeedCategory feedCategory = new FeedCategory(this.cityId, this.cityName, true);
            // The empty first list means no category is removed; only this city is added.
            AppServices.getNewsFeeds().getNewsFeed().updateCategories(Collections.<FeedCategory>emptyList(), Collections.singletonList(feedCategory));
            // Posted after the update call, and only when the guard above passes.
            EventBus.post(new OpenCategoryEvent(NewsSource.NewsFeed, this.cityId, true));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflaterView = layoutInflater.inflate(2130903332, viewGroup, false);
        ViewGroup dialogWindowContent = (ViewGroup) inflaterView.findViewById(2131755865);
        layoutInflater.inflate(2130903246, dialogWindowContent);
        inflaterView.findViewById(2131755281).setVisibility(8);
        AsyncImageView cityLogo = (AsyncImageView) dialogWindowContent.findViewById(2131755217);
        cityLogo.setImageUrl(this.logoUrl);
        // The logo is tinted with a fixed color resource, whatever the colors of the loaded image.
        cityLogo.setColorFilter(ContextCompat.getColor(dialogWindowContent.getContext(), R.color.city_info_logo_tint));
        ((TextView) dialogWindowContent.findViewById(2131755689)).setText(dialogWindowContent.getResources().getString(2131296364, new Object[]{this.cityName}));
        ((TextView) dialogWindowContent.findViewById(2131755220)).setText(dialogWindowContent.getResources().getString(2131296362, new Object[]{this.cityName}));
        dialogWindowContent.findViewById(2131755392).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CityInfoFragment.this.saveCity();
                CityInfoFragment.this.dismiss();
            }
        });
        dialogWindowContent.findViewById(2131755688).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CityInfoFragment.this.dismiss();
            }
        });
        return inflaterView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.OperaDialog_Alt);
        // When arguments are set, the values are read from them.
        if (getArguments() != null) {
            bundle = getArguments();
        }
        // Without arguments this reads the saved-state bundle, which is null on a fresh creation,
        // so the fragment depends on newInstance having set arguments.
        this.cityId = bundle.getString("city_id");
        this.cityName = bundle.getString("city_name");
        this.logoUrl = bundle.getString("logo_url");
    }
}
