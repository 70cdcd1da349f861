/*
 * Section header row that flips its MatchSectionModel's expanded flag on each click and keeps the
 * icon in step with it. When the flag is set, a click clears it and refills the rows through
 * setMatch. When the flag is clear, a click sets it and empties the rows. bind sets the icon from
 * the current flag.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.StylingImageView;

import java.util.Collections;

final class ExpandToggleViewHolder extends NamedItemViewHolder {

    /**
     * Set by bind; clicks that arrive before any bind do nothing.
     */
    SectionItem item;
    final StylingImageView toggleIcon;

    ExpandToggleViewHolder(View view) {
        super(view);
        toggleIcon = (StylingImageView) view.findViewById(2131755606);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (item != null) {
                    if (item.model.expanded) {
                        MatchSectionModel model = item.model;
                        // Both branches change the model only when it holds a score, so a section
                        // with no innings is left as it is, though the icon still changes.
                        if (model.expanded && model.matchInfo != null) {
                            model.expanded = false;
                            // Calling setMatch again with the stored score rebuilds every team's
                            // rows from scratch.
                            model.setMatch(model.matchInfo);
                        }
                        toggleIcon.setImageResource(2131297319);
                        return;
                    }
                    MatchSectionModel model = item.model;
                    if (!model.expanded && model.matchInfo != null) {
                        model.expanded = true;
                        // Replacing the items with an empty list removes all rows below the header
                        // but keeps the stored score for a later rebuild.
                        model.itemsStream.replaceAll(Collections.emptyList());
                    }
                    toggleIcon.setImageResource(2131297320);
                }
            }
        });
    }

    @Override
    public final void bind(Object obj) {
        super.bind(obj);
        item = (SectionItem) obj;
        // Sets the icon from the model on every bind, so a recycled holder never keeps a stale
        // icon.
        if (item.model.expanded) {
            toggleIcon.setImageResource(2131297320);
        } else {
            toggleIcon.setImageResource(2131297319);
        }
    }
}
