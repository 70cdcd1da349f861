package unnamed;

/** The home screen shortcut prompt (FacebookHomescreenEvent): 0 prompted, 1 added, 2 the origin, 3 prompts, 4 dismissals, 5 launches. */
public final class ShortcutRecord extends ValueRecord {
    public ShortcutRecord() {
        super(6);
    }

    public void set(int value) {
        set(2, value);
    }
}
