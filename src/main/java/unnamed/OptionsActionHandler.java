/*
 * Menu handler that offers settings and logout entries. Selecting either id passes it, with the
 * navigator, to the page host's onAction and reports the item as handled; any other id returns
 * false. Subscribing shows the navigator's delegate.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class OptionsActionHandler implements MenuHandler {

    private final ObmlPageHost actions;
    private final PageDescriptor navigator;

    public OptionsActionHandler(ObmlPageHost actions, PageDescriptor navigator) {
        this.actions = actions;
        this.navigator = navigator;
    }

    @Override
    public final boolean onItemSelected(int id) {
        switch (id) {
            case R.id.manager_menu_settings:
            case R.id.manager_menu_logout:
                // Both ids share this one call, and the host tells them apart by id.
                actions.onAction(id, navigator);
                return true;
        }
        return false;
    }

    @Override
    public void onSubscribed(Subscription returningSubscription) {
        navigator.getDelegate().show();
    }

    @Override
    public final List<MenuEntry> getEntries() {
        return Arrays.asList(
                MenuEntry.create(R.drawable.settings,R.id.manager_menu_settings),
                MenuEntry.create(R.drawable.logout, R.id.manager_menu_logout));
    }

}
