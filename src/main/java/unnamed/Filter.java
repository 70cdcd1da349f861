package unnamed;

/**
 * A predicate over events that can write itself back as the JSON it was read from.
 */
public interface Filter {
    boolean matches(Event event);

    Object toJsonValue();
}
