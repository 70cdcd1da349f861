/*
 * Models a push action that opens news on a category, adding the category and a forced flag to the
 * base request state. It can be built directly, from a Bundle or from a stream. readCategoryBundle
 * reads the base fields, then its own version int and fields, matching the order in writeTo.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ShowNewsCategoryRequest extends BaseNewsRequest {

    public ShowNewsCategoryRequest(NewsSource backend, String category, boolean forcedCategory) {
        super(backend);
        // A null or empty category becomes "topnews", as it does in the Bundle constructor.
        this.category = TextUtils.isEmpty(category) ? "topnews" : category;
        this.forcedCategory = forcedCategory;
    }

    private final String category;
    private final boolean forcedCategory;

    public ShowNewsCategoryRequest(Bundle data) throws IllegalArgumentException {
        super(data);

        final String category = data.getString("news_category");
        this.category = TextUtils.isEmpty(category) ? "topnews" : category;
        this.forcedCategory = data.getBoolean("news_forced_category");
    }

    public ShowNewsCategoryRequest(DataInputStream input) throws IOException {
        // Going through the Bundle constructor applies the same backend check, so stream input
        // with an unknown backend throws IllegalArgumentException.
        this(readCategoryBundle(input));
    }

    private static Bundle readCategoryBundle(DataInputStream input) throws IOException {
        Bundle data = BaseNewsRequest.readBundle(input);

        checkVersion(input, 0);

        data.putString("news_category", input.readUTF());
        data.putBoolean("news_forced_category", input.readBoolean());

        return data;
    }

    @Override
    public final boolean isActionable() {
        // Records a NewsCategoryEvent on every call and always reports the action as actionable.
        trackEvent(new NewsCategoryEvent(backend, category, forcedCategory));
        return true;
    }

    @Override
    public final Bundle toBundle() {
        Bundle data = super.toBundle();

        data.putString("news_category", category);
        data.putBoolean("news_forced_category", forcedCategory);

        return data;
    }

    @Override
    public final Intent getIntent(Context context) {
        return createIntent(context, "com.opera.android.action.SHOW_NEWS");
    }

    @Override
    public final void writeTo(DataOutputStream output) throws IOException {
        super.writeTo(output);

        // This second version marker follows the base's, and readCategoryBundle checks it with
        // checkVersion(input, 0).
        output.writeInt(0); // Version

        output.writeUTF(category);
        output.writeBoolean(forcedCategory);
    }

    @Override
    public final PushActionType getActionType() {
        return PushActionType.SHOW_NEWS_CATEGORY;
    }
}
