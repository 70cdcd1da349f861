package unnamed;

/**
 * Supplies the section that a SwappableSection shows. attach is called from its constructor, and
 * release from its forwarder's onDestroy.
 */
public interface SectionSource {
    ImpressionAdapter getSection();

    void attach(SwappableSection swappablesection);

    void release();
}
