package unnamed;

/**
 * The signed-in news account a comment request is made for: its authorization token and its user.
 */
public final class AccountEvent {
    public final String token;
    public final UserInfo info;

    public AccountEvent(String token, UserInfo info) {
        this.token = token;
        this.info = info;
    }
}
