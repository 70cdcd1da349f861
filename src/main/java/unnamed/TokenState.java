package unnamed;

/**
 * PushTokenManager's state: a register, unregister or scheduled refresh starts only from IDLE.
 */
final class TokenState {
    static final int IDLE = 0;
    static final int REGISTERING = 1;
    static final int UNREGISTERING = 2;
}
