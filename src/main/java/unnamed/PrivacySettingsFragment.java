/*
 * Privacy settings screen built from an ActionItem shell whose title item reports clicks to this
 * fragment, with a content layout inflated into it. Once the view exists it binds four status
 * buttons and one switch to their settings, wires a reset button that posts reset events, and
 * registers a listener that rebinds the buttons when any of reloadKeys changes. onDestroyView
 * unregisters that listener and releases the shell before the superclass clears rootView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public final class PrivacySettingsFragment extends BaseSettingsFragment implements View.OnClickListener {

    /**
     * This fragment keeps its own shell and overrides onCreateView, so the base class's shell
     * stays null.
     */
    private final ActionItem layout = ActionItem.of(2130903459).setItem(2131296959, this);
    private final PrivacySettingsEventHandler settingsListener = new PrivacySettingsEventHandler(this, (byte)0);
    /**
     * Keys whose change makes the fragment rebind its buttons. The set is filled once and read by
     * PrivacySettingsEventHandler.
     */
    static final Set<String> reloadKeys = new HashSet<>();

    static {
        PrivacySettingsFragment.reloadKeys.add("accept_cookies");
        PrivacySettingsFragment.reloadKeys.add("ga_usage_statistics");
        PrivacySettingsFragment.reloadKeys.add("feeds");
        PrivacySettingsFragment.reloadKeys.add("obml_protocol");
    }

    final void bindButtons() {
        // rootView is set by super.onViewCreated, so this method only works between that call and
        // onDestroyView.
        View dataLayout = rootView;
        bindStatusButton(dataLayout, 2131755168);
        bindStatusButton(dataLayout, 2131755169);
        bindSwitchButton(dataLayout, 2131755170);
        bindStatusButton(dataLayout, 2131755174);
        bindStatusButton(dataLayout, 2131755175);
    }

    @Override
    public final void onDestroyView() {
        // The listener is unregistered before super.onDestroyView clears rootView, so a late
        // change cannot rebind against a null view.
        EventBus.unregister(this.settingsListener);
        this.layout.release();
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = this.layout.inflate(inflater, container);
        ViewGroup contentLayout = layoutView.findViewById(2131755493);
        inflater.inflate(2130903044, contentLayout);
        return layoutView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindButtons();
        view.findViewById(2131755176).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The reset button posts a ResetEvent and then a RunnableHolder, in that order.
                EventBus.post(new ResetEvent((byte) 0));
                EventBus.post(new RunnableHolder());
            }
        });
        // Registered only after the first bind, so rebinds triggered by changes always follow the
        // initial one.
        EventBus.register(this.settingsListener);
    }

    @Override
    public final void onClick(View v) {
        // Clicks from the shell's title item come here; only this id closes the screen.
        if (v.getId() == 2131755463) {
            dismissOnBack(false);
        }
    }

}
