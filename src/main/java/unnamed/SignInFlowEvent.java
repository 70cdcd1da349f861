package unnamed;

/** Posted when a sign-in that SignInFlow started ends, signed in or not. */
public final class SignInFlowEvent {
}
