package unnamed;

public class IntEvent {
    public final int value;

    private IntEvent(int value) {
        this.value = value;
    }

    /**
     * The constructor is private, so send is the only way an IntEvent reaches EventBus.
     */
    public static void send(int value) {
        final IntEvent event = new IntEvent(value);
        EventBus.post(event);
    }
}
