/*
 * Failure callback that also receives the page string reported by game script.
 */
package unnamed;

public interface PageCallback extends FailureCallback {
    void onPageName(String name);
}
