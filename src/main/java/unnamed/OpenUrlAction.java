/*
 * A push action that opens a URL, with a flag for a foreground tab and a flag that applies
 * toStartPage to the request. It can be built from a Uri, from a Bundle under action_* keys, or
 * from a stream. toBundle and writeToStream write the same fields back out. shouldShowUi turns the
 * stored fields into a navigation request and posts it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OpenUrlAction extends PushAction {
    private final Uri url;
    private final boolean newTab;
    private final boolean injectStartpage;

    public OpenUrlAction(Uri url) {
        this.url = url;
        this.newTab =  true;
        this.injectStartpage = true;
    }

    /**
     * Throws when StringUtils.toUri returns null for the action_open_url value; both flags default
     * to true when absent.
     */
    public OpenUrlAction(Bundle action) throws IllegalArgumentException {
        super(action);
        Uri url = StringUtils.toUri(action.getString("action_open_url"));
        if (url == null) {
            throw new IllegalArgumentException("Invalid url");
        }
        this.url = url;
        this.newTab = action.getBoolean("action_new_tab", true);
        this.injectStartpage = action.getBoolean("action_inject_startpage", true);
    }

    public OpenUrlAction(DataInputStream stream) throws IOException, IllegalArgumentException {
        this(readBundle(stream));
    }

    /**
     * Reads the base fields, then a version checked by PushAction.checkVersion against 0, then the
     * URL, newTab and injectStartpage in that order; writeToStream must write the same sequence.
     */
    private static Bundle readBundle(DataInputStream stream) throws IOException {
        Bundle bundle = PushAction.readFromStream(stream);
        PushAction.checkVersion(stream, 0);
        bundle.putString("action_open_url", stream.readUTF());
        bundle.putBoolean("action_new_tab", stream.readBoolean());
        bundle.putBoolean("action_inject_startpage", stream.readBoolean());
        return bundle;
    }

    @Override
    public final Intent getIntent(Context context) {
        return buildIntent(context, "com.opera.android.action.OPEN_URL");
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("action_open_url", this.url.toString());
        bundle.putBoolean("action_new_tab", this.newTab);
        bundle.putBoolean("action_inject_startpage", this.injectStartpage);
        return bundle;
    }

    @Override
    public final void writeToStream(DataOutputStream stream) throws IOException {
        super.writeToStream(stream);
        // Version marker that readBundle checks; any change to the field layout has to change both
        // methods together.
        stream.writeInt(0);
        stream.writeUTF(this.url.toString());
        stream.writeBoolean(this.newTab);
        stream.writeBoolean(this.injectStartpage);
    }

    @Override
    protected final boolean shouldShowUi() {
        NavigationRequestBuilder builder = NavigationRequest.forUrl(this.url.toString());
        builder.source = NavigationSource.External;
        builder.browserMode = BrowserModeChoice.DEFAULT;
        // newTab decides whether the page opens in the foreground.
        NavigationRequestBuilder foreground = builder.setForeground(this.newTab);
        if (this.injectStartpage) {
            foreground.toStartPage();
        }
        postEvent(foreground.build());
        return true;
    }

    @Override
    public final NotificationActionType getActionType() {
        return NotificationActionType.OPEN_URL;
    }
}
