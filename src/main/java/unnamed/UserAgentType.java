package unnamed;

/** The user agent a web page gets, as the "user_agent" setting stores it (unset = MOBILE). */
final class UserAgentType {
    static final int MOBILE = 0;
    static final int MOBILE_COMPAT = 1;
    static final int DESKTOP = 2;

    private UserAgentType() {
    }
}
