/*
 * Lets onboarding show a message tied to an item id, and ask whether it may show.
 */
package unnamed;

interface OnboardingHost {
    void showMessage(String toastText, String itemId);

    boolean canShowOnboarding();
}
