package unnamed;

import android.view.View;

/**
 * The page that hosts a ContentFragment: it shows the fragment's title, bar colors and alpha, and
 * inflates the custom action bar views the fragment asks for.
 */
public interface ContentHost {
    void onShow();

    void onHide();

    View getViewById(int layoutId);

    void setTitle(String title);

    void setAlpha(float alpha);

    void setBounds(int color, int insetLeft, int insetTop, int insetRight);
}
