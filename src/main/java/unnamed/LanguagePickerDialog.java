/*
 * Popup that lists languages in a single-column RecyclerView, marks the current one, and reports a
 * new choice or dismissal to a LanguagePickerCallback. Each row holder adds itself to
 * rowListeners, so notifyRows can redraw every row's checked state. An event-bus subscriber
 * triggers that redraw and a delayed dismiss. After layout, a tap-down inside a computed band
 * around one child view hides the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LanguagePickerDialog
        extends BasePopup
        implements PopupDismissListener {
    /**
     * Display label paired with the language value; adapter positions index straight into this
     * list.
     */
    List<Pair2<String, KeyValue>> items;
    /**
     * Current choice, may be null; rows compare against it with equals, and a click on another row
     * replaces it.
     */
    KeyValue selected;
    public LanguagePickerCallback listener;
    /**
     * Each LanguageRowHolder adds itself here in its constructor, so this holds every row holder
     * made for this dialog.
     */
    final Set<LanguageRowListener> rowListeners;
    /**
     * Stays empty until the layout callback fills it, and an empty Rect contains no point, so
     * early taps fall through to the base handler.
     */
    Rect hitRect;

    public LanguagePickerDialog(Context context, List<Pair2<String, KeyValue>> items, KeyValue selected)
    {
        super(context);
        hitRect = new Rect();
        setContentLayout(R.layout.language_picker_dropdown);
        setBackgroundResource(0x7f100012);
        position = PopupPosition.ABOVE;
        rowListeners = new HashSet<>(0);
        this.items = items;
        this.selected = selected;
        RecyclerView view = (RecyclerView)contentView.findViewById(R.id.metrics);
        view.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        view.setAdapter( new LanguageRowAdapter(this, (byte)0));
        EventBus.registerForChannel(new LanguagePickerEventSubscriber(this, (byte)0), BusChannel.Main);
        // The dialog is its own dismiss listener, so onDismiss forwards dismissal to the callback
        // and to the bus.
        dismissListener = this;
        Views.runOnLayout(this, new LayoutCallback() {
            @Override
            public final void onLayoutReady() {
                getContentView().findViewById(R.id.call_state).getHitRect(hitRect);
                int dimensionPixelSize = getResources().getDimensionPixelSize(0x7f0d012c);
                // Both edges move down by the same dimension, shifting the band without changing
                // its height; e.g. top 10 and bottom 50 with 8 px become 18 and 58.
                hitRect.bottom += dimensionPixelSize;
                Rect rect = hitRect;
                rect.top = dimensionPixelSize + rect.top;
            }
        });
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Action 0 is MotionEvent.ACTION_DOWN; only the initial press inside hitRect hides the
        // popup and consumes the event.
        if(motionEvent.getAction() == 0 && hitRect.contains((int)motionEvent.getX(), (int)motionEvent.getY()))
        {
            hide();
            return true;
        } else
        {
            return super.onTouchEvent(motionEvent);
        }
    }

    /**
     * Empty body, so this popup adds nothing in the positioning step.
     */
    @Override
    protected final void positionPopup()
    {
    }

    /**
     * The event subscriber passes true before it dismisses the dialog; a row click passes false.
     */
    void notifyRows(boolean finished)
    {
        for (LanguageRowListener languagerowlistener: rowListeners)
            languagerowlistener.onRowChecked(finished);
    }

    public final void onDismiss()
    {
        if(listener != null)
            listener.onDismissed();
        // Posted after the callback, so bus listeners hear of dismissal even when no callback is
        // set.
        EventBus.post(new LanguagePickerDismissedEvent());
    }


}
