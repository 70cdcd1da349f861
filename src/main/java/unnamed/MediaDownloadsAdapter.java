/*
 * Adapter for the list of media downloads. setItems replaces the list, keeping only entries that
 * have at least one spec, and then calls this.a.b(). Binding picks each entry's spec using
 * preferHq, which is read from the "prefer-hq" preference when the adapter is built, and passes it
 * to a MediaDownloadViewHolder. getSelectedItems returns (position, entry) pairs, which
 * DownloadAddCallback iterates over.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.opera.android.downloads.media.MediaDownloadsFragment;

import java.util.ArrayList;
import java.util.List;

public final class MediaDownloadsAdapter extends px {
    /**
     * Given to each new holder and used when looking up an entry's DownloadItem. Holders created
     * earlier keep the value they were created with.
     */
    public boolean selectionMode;

    final List<MediaDownload> items;
    final MediaDownloadsFragment fragment;
    /**
     * Defaults to true when the preference has never been set.
     */
    boolean preferHq;

    private MediaDownloadsAdapter(MediaDownloadsFragment fragment) {
        this.items = new ArrayList<>();
        this.preferHq = MediaDownloadsFragment.M().getBoolean("prefer-hq", true);
        this.fragment = fragment;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    public MediaDownloadsAdapter(MediaDownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final qx a(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new MediaDownloadViewHolder(this.fragment, layoutInflater.inflate(R.layout.media_download_item, viewGroup, false), this.selectionMode);
    }

    @Override
    public final void a(qx holder) {
        ((MediaDownloadViewHolder) holder).reset();
    }

    @Override
    public final void a(qx holder, int n) {
        MediaDownloadViewHolder mediaDownloadViewHolder = (MediaDownloadViewHolder) holder;
        MediaDownload mediaEntry = this.items.get(n);
        MediaDownloadSpec track = MediaDownloadsFragment.a(mediaEntry, this.preferHq);
        mediaDownloadViewHolder.bind(mediaEntry, track);
    }

    public final void setItems(MediaDownload[] mediaDownloads) {
        this.items.clear();
        for (MediaDownload mediaEntry : mediaDownloads) {
            // Entries with null or empty specs are dropped, so positions refer to this filtered
            // list.
            if (mediaEntry.specs == null || mediaEntry.specs.length <= 0) {
                continue;
            }
            this.items.add(mediaEntry);
        }
        this.a.b();
    }

    public final List<jl<Integer, MediaDownload>> getSelectedItems() {
        // Counts every item, so each pair carries its adapter position. Example: with items A, B
        // and C, where B's DownloadItem has k set, the result is (0,A) and (2,C).
        Integer n = 0;
        ArrayList<jl<Integer, MediaDownload>> arrayList = new ArrayList<>(this.items.size());
        for (MediaDownload mediaEntry : this.items) {
            MediaDownloadSpec track = MediaDownloadsFragment.a(mediaEntry, this.preferHq);
            DownloadItem download = MediaDownloadsFragment.a(track, this.selectionMode);
            if (download == null || !download.k) {
                arrayList.add(new jl<>(n, mediaEntry));
            }
            n += 1;
        }
        return arrayList;
    }
}
