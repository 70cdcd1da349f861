package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Opens an article of the news feed backend: a ShowArticleRequest under its own action, so that
 * the app tells news feed pushes apart from the others.
 */
public final class ShowNewsfeedArticleRequest extends ShowArticleRequest {
    public ShowNewsfeedArticleRequest(Context context, Bundle bundle) throws IllegalArgumentException {
        super(context, bundle);
    }

    public ShowNewsfeedArticleRequest(Context context, DataInputStream stream) throws IOException {
        super(context, stream);
    }

    @Override
    public Intent getIntent(Context context) {
        return buildIntent(context, "com.opera.android.action.SHOW_NEWSFEED_ARTICLE");
    }

    @Override
    public NotificationActionType getActionType() {
        return NotificationActionType.SHOW_NEWSFEED_ARTICLE;
    }
}
