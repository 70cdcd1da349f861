/*
 * Maps a download item to one of six display states numbered 1 to 6, with a null item counting as
 * none. The view holder keeps the result and, after subtracting one, uses it to index the
 * fragment's switch map. getAllStates hands out a copy of the full list.
 */
package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment$9;

public final class DownloadStates {
    public static final int STATE_NONE;
    public static final int STATE_DOWNLOADING;
    public static final int STATE_WAITING_WIFI;
    public static final int STATE_PAUSED;
    public static final int STATE_COMPLETE;
    public static final int STATE_FAILED;
    private static final int[] STATE_GROUPS;

    static {
        // Numbering starts at 1, so 0 is free to mean that no state has been computed yet, which
        // is the value MediaDownloadViewHolder.reset sets.
        STATE_NONE = 1;
        STATE_DOWNLOADING = 2;
        STATE_WAITING_WIFI = 3;
        STATE_PAUSED = 4;
        STATE_COMPLETE = 5;
        STATE_FAILED = 6;
        STATE_GROUPS = new int[]{STATE_NONE, STATE_DOWNLOADING, STATE_WAITING_WIFI, STATE_PAUSED, STATE_COMPLETE, STATE_FAILED};
    }

    protected DownloadStates() {
        super();
    }

    public static int stateOf(DownloadItem item) {
        int state;
        if(item == null) {
            state = STATE_NONE;
        }
        else {
            // The fragment's switch map turns the item's state ordinal into a case number; an
            // ordinal mapped to no case throws IllegalStateException.
            switch(MediaDownloadsFragment$9.$SwitchMap$unnamed$eml[item.getState().ordinal()]) {
                // Waiting for Wi-Fi needs all three conditions: the item requires Wi-Fi, the
                // manager is not running it, and mobile data is not allowed. If any one fails, the
                // state is downloading.
                case 1: {
                    // A running download that may only use Wi-Fi is shown as waiting
                    state = item.requiresWifi && !AppContext.getDownloadManager().isRunning(item) && !item.isMobileDataAllowed() ? STATE_WAITING_WIFI : STATE_DOWNLOADING;
                    break;
                }
                case 2: {
                    state = STATE_PAUSED;
                    break;
                }
                case 3: {
                    state = STATE_COMPLETE;
                    break;
                }
                case 4: {
                    state = STATE_FAILED;
                    break;
                }
                default: {
                    throw new IllegalStateException();
                }
            }
        }

        return state;
    }

    public static int[] getAllStates() {
        // Cloned so that callers cannot alter the shared array.
        return (int[])DownloadStates.STATE_GROUPS.clone();
    }
}
