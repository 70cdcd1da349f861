/*
 * Builds one toolbar button per MenuOption, in list order, each using the option's icon drawable
 * and this factory as its click listener. Any button click is forwarded to the fragment as the
 * clicked view's id.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class MenuOptionsFactory implements View.OnClickListener, ActionProvider {

    final FilePickerFragment fragment;
    private final List<MenuOption> options;

    public MenuOptionsFactory(FilePickerFragment filePickerFragment, List list) {
        this.fragment = filePickerFragment;
        this.options = list;
    }

    @Override
    public final List<ActionItem> buildButtons(Context context, ActionBuilderHost actionBuilderHost) {
        List<ActionItem> arrayList = new ArrayList(this.options.size());
        for (MenuOption menuOption : this.options) {
            arrayList.add(actionBuilderHost.createButton(ResourceUtils.getDrawable(context, menuOption.iconRes), this, menuOption.titleRes));
        }
        return arrayList;
    }

    @Override
    public final void onClick(View view) {
        // onToolbarItemClick acts only on the new-folder id, and any other id is ignored.
        this.fragment.onToolbarItemClick(view.getId());
    }
}
