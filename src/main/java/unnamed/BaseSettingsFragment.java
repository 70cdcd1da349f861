/*
 * Base for settings screens. With the layout-and-title constructor it builds its view from an
 * ActionItem shell and inflates the content layout into the shell's container; otherwise the
 * superclass builds the view. While the view exists it keeps rootView, plus an event-bus listener
 * that forwards changes to getPreferenceKeys to onKeyChanged, and onDestroyView releases both.
 * Helpers bind StatusButton and SwitchButton views to settings keys stored in their tags: a status
 * button shows the selected option's label and opens a choice dialog, and a switch writes its
 * checked state back.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;

import java.util.Collections;
import java.util.Set;

public class BaseSettingsFragment extends BackHandlingFragment {
    /**
     * Used by onCreateAnimation together with rootView.
     */
    private final ViewAnimationHelper animations = new ViewAnimationHelper().refreshEnabled();
    /** The view made by onCreateView, while it exists. */
    protected View rootView;
    /** Set by the layout and title constructor: the settings bar with the title, and its content. */
    private ActionItem shell;
    private int contentLayoutId;
    /** With the layout and title constructor: the view that holds layoutId, while the view exists. */
    protected ViewGroup contentContainer;
    /** Registered while the view exists, when getPreferenceKeys names keys. */
    private Object keyListener;

    public BaseSettingsFragment() {
    }

    /**
     * A screen whose view is the settings bar titled titleId (its clicks go to the subclass, a
     * View.OnClickListener) over layoutId.
     */
    protected BaseSettingsFragment(int layoutId, int titleId) {
        // The cast needs a subclass that implements View.OnClickListener; any other subclass gets
        // a ClassCastException here during construction.
        shell = ActionItem.of(2130903459).setItem(titleId, (View.OnClickListener) this);
        contentLayoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // shell is null only with the no-argument constructor.
        if (shell == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = shell.inflate(inflater, container);
        contentContainer = (ViewGroup) view.findViewById(2131755493);
        // Because a root is given, the inflated content is attached to contentContainer directly.
        inflater.inflate(contentLayoutId, contentContainer);
        return view;
    }

    /** The setting keys whose changes reach onKeyChanged while the view exists. */
    protected Set<String> getPreferenceKeys() {
        return Collections.emptySet();
    }

    /** Called for each change of a key of getPreferenceKeys. */
    protected void onKeyChanged(String key) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The key set is checked only once per view; if it is empty here, no listener exists for
        // this view.
        if (!getPreferenceKeys().isEmpty()) {
            keyListener = new Object() {
                @Subscribe
                public void onSettingChanged(SettingChangedEvent event) {
                    // The set is read again on each event, so an override's current keys decide
                    // which changes reach onKeyChanged.
                    if (getPreferenceKeys().contains(event.key)) {
                        onKeyChanged(event.key);
                    }
                }
            };
            EventBus.register(keyListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before rootView is cleared below means onKeyChanged cannot run against a
        // destroyed view.
        if (keyListener != null) {
            EventBus.unregister(keyListener);
            keyListener = null;
        }
        if (shell != null) {
            // contentContainer is dropped with the shell so neither holds the old view hierarchy.
            shell.release();
            contentContainer = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    protected static SettingChoiceDialog newListPage(String title, String key) {
        return SettingChoiceDialog.newInstance(title, key);
    }

    protected static IconSettingsPage newIconListPage(String title, String key) {
        return IconSettingsPage.create(title, key);
    }

    protected final View getAnchorView() {
        // Valid only while the view exists, because rootView is null outside onViewCreated to
        // onDestroyView.
        return this.rootView.findViewById(2131755167);
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return this.animations.prepareAnimation(this.getContext(), this.rootView, super.onCreateAnimation(transit, enter, nextAnim), transit, enter, nextAnim);
    }

    protected final void bindStatusButton(View view, final int buttonId) {
        setupStatusButton(view.findViewById(buttonId));
    }

    protected final void setupStatusButton(StatusButton statusButton) {
        // Precondition: the button's tag holds the setting key, because a null tag makes toString
        // throw.
        final String key = statusButton.getTag().toString();
        SettingsManager settingsManager = AppEnvironment.getSettingsManager();
        int selectedIndex = settingsManager.getSelectedIndex(key);
        // Shows the label at the stored index; for example, with labels {A, B, C} and stored index
        // 1 the status reads B, so the index must lie within the labels array.
        statusButton.setStatus(settingsManager.getOptionLabels(statusButton.getContext(), key)[selectedIndex]);
        statusButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Clicks that arrive after the fragment is removed or detached are dropped,
                // because getFragmentManager is then not usable for showing the dialog.
                if (isRemoving() || !isAdded() || isDetached()) {
                    return;
                }

                StatusButton statusButton = (StatusButton)v;
                SettingChoiceDialog dialog;
                // Buttons whose dialogStyle is StateConstants.TWO open the iconed page, and all
                // other buttons open the plain list page.
                if (statusButton.dialogStyle == StateConstants.TWO) {
                    dialog = newIconListPage(statusButton.getTitle(), key);
                }
                else {
                    dialog = newListPage(statusButton.getTitle(), key);
                }

                // The anchor is looked up in rootView at click time, and the dialog uses it to
                // place its window.
                dialog.anchorView = getAnchorView();
                dialog.show(getFragmentManager(), "dialog");
            }
        });
    }

    protected final void setupSwitchButton(SwitchButton switchButton) {
        // The initial checked state is the boolean setting named by the switch's tag.
        switchButton.setChecked(AppEnvironment.getSettingsManager().getBoolean(switchButton.getTag().toString()));
        switchButton.listener = new SwitchListener() {
            @Override
            public void onSwitchClick(SwitchButton button) {
                // The key is read from the clicked button's tag at click time, and only the new
                // checked state is stored.
                String key = button.getTag().toString();
                SettingsManager manager = AppEnvironment.getSettingsManager();
                manager.setBoolean(key, button.isChecked());
            }
        };
    }

    protected final void bindSwitchButton(View view, int resId) {
        setupSwitchButton(view.findViewById(resId));
    }
}
