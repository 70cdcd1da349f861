package unnamed;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** An empty-state layout whose link text view opens the link it holds when tapped. */
public final class EmptyViewFactory {
    private final int layoutId;
    private final int linkId;

    private EmptyViewFactory(int layoutId, int linkId) {
        this.layoutId = layoutId;
        this.linkId = linkId;
    }

    public static EmptyViewFactory create(int layoutId, int linkId) {
        return new EmptyViewFactory(layoutId, linkId);
    }

    /** Inflates the layout, adds it to parent and returns it. */
    public View inflate(View parent) {
        ViewGroup group = (ViewGroup) parent;
        View view = LayoutInflater.from(group.getContext()).inflate(layoutId, group, false);
        ((TextView) view.findViewById(linkId)).setMovementMethod(LinkMovementMethod.getInstance());
        group.addView(view);
        return view;
    }
}
