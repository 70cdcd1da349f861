package unnamed;

/**
 * A news account response: its status (1 ok, 2 login required), message and account data (null
 * when the response had none).
 */
public final class AccountResult {
    public final int status;
    public final String message;
    public final NewsAccountData data;

    public AccountResult(int status, String message, NewsAccountData data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }
}
