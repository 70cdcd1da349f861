/*
 * Callback contract for a page's back handling, installed through PageView.setBackHandler.
 */
package unnamed;

public interface PageBackHandler {
    boolean handleBack();
}
