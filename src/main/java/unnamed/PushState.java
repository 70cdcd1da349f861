package unnamed;

/**
 * States of push work. PushContentManager's pushed-content request: not requested (idle),
 * loading, succeeded or failed. PushNotificationManager's token work: idle (none), or the
 * register, unregister, delete and delete-then-register operations.
 */
final class PushState {
    static final int IDLE = 0;
    static final int NOT_REQUESTED = IDLE;
    static final int NONE = IDLE;
    static final int LOADING = 1;
    static final int SUCCEEDED = 2;
    static final int FAILED = 3;
    static final int REGISTER = 4;
    static final int UNREGISTER = 5;
    static final int DELETE = 6;
    static final int DELETE_AND_REGISTER = 7;

    private PushState() {
    }
}
