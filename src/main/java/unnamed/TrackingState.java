package unnamed;

/**
 * The animation state AnimationHelper records while tracking: 0 none, 1 an enter animation runs,
 * 2 it has ended or none ran.
 */
final class TrackingState {
    int state;

    void setState(int state) {
        this.state = state;
    }
}
