package unnamed;

/**
 * Outcomes of a provider login, as ProviderLoginEvent.loginType carries them.
 */
public final class LoginResult {
    public static final int SUCCESS = 1;
}
