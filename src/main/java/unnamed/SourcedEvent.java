package unnamed;

/**
 * An event with a source.
 *
 */
public interface SourcedEvent extends Event {
    // Get event Source
    AttributeBag getSource();
}
