/*
 * Shows the back-button hint bubble, choosing its layout from the tablet-layout setting, and hands
 * out a BackButtonListener that hides it on navigation commits. The static helpers also serve the
 * title listener: parseBoldText styles markup, and isPhoneLayout gates both the hide on attach and
 * title updates.
 */
package unnamed;

import android.app.Activity;

public final class BackButtonDialog extends BubbleHint {
    static final HintType TYPE = HintType.BACK_BUTTON;

    @FactoryMarker
    public BackButtonDialog(Activity owner) {
        super(owner);

        if (AppSettingsHolder.getSettingsManager().useTabletLayout()) {
            setBubble(new HintBubble(owner, R.layout.back_button_dialog));
            setupLayout();
        } else {
            setBubble(new HintBubble(owner, R.layout.phone_dialog));
            setupPhoneLayout();
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // Hides at once when the tablet layout is off and the device type is not a phone.
        if (!isPhoneLayout()) {
            hideAnimated();
        }
    }

    @Override
    public HintType getType() {
        return TYPE;
    }

    @Override
    protected Object createListener() {
        return new BackButtonListener(this);
    }

    static CharSequence parseBoldText(String text) {
        CharSequence result = text;

        // If the string contains bold tags, parse it
        if (text.indexOf("<bold>") != -1 || text.indexOf("</bold>") != -1) {
            result = null;
            try {
                result = IoUtils.parseBold(text);
            } catch (IllegalArgumentException e) {
                // If parsing fails, show nothing
                return null;
            }
        }
        return result;
    }

    static boolean isPhoneLayout() {
        return AppSettingsHolder.getSettingsManager().useTabletLayout() || AppSettingsHolder.getSettingsManager().getDeviceType() == DeviceType.PHONE;
    }
}
