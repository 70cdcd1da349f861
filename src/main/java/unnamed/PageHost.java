/*
 * Callbacks from gallery pages: a share has finished, or page state changed and navigation should
 * refresh.
 */
package unnamed;

interface PageHost {
    void onItemLoaded();

    void updateNavigation();
}
