package unnamed;

/** Told by SearchEngineManager each time its list of engines or its selection changes. */
public interface EngineListener {
    void onChanged();
}
