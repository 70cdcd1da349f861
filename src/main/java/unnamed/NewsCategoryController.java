/*
 * Owns the news category strip: the RecyclerView with its adapter and horizontal layout manager,
 * the toggle icon, the language popup state and the category list. Row taps reach the listener
 * either as a new selection or as a repeat tap on the selected row. When the selected row is laid
 * out and is top news in a supported language, the popup is not due and the session is enabled, it
 * plays a delayed slide of that row's two icons and then asks for the language menu. The listener
 * is dereferenced on taps and toggle clicks, so it must be set before these can happen.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import com.opera.android.custom_views.FadingRecyclerView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.startpage.layout.toolbar.NewsCategoryLangView;
import com.opera.android.startpage.layout.toolbar.NewsCategoryLangView$1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsCategoryController {
    private static final String TAG = NewsCategoryController.class.getSimpleName();

    public NewsCategoryListener listener;
    public Enableable session;
    /**
     * Adapter position of the selected category; rows compare against it when binding and when
     * selection changes.
     */
    public int selectedPosition;
    public boolean loaded;
    /**
     * True while the icon highlight animation is running.
     */
    boolean animating;

    public final FadingRecyclerView recyclerView;
    public final LanguageSwitchPopup languageSettings;
    final StylingImageView iconView;
    public final NewsCategoryAdapter adapter = new NewsCategoryAdapter(this);
    public List<FeedItemKey> items = new ArrayList<>();
    /**
     * Each view holder adds itself here when it is constructed.
     */
    public final Set<Selectable> viewHolders = new HashSet<>();
    final Set<Runnable> pendingActions = new HashSet<>();

    /**
     * Runs showLanguageHint; the bus subscriber cancels and reposts it, so only the latest refresh
     * triggers a hint.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showLanguageHint();
        }
    };

    public NewsCategoryController(View view) {
        recyclerView = (FadingRecyclerView) view.findViewById(R.id.news_toggle);
        recyclerView.setAdapter(adapter);
        iconView = (StylingImageView) view.findViewById(R.id.icon);

        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(recyclerView.getContext()));

        languageSettings = new LanguageSwitchPopup(view.getContext());

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onToggleClicked();
            }
        });
        updateIconBackground();

        // Registered last, after recyclerView, adapter and languageSettings are assigned, because
        // the subscriber reads all three.
        EventBus.register(new NewsCategoryBusSubscriber(this), BusThread.Main);
    }

    /**
     * True when the hint must not play. Because isTopNews runs before the session check, once
     * loaded with a supported language, selectedPosition must be a valid index into items, or get
     * throws.
     */
    final boolean shouldSkipScroll() {
        return !loaded || !isTopNews(selectedPosition)
                || languageSettings.shouldShowPopup()
                || session == null || !session.isEnabled();
    }

    /**
     * Indexes items only when the current language is in the config's list; with no config or an
     * unsupported language the result is false without touching items.
     */
    final boolean isTopNews(int position) {
        boolean supported = false;
        if (languageSettings.languageConfig != null) {
            LanguageConfig config = languageSettings.languageConfig;
            supported = config.getLanguages().contains(config.current.language);
        }
        return supported
                && items.get(position).getId().equals("topnews");
    }

    final void updateIconBackground() {
        iconView.setBackground(ResourceUtils.getDrawable(iconView.getContext(), R.drawable.bg_news_toggle_icon));
    }

    /**
     * Acts only if the selected row is laid out; an off-screen selection produces no hint.
     */
    void showLanguageHint() {
        if (shouldSkipScroll()) {
            return;
        }

        RecyclerViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null) {
            final NewsCategoryViewHolder viewHolder = (NewsCategoryViewHolder) holder;
            if (viewHolder.langView != null) {
                viewHolder.controller.listener.onHideHint();

                NewsCategoryLangView langView = viewHolder.langView;
                // Handed to the animator listener; when called it rechecks the skip conditions
                // before opening the menu, since state may change during the 800 ms delay and
                // animation.
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (!viewHolder.controller.shouldSkipScroll()) {
                            viewHolder.langView.showLanguageMenu(viewHolder.langView);
                        }
                    }
                };
                View icon = langView.icon;
                View secondIcon = langView.secondIcon;
                int offset = langView.getResources().getDimensionPixelSize(2131558700);
                // Slide both icons by the offset after a delay.
                langView.slideAnimator = new AnimatorSet();
                langView.slideAnimator.setStartDelay(800L);
                langView.slideAnimator.playTogether(langView.createSlideAnimator(icon, -offset, 0),
                        langView.createSlideAnimator(secondIcon, 0, offset));
                langView.slideAnimator.addListener(new NewsCategoryLangView$1(langView, callback, secondIcon, icon));
                secondIcon.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                langView.slideAnimator.start();
            }
        }
    }

    /**
     * Negative positions are ignored; a tap on the selected row is reported separately from
     * choosing a new row.
     */
    void onItemTapped(int position) {
        if (position >= 0) {
            if (position == selectedPosition) {
                listener.onSelectedItemTapped();
            } else {
                listener.onPositionSelected(position);
            }
        }
    }
}
