package unnamed;

/**
 * Steps of the sync sign-in screen: nothing started, the Google account picker shown, the login
 * URL being fetched, the login page loading and loaded, and the token received.
 */
final class LoginState {
    static final int IDLE = 0;
    static final int GOOGLE_PICKER = 1;
    static final int LOGIN_URL = 2;
    static final int LOADING_URL = 3;
    static final int PAGE_LOADED = 4;
    static final int TOKEN_RECEIVED = 5;

    private LoginState() {
    }
}
