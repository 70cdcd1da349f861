/*
 * Callback told which ExtendedNews page the user picked.
 */
package unnamed;

public interface PageSelectListener {
    void onPageSelected(ExtendedNews page);
}
