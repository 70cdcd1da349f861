package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A page's empty state: a title over a message, shown in the page's content container.
 */
final class EmptyView {
    private final int messageId;
    private final int titleId;

    private EmptyView(int messageId, int titleId) {
        this.messageId = messageId;
        this.titleId = titleId;
    }

    static EmptyView create(int messageId, int titleId) {
        return new EmptyView(messageId, titleId);
    }

    /** Adds the empty view to root's content container and returns it. */
    View attachTo(View root) {
        ViewGroup container = (ViewGroup) root.findViewById(R.id.content_container);
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.empty_view, container, false);
        ((TextView) view.findViewById(R.id.empty_title)).setText(titleId);
        ((TextView) view.findViewById(R.id.empty_message)).setText(messageId);
        container.addView(view);
        return view;
    }
}
