/*
 * Dialog that lists recently closed tabs as clickable titles near a top corner of the screen. A
 * click posts the tab's URL, removes that tab from RecentlyClosedTabs, saves, and closes the
 * dialog. Each item view carries its tab's URL as its tag, which onClick reads back.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Iterator;

final class RecentlyClosedTabsDialog extends Dialog implements View.OnClickListener
{
    public RecentlyClosedTabsDialog(Context context)
    {
        super(context,R.style.Dialog);
    }

    private View createItemView(RecentlyClosedTab recentlyclosedtab,
                                ViewGroup viewgroup)
    {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.recently_closed_tab_item,
                viewgroup, false);
        view.setText(recentlyclosedtab.title);
        view.setTag(recentlyclosedtab.url);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view)
    {
        String url = (String)view.getTag();
        EventBus.post(new StringHolder(url));
        RecentlyClosedTabs.ensureInstance();
        RecentlyClosedTabs recentlyclosedtabs = RecentlyClosedTabs.instance;
        // Removes only the first tab whose URL matches, and breaks right after removing it, so the
        // iterator is not advanced over the changed list, which would throw
        // ConcurrentModificationException.
        Iterator<RecentlyClosedTab> iterator = recentlyclosedtabs.items.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            RecentlyClosedTab recentlyclosedtab = iterator.next();
            if(url.equals(recentlyclosedtab.url))
            {
                recentlyclosedtabs.items.remove(recentlyclosedtab);
                recentlyclosedtabs.save();
                break;
            }
        }
        while(true);
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        setContentView(R.layout.recently_closed_tabs_dialog);

        boolean rtl = LocaleUtils.getLayoutDirection(getContext()) == 1;

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();

        // Anchors to the top-left in right-to-left layouts and to the top-right otherwise.
        p.gravity = Gravity.TOP | (rtl ? Gravity.LEFT : Gravity.RIGHT);
        Resources res = getContext().getResources();
        // The same spacing offsets the window from both the top and the side edge.
        p.x = p.y= res.getDimensionPixelSize(R.dimen.recently_closed_tabs_item_spacing);

        window.setAttributes(p);

        TextView title = (TextView) findViewById(R.id.title);

        title.setText(res.getString(R.string.recently_closed_tabs));
        ViewGroup list = (ViewGroup) findViewById(R.id.recent_tab_popup_list);
        // RecentlyClosedTabs.instance must exist and hold at least one tab before the dialog is
        // shown, because the first next() runs without a hasNext() check.
        Iterator<RecentlyClosedTab> iter = RecentlyClosedTabs.instance.items.iterator();
        list.addView(createItemView(iter.next(), list));
        while (iter.hasNext())
        {
            RecentlyClosedTab tab = iter.next();
            list.addView(createItemView(tab, list));
        }
    }
}
