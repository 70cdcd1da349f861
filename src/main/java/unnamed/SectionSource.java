package unnamed;

/**
 * Supplies the section that a SwappableSection shows. setView is called from its constructor, and
 * release from its forwarder's onDestroy.
 */
public interface SectionSource {
    ImpressionAdapter getContent();

    void setView(SwappableSection swappablesection);

    void release();
}
