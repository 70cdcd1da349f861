/*
 * Immutable event pairing a dialog button kind with a state code; the byte is ignored.
 */
package unnamed;

public class PushDialogEvent
{
    public final int kind;
    public final int state;

    private PushDialogEvent(int kind, int state)
    {
        this.kind = kind;
        this.state = state;
    }

    PushDialogEvent(int kind, int state, byte b)
    {
        this(kind, state);
    }
}
