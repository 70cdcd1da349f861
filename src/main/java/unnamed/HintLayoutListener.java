/*
 * Subscriber that a PopupHint registers on each show. It dismisses the hint on navigation,
 * content, node-open, fragment-transition and UI-change events, on a true FlagHolder flag or a
 * true keyboard value, and passes a change of the app_layout setting to onAppLayoutChanged.
 */
package unnamed;

public final class HintLayoutListener
{
    final PopupHint hint;
    
    protected HintLayoutListener(final PopupHint hint) {
        this.hint = hint;
    }
    
    @Subscribe
    public final void onFlagHolder(final FlagHolder flagHolder) {
        if (flagHolder.flag) {
            this.hint.dismiss();
        }
    }
    
    @Subscribe
    public final void onUiChange(final UiChangeEvent uiChangeEvent) {
        this.hint.dismiss();
    }
    
    @Subscribe
    public final void onFragmentTransition(final FragmentTransitionOptions fragmentTransitionOptions) {
        this.hint.dismiss();
    }
    
    @Subscribe
    public final void onKeyboardVisibility(final KeyboardVisibilityEvent event) {
        // Only a true value dismisses; a false one is ignored.
        if (event.value) {
            this.hint.dismiss();
        }
    }
    
    @Subscribe
    public final void onNavigation(final NavigationEvent navigationEvent) {
        this.hint.dismiss();
    }
    
    @Subscribe
    public final void onNodeOpen(final NodeOpenTask nodeOpenTask) {
        this.hint.dismiss();
    }
    
    @Subscribe
    public final void onContentEvent(final ContentEvent contentEvent) {
        this.hint.dismiss();
    }
    
    @Subscribe
    public final void onLayoutChanged(final SettingChangedEvent settingChangedEvent) {
        // Other setting keys are ignored; a null key would throw here.
        if (settingChangedEvent.key.equals("app_layout")) {
            this.hint.onAppLayoutChanged();
        }
    }
}
