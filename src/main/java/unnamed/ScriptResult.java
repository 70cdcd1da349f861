/*
 * Immutable pair of a label and an enabled flag.
 */
package unnamed;

public class ScriptResult {
    public final String label;
    public final boolean enabled;

    public ScriptResult(String label_, boolean enabled_){
        label = label_;
        enabled = enabled_;
    }
}
