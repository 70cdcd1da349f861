package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class OnboardingStepEvent {
    public final int step;

    public OnboardingStepEvent(int step) {
        this.step = step;
    }
}
