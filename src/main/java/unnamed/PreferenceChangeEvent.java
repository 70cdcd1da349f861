package unnamed;

import java.util.function.Function;

/** A preference's new value, and what applies it (BrowserEventHandler runs target.apply(value)). */
public final class PreferenceChangeEvent {
    public final Function<String, ?> target;
    public final String value;

    public PreferenceChangeEvent(Function<String, ?> target, String value) {
        this.target = target;
        this.value = value;
    }
}
