/*
 * Shows a dialog of check boxes, one per city from the news feed's store, and applies the user's
 * changes to the feed's categories on confirm. onCreateView builds the boxes and pre-checks cities
 * already present in the feed's category state. It copies that set into both initialSelection and
 * currentSelection, and checkListener then edits currentSelection on each click. The confirm
 * button runs applySelection, which compares the two lists and sends only added and removed cities
 * to updateCategories; the other button just dismisses. onDestroy posts the last checked city id,
 * or null, on the event bus.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CityFilterFragment extends OperaDialogFragment {
    private ViewGroup checkContainer;
    /**
     * Cities checked when the view was built; stays empty when the store has no cities or the
     * category state has no value.
     */
    final List<String> initialSelection = new ArrayList();
    /**
     * Starts as a copy of initialSelection and is changed by each click; applySelection compares
     * it with initialSelection.
     */
    final List<String> currentSelection = new ArrayList();
    /**
     * Id of the most recently checked city; any uncheck clears it to null, even if another box is
     * still checked.
     */
    String lastChecked;
    /**
     * Set only when the store has at least one city; while it is null, applySelection does
     * nothing.
     */
    CityList cityGroup;
    private final View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The click is ignored unless the fragment-state checks pass and the view is a
            // CheckBox tagged with a City, as the boxes are built in onCreateView.
            if (!(CityFilterFragment.this.isDetached() || !CityFilterFragment.this.isAdded() || CityFilterFragment.this.isRemoving() || !(view instanceof CheckBox) || !(view.getTag() instanceof City))) {
                String id = ((City) view.getTag()).id;
                if (((CheckBox) view).isChecked()) {
                    CityFilterFragment.this.currentSelection.add(id);
                    CityFilterFragment.this.lastChecked = id;
                } else {
                    CityFilterFragment.this.currentSelection.remove(id);
                    CityFilterFragment.this.lastChecked = null;
                }
                NewsFeedPrefs deviceInfo = AppServices.getStreamManager().getNewsFeed().settings;
                // The id is passed to addPromptedCities on every toggle, whether the box became
                // checked or unchecked.
                NewsFeedPrefs.addPromptedCities(Collections.singletonList(id));
            }
        }
    };

    /**
     * Returns null for an id not in the list, so such ids are dropped from the update rather than
     * sent.
     */
    private static FeedCategory findCity(CityList cityList, String id) {
        City city = cityList.findCityById(id);
        return city != null ? new FeedCategory(city.id, city.name, true) : null;
    }

    // Sends only the difference between the initial and the current selection.
    private void applySelection() {
        if (this.cityGroup != null) {
            // Example: initial [a, b] and current [b, c] give removed [a] and added [c]; b is in
            // both lists, so it is not sent.
            List<String> removedList = new ArrayList(this.initialSelection);
            removedList.removeAll(this.currentSelection);
            List<String> addedList = new ArrayList(this.currentSelection);
            addedList.removeAll(this.initialSelection);
            // Checking and then unchecking the same box leaves both lists empty, so no update is
            // made.
            if (!addedList.isEmpty() || !removedList.isEmpty()) {
                List<FeedCategory> removedCategories = new ArrayList();
                for (String id : removedList) {
                    FeedCategory category = findCity(this.cityGroup, id);
                    if (category != null) {
                        removedCategories.add(category);
                    }
                }
                List<FeedCategory> addedCategories = new ArrayList();
                for (String id2 : addedList) {
                    FeedCategory category2 = findCity(this.cityGroup, id2);
                    if (category2 != null) {
                        addedCategories.add(category2);
                    }
                }
                // One list may be empty here, and both are empty if findCity knew none of the
                // changed ids.
                AppServices.getStreamManager().getNewsFeed().updateCategories(removedCategories, addedCategories);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflaterView = layoutInflater.inflate(2130903334, viewGroup, false);
        ViewGroup dialogWindowContent = (ViewGroup) inflaterView.findViewById(2131755865);
        layoutInflater.inflate(2130903245, dialogWindowContent);
        ((TextView) inflaterView.findViewById(2131755281)).setText(2131296360);
        dialogWindowContent.findViewById(2131755392).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CityFilterFragment.this.applySelection();
                CityFilterFragment.this.dismiss();
            }
        });
        dialogWindowContent.findViewById(2131755688).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CityFilterFragment.this.dismiss();
            }
        });
        this.checkContainer = (ViewGroup) dialogWindowContent.findViewById(2131755687);
        CityList cityList = AppServices.getStreamManager().getNewsFeed().statsTracker.getStore();
        // With a missing or empty store, no boxes are added and both selections stay empty, so
        // confirm sends nothing.
        if (!(cityList == null || cityList.cities.isEmpty())) {
            this.cityGroup = cityList;
            ViewGroup checkBoxLayout = this.checkContainer;
            // Ids of the stored cities, used to keep categories that are not listed cities out of
            // the selection.
            Set<String> available = new HashSet();
            for (City city : cityList.cities) {
                available.add(city.id);
            }
            // An insertion-ordered set, so initialSelection follows the category state's order and
            // holds each id once.
            Set<String> selected = new LinkedHashSet();
            CityCache value = AppServices.getStreamManager().getNewsFeed().getCategoryState().value;
            if (value != null) {
                for (FeedCategory feedCategory : value.categories) {
                    if (available.contains(feedCategory.categoryId)) {
                        selected.add(feedCategory.categoryId);
                    }
                }
                this.initialSelection.addAll(selected);
            }
            for (City city2 : cityList.cities) {
                boolean isIn = selected.contains(city2.id);
                // Inflated with attachToRoot false and added by hand, so the returned view is the
                // box itself and the CheckBox cast applies to it rather than to the parent.
                CheckBox checkBox = (CheckBox) layoutInflater.inflate(2130903244, checkBoxLayout, false);
                checkBoxLayout.addView(checkBox);
                checkBox.setText(city2.name);
                checkBox.setChecked(isIn);
                // The City tag is what checkListener requires before it acts on a click.
                checkBox.setTag(city2);
                checkBox.setOnClickListener(this.checkListener);
            }
            // Copied only after the loop; if the category state had no value, this copies an empty
            // list.
            this.currentSelection.addAll(this.initialSelection);
        }
        return inflaterView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.OperaDialog);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including after the cancel button, carrying lastChecked or
        // null.
        EventBus.post(new LabelHolder(this.lastChecked));
    }
}
