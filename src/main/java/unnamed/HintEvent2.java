/*
 * Request to show the hint of this type, handled by HintEventHandler.onHintRequested.
 */
package unnamed;

public class HintEvent2
{
    public final HintType hintType;
    
    public HintEvent2(final HintType hintType) {
        this.hintType = hintType;
    }
}
