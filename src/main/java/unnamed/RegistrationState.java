package unnamed;

/**
 * Registration steps. FacebookPushManager runs one of IDLE, REGISTERING, UNREGISTERING at a time;
 * HostedFragment's registration with its host goes NONE, QUEUED, REGISTERED.
 */
final class RegistrationState {
    static final int IDLE = 0;
    static final int REGISTERING = 1;
    static final int UNREGISTERING = 2;

    static final int NONE = 0;
    static final int QUEUED = 1;
    static final int REGISTERED = 2;
}
