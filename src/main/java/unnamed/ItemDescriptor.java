package unnamed;

/**
 * Anything a news stream loads and lists: articles, videos, sections.
 */
public abstract class ItemDescriptor {
}
