/*
 * View operations a news bar layout needs, addressed by view id.
 */
package unnamed;

import android.graphics.Bitmap;

public interface NewsBarView {
    void showPlaceholder();
    void setVisibility2(int viewId, int visibility);
    void setImage(int viewId, Bitmap bitmap);
    void setText(int viewId, CharSequence text);
}
