/*
 * Contract for a toolbar component: attach to a container, take a BadgeListener, and show, hide,
 * pause or resume, some taking an int.
 */
package unnamed;

import com.opera.android.bar.TopToolbarContainer;

public interface TopToolbarCallback
{
    void show();
    void showAt(int x);
    void attach(TopToolbarContainer toolbar);
    void setListener(BadgeListener listener);
    void setVisible(boolean visible);
    void hide();
    void hideAt(int x);
    void pause();
    void resume();
    

}
