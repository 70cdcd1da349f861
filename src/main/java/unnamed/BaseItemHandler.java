/*
 * Shared base for item handlers that builds the adapter pipeline for a feed card and supplies the
 * start page's recycler view settings. Subclasses provide createItem and accepts and call
 * buildPipeline. buildPipeline wraps the card in a FeedPresenter fed by a LazyItemSupplier and an
 * ItemProviderWrapper, then puts a padding item ahead of it in a SectionedAdapter. The remaining
 * methods read from the StartPageBundle or app resources. createDecoration keeps one
 * SpacingDecoration per handler and replaces it when the bundle's impression listener changes.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import java.util.Arrays;
import java.util.List;

abstract class BaseItemHandler implements ItemHandler {
    private SpacingDecoration spacingDecoration;
    private ImpressionTypeListener decoratedListener;
    /**
     * One pool per handler, created with it and returned as the same instance by every
     * getDecorations call.
     */
    private final RecyclerView.RecycledViewPool decorations = new RecyclerView.RecycledViewPool();

    protected final SectionedAdapter buildPipeline(final FeedRepository repository,
            final ImpressionAdapter cardViewModel, final int padding) {
        // The card is wrapped lazily through LazyItemSupplier. ItemProviderWrapper gets the same
        // unwrapped card.
        final FeedPresenter presentation =
                FeedPresenter.create(repository, new LazyItemSupplier(this,
                        repository, cardViewModel), new ItemProviderWrapper(cardViewModel));
        final SectionedAdapter sectionedAdapter = new SectionedAdapter();
        // The padding item is listed ahead of the presenter, so it forms the first section and the
        // feed follows it.
        final List<ImpressionAdapter> sections = Arrays.asList(
                new ImpressionAdapter[]{new SingleItemList(padding), presentation});
        sectionedAdapter.setSections(sections, presentation);
        return sectionedAdapter;
    }

    @Override
    public RecyclerView.RecycledViewPool getDecorations() {
        return decorations;
    }

    @Override
    public void configure(final StartPageBundle parts) {
        final StartPageRecyclerView recyclerView = parts.recyclerView;
        // With clip-to-padding off, items can draw into the recycler view's padding area instead
        // of being cut at its edge.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public int getDefaultSpacing() {
        final Resources resources = AppContext.getResources();
        // getDimension gives a float in pixels and the cast truncates it, so 16.6 becomes 16.
        return (int) resources.getDimension(R.dimen.card_spacing);
    }

    @Override
    public ImpressionTypeListener getAdapter(final StartPageBundle parts) {
        return parts.recyclerView.impressionTypeListener;
    }

    @Override
    public RecyclerView.ItemAnimator createLayoutManager(final StartPageBundle parts) {
        final Resources resources = parts.context.getResources();
        // The frame duration and delay come from integer resources read through the bundle's
        // context, not AppContext.
        return new TabItemAnimator(new AnimationTiming(
                resources.getInteger(R.integer.article_animation_frame_duration_ms),
                resources.getInteger(R.integer.article_animation_delay_ms)), 1);
    }

    @Override
    public RecyclerItemDecoration createDecoration(StartPageBundle parts) {
        // Each handler makes one decoration per listener. A bundle with another listener gets a
        // new decoration tied to its own listener.
        if (spacingDecoration == null
                || decoratedListener != parts.recyclerView.impressionTypeListener) {
            // The listener is stored for the identity check above, so an equal but distinct
            // listener still gets a new decoration.
            decoratedListener = parts.recyclerView.impressionTypeListener;
            spacingDecoration = new SpacingDecoration(decoratedListener);
        }
        return spacingDecoration;
    }
}
