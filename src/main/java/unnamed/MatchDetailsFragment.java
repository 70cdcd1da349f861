/*
 * Shows one match, identified by the MATCH_KEY argument, as a coloured header over a tab pager.
 * onCreateView binds the header views and hands the store's match to a MatchLoadCallback.
 * updateHeader redraws the title, subtitle, score and live markers, sets the pager's tab count
 * from currentTabIndex and recolours the header and tabs by match status. A colour change runs
 * through one shared ValueAnimator: HeaderColorUpdateListener paints both backgrounds each frame,
 * and HeaderColorAnimationEndListener clears colorAnimator and currentColor, which updateHeader
 * reads to skip repeats. onResume and onPause add and remove the page listener and post or cancel
 * autoRefresh, and onDestroyView detaches dataObserver from the match.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.opera.android.hub.internal.cricket.views.common.TabLayout;

public final class MatchDetailsFragment extends CricketBaseFragment {
    /**
     * Kept as one instance so that onDestroyView removes exactly the listener registered on the
     * match.
     */
    final MatchEventListener dataObserver;
    private final PagerPageListener pageChangeListener;
    /**
     * Posted 300 ms after onResume and after each page change, and cancelled in onPause.
     */
    final Runnable autoRefresh;
    /**
     * Non-null from onCreateView until onDestroyView, where it is marked loaded and dropped.
     */
    private MatchLoadCallback pageListener;
    TextView titleView;
    TextView subtitleView;
    TextView scoreView;
    TextView statusView;
    View headerView;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * updateHeader writes its tabCount, so it must be set before updateHeader is called.
     */
    MatchPagerAdapter pagerAdapter;
    MatchInfo match;
    /**
     * Target colour of the running animation, or null when none runs; updateHeader compares it to
     * avoid restarting toward the same colour.
     */
    Integer currentColor;
    ValueAnimator colorAnimator;

    public MatchDetailsFragment() {
        dataObserver = new MatchEventListener(this, (byte) 0);
        pageChangeListener = new PagerPageListener(this, (byte) 0);
        autoRefresh = new ResultPublishTask(this, (byte) 0);
    }

    /**
     * Returns a tab count rather than an index: 1 before the match starts, 3 when VideoList.isLive
     * reports it live and 2 otherwise. MatchPagerAdapter serves positions 0 to 2, so 3 is the
     * largest count it can take.
     */
    final int currentTabIndex() {
        return match.status == MatchStatus.NOT_STARTED
                ? 1 : (VideoList.isLive(match) ? 3 : 2);
    }

    /**
     * The id travels in the arguments bundle, and onCreateView reads it back under the same
     * MATCH_KEY.
     */
    public static Fragment newInstance(String matchId) {
        Fragment fragment = new MatchDetailsFragment();
        Bundle args = new Bundle();
        args.putString("MATCH_KEY", matchId);
        fragment.setArguments(args);
        return fragment;
    }

    // Shows the match's teams and state in the header and colours header and tabs;
    // the colour change is animated unless immediate is set.
    static void updateHeader(MatchDetailsFragment fragment, boolean immediate) {
        String title = fragment.getContext().getResources().getString(2131297593,
                fragment.match.teamA.shortName, fragment.match.teamB.shortName);
        fragment.titleView.setText(title);

        MatchPagerAdapter adapter = fragment.pagerAdapter;
        int tabCount = fragment.currentTabIndex();
        // Notifying only when the count changes avoids rebuilding pages, because on notify
        // getItemPosition has every page except OverviewFragment recreated.
        if (adapter.tabCount != tabCount) {
            adapter.tabCount = tabCount;
            adapter.notifyDataSetChanged();
        }

        if (fragment.match.status == MatchStatus.NOT_STARTED) {
            fragment.scoreView.setVisibility(8);
            fragment.subtitleView.setVisibility(8);
            fragment.statusView.setVisibility(8);
        } else {
            fragment.scoreView.setVisibility(0);
            fragment.subtitleView.setVisibility(0);
            // STARTED gets one label, and every other status that reaches this branch, such as
            // COMPLETED, gets the other.
            fragment.subtitleView.setText(fragment.match.status == MatchStatus.STARTED
                    ? fragment.getContext().getString(2131297522)
                    : fragment.getContext().getString(2131297524));
            fragment.statusView.setVisibility(VideoList.isLive(fragment.match) ? 0 : 8);
        }

        int color;
        // COMPLETED and STARTED have their own colours; NOT_STARTED and any other status fall to
        // the upcoming colour.
        switch (fragment.match.status) {
            case COMPLETED:
                color = ContextCompat.getColor(fragment.getContext(), R.color.match_header_finished);
                break;
            case STARTED:
                color = ContextCompat.getColor(fragment.getContext(), R.color.match_header_live);
                break;
            default:
                color = ContextCompat.getColor(fragment.getContext(), R.color.match_header_upcoming);
                break;
        }

        // Mutated copies of the current backgrounds start from the old colour and can be
        // recoloured without changing drawables that share their constant state.
        ColorDrawable headerBackground = createColorDrawable(fragment.headerView);
        ColorDrawable tabsBackground = createColorDrawable(fragment.tabLayout);
        fragment.headerView.setBackground(headerBackground);
        fragment.tabLayout.setBackground(tabsBackground);

        if (immediate) {
            headerBackground.setColor(color);
            tabsBackground.setColor(color);
            return;
        }

        // An animation already heading for this colour is left to run and nothing new starts; a
        // different target cancels it first.
        if (fragment.colorAnimator != null) {
            if (fragment.currentColor != null && fragment.currentColor.equals(color)) {
                return;
            }
            fragment.colorAnimator.cancel();
        }

        // Reads back the headerBackground just installed, so the animation starts from the colour
        // the header had before.
        Drawable background = fragment.headerView.getBackground();
        if (background instanceof ColorDrawable) {
            int startColor = ((ColorDrawable) background).getColor();
            // Equal colours start no animator.
            if (startColor != color) {
                ArgbEvaluator evaluator = new ArgbEvaluator();
                fragment.currentColor = color;
                // The animator runs a fraction from 0 to 1 over 300 ms, eased at both ends, and
                // the update listener maps that fraction to a colour.
                fragment.colorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                fragment.colorAnimator.setDuration(300L);
                fragment.colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                fragment.colorAnimator.addUpdateListener(new HeaderColorUpdateListener(fragment,
                        evaluator, startColor, color, headerBackground, tabsBackground));
                fragment.colorAnimator.addListener(new HeaderColorAnimationEndListener(fragment));
                fragment.colorAnimator.start();
            }
        }
    }

    /**
     * Copies the view's background through its constant state. It falls back to a new
     * ColorDrawable when there is no constant state or the copy is not a ColorDrawable. The view
     * must have a background, since getBackground() is used without a null check.
     */
    private static ColorDrawable createColorDrawable(View v) {
        ColorDrawable.ConstantState constantState = v.getBackground().getConstantState();

        if (constantState == null) {
            return new ColorDrawable();
        }

        Drawable drawable = constantState.newDrawable();
        return drawable instanceof ColorDrawable
                ? (ColorDrawable) drawable.mutate()
                : new ColorDrawable();
    }

    @Override
    public final void onDestroyView() {
        // The pending load callback is flagged loaded before the reference is dropped.
        if (pageListener != null) {
            pageListener.loaded = true;
            pageListener = null;
        }
        // Unregisters dataObserver so that match changes no longer reach this fragment after its
        // views are gone.
        if (match != null) {
            match.removeItemListener(dataObserver);
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String matchKey = getArguments().getString("MATCH_KEY");

        // Without a key no view is created, and the viewPager null checks in onResume and onPause
        // then skip their work.
        if (TextUtils.isEmpty(matchKey)) {
            return null;
        }

        View view = inflater.inflate(2130903185, container, false);

        titleView = (TextView) view.findViewById(R.id.match_header_title);
        subtitleView = (TextView) view.findViewById(R.id.match_header_subtitle);
        scoreView = (TextView) view.findViewById(R.id.match_header_score);
        statusView = (TextView) view.findViewById(R.id.match_header_status);
        headerView = view.findViewById(R.id.match_header);

        tabLayout = (TabLayout) view.findViewById(R.id.match_tabs);

        view.findViewById(R.id.match_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Navigator.goBack((Fragment) MatchDetailsFragment.this);
            }
        });

        viewPager = (ViewPager) view.findViewById(R.id.match_pager);

        pageListener = new MatchLoadCallback(this, (byte) 0);
        // The store hands over the match at once, before the view is returned; its data loads
        // while the screen observes it.
        pageListener.onResult(AppUtils.getStore(getContext()).newMatch(matchKey));

        return view;
    }

    /**
     * Works together with onPause(): this posts autoRefresh after 300 ms and adds the page listener;
     * onPause() cancels the refresh and removes the same listener.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // viewPager is null only when onCreateView returned early, and in that case nothing is
        // posted or registered.
        if (viewPager != null) {
            MainThread.postDelayed(autoRefresh, 300L);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelled whether or not a view exists, so no refresh posted earlier runs while paused.
        MainThread.cancelCallbacks(autoRefresh);
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }
}
