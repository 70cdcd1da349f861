package unnamed;

/** The Facebook preload setting changed to setting. */
public final class PreloadEvent {
    public final Priority setting;

    public PreloadEvent(Priority setting) {
        this.setting = setting;
    }
}
