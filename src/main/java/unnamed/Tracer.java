package unnamed;

/**
 * A named trace section for a piece of work.
 */
public final class Tracer {
    public final String name;

    public Tracer(String name) {
        this.name = name;
    }
}
