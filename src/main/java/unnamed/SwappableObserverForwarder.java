/*
 * Acts as the SwappableSection's layout helper and sends each lifecycle call to the section that
 * is current at that moment. A section with no helper is skipped. onStart and onStop also set the
 * swappable's observing flag, which updateSection reads to start or stop helpers across a swap.
 * onDestroy releases the source after destroying the current helper.
 */
package unnamed;

final class SwappableObserverForwarder implements FeedLifecycleListener {
    final SwappableSection swappable;

    private SwappableObserverForwarder(SwappableSection _swappable) {
        swappable = _swappable;
    }

    SwappableObserverForwarder(SwappableSection _swappable, byte b) {
        this(_swappable);
    }

    @Override
    public final void setCallback(final ResultCallback<Boolean> structresultcallback) {
        FeedLifecycleListener structobservercallback = swappable.currentSection.getLayoutHelper();
        // A missing helper counts as an immediate true answer, as ObserverSet gives when it has no
        // observers.
        if (structobservercallback == null) {
            if (structresultcallback != null) {
                structresultcallback.onResult(true);
            }
        } else {
            structobservercallback.setCallback(structresultcallback);
        }
    }

    @Override
    public final void onStart() {
        // The flag is set before forwarding, and even when the current section has no helper, so a
        // later swap can start the new section's helper.
        swappable.observing = true;
        FeedLifecycleListener structobservercallback = swappable.currentSection.getLayoutHelper();
        if (structobservercallback != null) {
            structobservercallback.onStart();
        }
    }

    @Override
    public final void onStop()
    {
        // Cleared even without a helper, so a later swap neither starts the new helper nor stops
        // the old one.
        swappable.observing = false;
        FeedLifecycleListener structobservercallback = swappable.currentSection.getLayoutHelper();
        if (structobservercallback != null)
            structobservercallback.onStop();
    }

    @Override
    public final void onPause()
    {
        FeedLifecycleListener structobservercallback = swappable.currentSection.getLayoutHelper();
        if (structobservercallback != null)
            structobservercallback.onPause();
    }

    @Override
    public final void onResume()
    {
        FeedLifecycleListener structobservercallback = swappable.currentSection.getLayoutHelper();
        if (structobservercallback != null)
            structobservercallback.onResume();
    }

    @Override
    public final void onDestroy()
    {
        FeedLifecycleListener structobservercallback = swappable.currentSection.getLayoutHelper();
        if (structobservercallback != null)
            structobservercallback.onDestroy();
        // Release runs whether or not the current section has a helper.
        swappable.source.release();
    }
}
