/*
 * Supplies the tab pages for one match: position 0 is an OverviewFragment, 1 a
 * MatchDetailsFragment2 and 2 a VideoFragment, each given the match key under MATCH_KEY. Only the
 * first tabCount pages exist, and MatchDetailsFragment.updateHeader changes tabCount and calls
 * notifyDataSetChanged.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.opera.android.hub.internal.cricket.views.details.video.VideoFragment;

final class MatchPagerAdapter extends FragmentPagerAdapter {
    private final String matchKey;
    int tabCount;

    MatchPagerAdapter(FragmentManager backStack, String key, int initialTabCount) {
        super(backStack);
        matchKey = key;
        tabCount = initialTabCount;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment;
        Bundle args;
        switch(position) {
            case 0: {
                args = new Bundle();
                args.putString("MATCH_KEY", matchKey);
                fragment = new OverviewFragment();
            }
            break;

            case 1: {
                args = new Bundle();
                args.putString("MATCH_KEY", matchKey);
                fragment = new MatchDetailsFragment2();
            }
            break;

            case 2: {
                args = new Bundle();
                args.putString("MATCH_KEY", matchKey);
                fragment = new VideoFragment();
            }
            break;

            default: {
                // Positions above 2 throw, so tabCount must stay at 3 or below.
                throw new IndexOutOfBoundsException();
            }
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getItemPosition(Object obj) {
        // OverviewFragment reports POSITION_UNCHANGED (-1) and every other page POSITION_NONE
        // (-2), so a data-set change keeps the overview and the pager replaces the rest.
        return obj instanceof OverviewFragment ? -1 : -2;
    }

    @Override
    public final int getCount() {
        return tabCount;
    }
}
