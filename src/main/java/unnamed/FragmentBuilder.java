/*
 * Configures a MediaFragment through the PlaybackBuilder calls, writing the start position and
 * listeners straight into the fragment and its player. isPrepared turns the source type into a
 * playback mode and prepares the player if the type is known. On success it asks for the fragment
 * to be shown by posting a show-fragment event on EventBus.
 */
package unnamed;

import android.content.Context;

public final class FragmentBuilder implements PlaybackBuilder {
    private final Context context;
    private int sourceType;
    final MediaFragment fragment;

    @Override
    public final PlaybackBuilder setSourceType(int type) {
        sourceType = type;
        return this;
    }

    @Override
    public final PlaybackBuilder setStartPosition(long position) {
        // The resume position is an int, so the long is narrowed; restorePosition later starts
        // playback from it.
        fragment.playerController.player.resumePosition = (int) position;
        return this;
    }

    @Override
    public final PlaybackBuilder setProgressListener(PlaybackProgressListener listener) {
        fragment.playbackListener = listener;
        return this;
    }

    @Override
    public final PlaybackBuilder setItemListener(PlayingStateListener listener) {
        final MediaPlayerController controller = fragment.playerController;
        final PlaybackCallback callback = new PlaybackCallback(this, listener);
        controller.player.playingListener = callback;
        return this;
    }

    @Override
    public final BackAwareFragment getFragment() {
        return fragment;
    }

    public FragmentBuilder(Context context, MediaFragment source, int type) {
        this.context = context;
        this.fragment = source;
        this.sourceType = type;
    }

    @Override
    public final boolean isPrepared() {
        // sourceType must be a 1-based SourceType value. FILE maps to key 1 and playbackMode 1,
        // and STREAM maps to key 2 and mode 5; other types leave playbackMode unchanged.
        // MediaPlayerController.post uses the mode as its count of direct retries.
        switch (ModeMaps.sourceTypeMap[sourceType - 1]) {
            case 1:
                fragment.playerController.playbackMode = 1;
                break;
            case 2:
                fragment.playerController.playbackMode = 5;
                break;
        }

        boolean prepared = false;
        // An unknown type still shows the fragment, and MediaFragment.onResume resolves the type
        // later. A known type that fails to prepare releases the player and shows nothing.
        if (fragment.playerController.mediaType == MediaType.NONE) {
            showFragment();
            prepared = true;
        } else if (fragment.playerController.prepareForType()) {
            showFragment();
            prepared = true;
        } else {
            fragment.playerController.release();
        }

        return prepared;
    }

    private void showFragment() {
        // Builds an event carrying this fragment, a fixed tag and the SHOW_FRAGMENT action, then
        // posts it.
        final ActionBuilderData builder = ActionBuilder.of(fragment);
        builder.tag = "media_fragment_tag";
        builder.type = ActionType.SHOW_FRAGMENT;
        final IntentEvent event = builder.build();

        EventBus.post(event);
    }
}
