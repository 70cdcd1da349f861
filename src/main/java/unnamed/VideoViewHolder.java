/*
 * Binds the single video hub summary row in a downloads list. It hides the status and menu buttons
 * and shows a fixed title. It also shows the total size and item count read from the video hub
 * manager, with a video icon on the colour for no source. A click calls openItem, which calls
 * pause on the manager, and in VideoHubManager that opens the downloads screen filtered to hub
 * videos.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;

public final class VideoViewHolder
        extends RecyclerViewHolder {

    public VideoViewHolder(final View view) {
        super(view);

        StylingImageView thumbView = (StylingImageView) view.findViewById(R.id.select_button);
        view.findViewById(R.id.status_icon).setVisibility(View.GONE);
        view.findViewById(R.id.menu_button).setVisibility(View.GONE);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView sizeView = (TextView) view.findViewById(R.id.subtitle);
        TextView counterView = (TextView) view.findViewById(R.id.time);

        Context context = view.getContext();
        final PlaybackTracker2 item = AppServices.getVideoHubManager();

        titleView.setText(R.string.video_hub_sample_get_ready);
        // For VideoHubManager, getTimestamp returns the summed size of downloads that have not
        // failed, so this subtitle shows a byte size, not a time.
        sizeView.setText(FileUtils.formatSize(view.getContext(), item.getTimestamp()));

        int counter = item.getProgress();
        // getProgress gives the number of hub items. The count both picks the plural form and
        // fills the number, so 1 and 3 can use different wording.
        counterView.setText(view.getContext().getResources().getQuantityString(R.plurals.video_hub_widget_view_status_plural_gnasp, counter, counter));

        thumbView.setBackground(new ColorDrawable(DownloadUtils.getSourceColor(context, AddressInfo.NONE)));
        thumbView.setImageDrawable(ResourceUtils.getDrawable(context, DownloadUtils.getSourceIcon(AddressInfo.VIDEO)));

        view.setOnClickListener(new ActionClickListener(item));
    }

    /**
     * On VideoHubManager, pause opens the hub's downloads screen; nothing here pauses playback.
     */
    static final void openItem(PlaybackTracker2 item) {
        item.pause();
    }
}
