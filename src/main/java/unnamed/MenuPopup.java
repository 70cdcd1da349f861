/*
 * Builds an anchored popup menu from inflated layouts and forwards its clicks to a MenuListener.
 * The constructor sets the width, shows the popup and installs an item click filter, so addHeader,
 * addItem and addFooter add rows to a popup that is already showing. Item clicks pass the clicked
 * view's Integer tag to onItemSelected. The header calls onHeaderClicked and then dismisses, and
 * key code 4 also dismisses.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;

public final class MenuPopup extends AbstractPopupBuilder {
    final MenuListener listener;

    public MenuPopup(Context context, MenuListener listener, View anchor) {
        super(context, listener);
        this.setWidth(context.getResources().getDimensionPixelSize(2131493163));
        this.listener = listener;
        this.show(anchor, 8388693);
        this.popup.setItemClickListener(new OnItemClickFilter() {
            @Override
            public final boolean onItemClicked(View itemView) {
                // The clicked view's tag must be an Integer, as addItem sets on its label view;
                // returning true marks the click as handled.
                listener.onItemSelected(((Integer) itemView.getTag()).intValue());
                return true;
            }
        });
    }

    public final void addHeader() {
        // Inflated against the list container for layout params but not attached to it; it is
        // added to the popup's content view instead.
        View header = this.inflater.inflate(2130903338, this.popup.getListContainer(), false);
        ((TextView) header.findViewById(2131755220)).setText(2131296727);
        ((StylingImageView) header.findViewById(2131755161)).setImageDrawable(ResourceUtils.getDrawable(header.getContext(), 2131297369));
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener is told before the popup is dismissed.
                listener.onHeaderClicked();
                popup.dismiss();
            }
        });
        ((ViewGroup) this.popup.getContentView()).addView(header);
    }

    public final void addItem(String label, int value) {
        // Unlike the header and footer, items go through setContent rather than being added to the
        // content view directly.
        View item = this.inflater.inflate(2130903429, this.popup.getListContainer(), false);
        TextView labelView = (TextView) item.findViewById(2131755220);
        labelView.setText(label);
        // This tag is what the click filter reads back and passes to onItemSelected.
        labelView.setTag(Integer.valueOf(value));
        this.setContent(item);
    }

    public final void addFooter() {
        View footer = this.inflater.inflate(2130903117, this.popup.getListContainer(), false);
        ((ViewGroup) this.popup.getContentView()).addView(footer);
    }

    @Override
    public final boolean onKey(KeyEvent event) {
        // Only key code 4 is consumed; any other key returns false.
        boolean handled = false;
        switch (event.getKeyCode()) {
            case 4:
                this.popup.dismiss();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }
}
