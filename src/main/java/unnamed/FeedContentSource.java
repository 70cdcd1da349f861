/*
 * Builds a two-part section for a ContentSource: a FeedHeaderSection followed by a
 * SwappableSection over a CachedItemHolder seeded with the source's current content. The source is
 * given the holder through setView, so content it pushes later lands in that holder. Every getItem
 * call builds a new SectionedAdapter, holder and swappable section.
 */
package unnamed;

import java.util.Arrays;

final class FeedContentSource implements FeedSection {
    final FeedRepository repository;
    final ContentSource provider;

    FeedContentSource(FeedRepository feedRepository, ContentSource contentSource) {
        repository = feedRepository;
        provider = contentSource;
    }

    @Override
    public final ImpressionAdapter getItem() {
        FeedRepository feedRepository = repository;
        ContentSource contentSource = provider;
        CachedItemHolder sectionHolder = new CachedItemHolder(feedRepository, contentSource.getContent());
        contentSource.setView(sectionHolder);
        SwappableSection swappableContent = new SwappableSection(sectionHolder);
        SectionedAdapter result = new SectionedAdapter();
        result.setSections(Arrays.asList(new ImpressionAdapter[]{new FeedHeaderSection(), swappableContent}), null);
        return result;
    }
}
