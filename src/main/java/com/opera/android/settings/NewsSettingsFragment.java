package com.opera.android.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.opera.android.custom_views.StylingTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppServices;
import unnamed.BaseFragment;
import unnamed.CityCache;
import unnamed.FeedCategory;
import unnamed.NewsFeedComponent;
import unnamed.R;

/**
 * News settings: the news categories of the current news locale, each switched on or off. The
 * news feed has a tab for each category that is switched on.
 */
public final class NewsSettingsFragment extends BaseFragment {
    public NewsSettingsFragment() {
        super(R.string.news_settings_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout list = new LinearLayout(view.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroller = new ScrollView(view.getContext());
        scroller.addView(list);
        contentContainer.addView(scroller);
        final NewsFeedComponent feed = AppServices.getStreamManager().getNewsFeed();
        final CityCache state = feed.getCategoryState().value;
        if (state != null) {
            final Set<FeedCategory> selected = new HashSet<>(state.selectedCategories);
            for (final FeedCategory category : state.categories) {
                CheckBox box = new CheckBox(view.getContext());
                box.setText(category.title);
                box.setChecked(selected.contains(category));
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        if (checked) {
                            selected.add(category);
                        } else {
                            selected.remove(category);
                        }
                        feed.applyCategories(new ArrayList<>(state.categories), new HashSet<>(selected));
                    }
                });
                list.addView(box);
            }
        }
        return view;
    }

    /**
     * A text option of the news settings and language cards. Only a selectable one shows itself
     * selected.
     */
    public static class ItemTextView extends StylingTextView {
        public boolean selectable;

        public ItemTextView(Context context) {
            super(context);
        }

        public ItemTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selectable && selected);
        }
    }
}
