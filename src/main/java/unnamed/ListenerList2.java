package unnamed;

/**
 * The name some callers give {@link ListenerList}.
 */
public class ListenerList2<T> extends ListenerList<T> {
}
