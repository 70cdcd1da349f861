/*
 * Rebinds one control in the owning SettingsDetailFragment's root view when a SettingChangedEvent
 * names text wrap, single-column layout or text size; any other key is ignored.
 */
package unnamed;

final class SettingChangeSubscriber {
    final SettingsDetailFragment owner;

    private SettingChangeSubscriber(SettingsDetailFragment owner) {
        this.owner = owner;
    }

    SettingChangeSubscriber(SettingsDetailFragment owner, byte b) {
        this(owner);
    }

    /**
     * The owner keeps this registered on EventBus from onCreateView until onDestroyView.
     */
    @Subscribe
    public final void onSettingChanged(SettingChangedEvent event) {
        if (event.key.equals("text_wrap")) {
            owner.bindSwitchButton(owner.rootView, R.id.setting_text_wrap);
        } else if (event.key.equals("obml_single_column_view")) {
            owner.bindSwitchButton(owner.rootView, R.id.setting_layout);
        } else if (event.key.equals("obml_text_size")) {
            owner.bindStatusButton(owner.rootView, R.id.setting_text_size);
        }
    }
}
