/*
 * Callbacks for show, hide, pause and resume, with variants taking an int.
 */
package unnamed;

public interface BadgeListener
{
    void onShow();
    void onShowAt(int x);
    void onHide();
    void onHideAt(int x);
    void onPause();
    void onResume();
}
