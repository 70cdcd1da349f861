/*
 * Folder tile that draws a fixed glyph loaded once. Centering, the border and the no-op refresh,
 * text and highlight hooks come from IconTileView.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class FolderTileView extends IconTileView {
    private final Drawable icon;

    public FolderTileView(Context context) {
        super(context);
        this.icon = ResourceUtils.loadDrawable(context, R.string.glyph_speed_dial_folder);
    }

    @Override
    protected final Drawable getIcon() {
        return this.icon;
    }
}
