package unnamed;

import java.util.List;

/** The onboarding steps gone through in the statistics session (OnboardingStepEvent), in order. */
public final class OnboardingRecord extends RecordLog {
    public OnboardingRecord() {
        super(1);
    }

    public void add(int step) {
        this.<Long>list(0).add(Long.valueOf(step));
    }
}
