package com.opera.android.downloads;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppServices;
import unnamed.DownloadSpeedCallback;
import unnamed.DownloadSpeedTracker;
import unnamed.R;

/**
 * Header of the downloads list: the total speed of the running downloads and the time the
 * slowest one still needs, while the list's screen has it updating.
 */
public class DownloadHeaderSpeedView extends TextView {
    public boolean updating;
    public final DownloadSpeedTracker ticker = AppServices.getDownloadManager().updater;
    public final DownloadSpeedCallback tickListener = new DownloadSpeedCallback() {
        @Override
        public void onSpeedUpdate(long speed, long eta, boolean forced) {
            setText(getResources().getString(R.string.download_header_speed,
                    Formatter.formatShortFileSize(getContext(), speed), DateUtils.formatElapsedTime(eta / 1000)));
        }

        @Override
        public void onIdle() {
            setText(R.string.download_header_idle);
        }

        @Override
        public boolean wantsUpdates() {
            return false;
        }
    };

    public DownloadHeaderSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
