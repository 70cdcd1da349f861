package unnamed;

import android.content.Context;

import java.util.List;

/** Gives a toolbar its buttons (ActionBarConfig.setActionProvider). */
public interface ActionProvider {
    List<ActionItem> buildButtons(Context context, ActionBuilderHost host);
}
