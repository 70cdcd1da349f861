/*
 * Exception passed to account callbacks when the server reply carries status 2.
 */
package unnamed;

public final class AccountLoginRequiredException extends Exception {
}
