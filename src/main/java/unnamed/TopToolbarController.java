/*
 * Contract through which callers attach a top toolbar container, observe tabs, and push
 * visibility, offset, layout and colour settings into it; no behaviour is defined here.
 */
package unnamed;

import com.opera.android.bar.TopToolbarContainer;

public interface TopToolbarController {
    void addTabObserver(TabObserver tabChangeHandler);

    void attachToolbar(TopToolbarContainer topToolbarContainer);

    void setAnimated(boolean enable, int startOffsetY, int endOffsetY);

    void setEnabled(boolean enabled);

    void setMode(int mode);

    void setPadding(int paddingY);

    void setPosition(int offsetY);

    void setToolbarColor(int color);

    void setVisible(boolean visible, int startOffsetY);
}
