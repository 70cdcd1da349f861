/*
 * PopupHint implements this to close itself or re-lay out its popup.
 */
package unnamed;

public interface HintCallback
{
    void onHintDismissed();
    
    void onHintLayoutRequested();
}
