package unnamed;

/** Hears which provider handed out an ad (AdRegistry keeps it for CardLoaderQueue's choices). */
interface AdSelectionListener {
    /** A ParallelAdProvider took the ad from its provider at index. */
    void onSelected(Advertisement ad, ParallelAdProvider provider, int index);

    void onAdSelected(Advertisement ad, CompositeAdProvider provider);
}
