package unnamed;

import android.view.View;

/**
 * A link in the terms notice: drawn in the link colour, with the pressed colour behind it while
 * touched, and on a click asks the setup screen for the page it names (the terms of use or the
 * privacy statement).
 */
public final class LinkStyle extends ColorClickableSpan {
    private final Object request;

    private LinkStyle(int linkColor, int pressedColor, Object request) {
        super(linkColor, pressedColor);
        this.request = request;
    }

    public static LinkStyle termsLink(int linkColor, int pressedColor) {
        return new LinkStyle(linkColor, pressedColor, new EulaRequest());
    }

    public static LinkStyle privacyLink(int linkColor, int pressedColor) {
        return new LinkStyle(linkColor, pressedColor, new PrivacyRequest());
    }

    @Override
    public void onClick(View widget) {
        EventBus.post(request);
    }
}
