package unnamed;

/**
 * Asks the OBML engine to compute its fit scale again for value; RenderEventHandler hands it to
 * PageController. Nothing posts it yet.
 */
public final class FitScaleEvent {
    public final int value;

    public FitScaleEvent(int value) {
        this.value = value;
    }
}
