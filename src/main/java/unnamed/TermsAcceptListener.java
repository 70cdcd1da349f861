/*
 * Callback an activity implements to learn that the terms were accepted.
 */
package unnamed;

public interface TermsAcceptListener {
    void onTermsAccepted();
}
