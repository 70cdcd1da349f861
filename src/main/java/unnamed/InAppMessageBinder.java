/*
 * Fills an in-app message sheet: sets the title and body text, turns the message's first two
 * content entries into primary and secondary button pairs, then reports the message as shown.
 */
package unnamed;

import android.widget.TextView;

import com.opera.android.appboy.InappMessageSheet;
import com.opera.android.custom_views.StylingButton;

public final class InAppMessageBinder implements ViewBinder
{
	private final InAppMessage message;

	public InAppMessageBinder(InAppMessage message) { this.message = message; }

	@Override
	public final void bind(SheetView v)
	{
		InappMessageSheet sheet = (InappMessageSheet) v;
		TextView title = (TextView) v.findViewById(2131886700);
		TextView content = (TextView) v.findViewById(2131886701);
		StylingButton primaryPositive = (StylingButton) v.findViewById(2131886703);
		StylingButton primaryNegative = (StylingButton) v.findViewById(2131886704);
		StylingButton secondaryPositive = (StylingButton) v.findViewById(2131886705);
		StylingButton secondaryNegative = (StylingButton) v.findViewById(2131886706);

		// Only contents 0 and 1 are used. Extra entries are ignored, and a missing entry is passed
		// to setupButtons as null.
		int contentCount = message.contents.size();
		InAppMessageItem primaryMessage = contentCount <= 0 ? null
				: InappMessageSheet.createMessage(message.contents.get(0));
		InAppMessageItem secondaryMessage = contentCount <= 1 ? null
				: InappMessageSheet.createMessage(message.contents.get(1));
		// The primary item is enabled when it stands alone or has an action. For example, two
		// contents whose first has ActionType.NONE leave the primary disabled.
		if (primaryMessage != null)
			primaryMessage.enabled = secondaryMessage == null || primaryMessage.content.actionType != ActionType.NONE;

		if (secondaryMessage != null)
			secondaryMessage.enabled = true;
		title.setText(message.title);
		content.setText(message.body);
		InappMessageSheet.setupButtons(secondaryPositive, secondaryNegative, secondaryMessage, message, sheet);
		InappMessageSheet.setupButtons(primaryPositive, primaryNegative, primaryMessage, message, sheet);
		// Called only after both button pairs are set up, so the message counts as shown once the
		// sheet is fully bound.
		message.notifyShown();
	}

	@Override
	public final void unbind() { }
}
