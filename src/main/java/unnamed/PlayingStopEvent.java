/*
 * End of video playback. On top of the player time, it logs the play mode, an optional failure
 * description and the video's duration in whole seconds. It can be built from a badge or an
 * article, or restored from JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayingStopEvent extends VideoPlayerEvent {
    public final String playMode;
    public final String failInfo;
    public int durationSeconds;

    public PlayingStopEvent(final Badge badge, final int playerTimeMs, final int videoDurationMs, final String playMode, final String failInfo) {
        super(LogEventType.PLAYING_STOP, badge, playerTimeMs);
        this.playMode = playMode;
        this.failInfo = failInfo;
        // Integer division truncates: 59,999 ms gives 59 seconds.
        this.durationSeconds = videoDurationMs / 1000;
    }

    public PlayingStopEvent(final NewsfeedArticle item, final int playerTimeMs, final int videoDurationMs, final String playMode, final String failInfo) {
        super(LogEventType.PLAYING_STOP, item, playerTimeMs);
        this.playMode = playMode;
        this.failInfo = failInfo;
        this.durationSeconds = videoDurationMs / 1000;
    }

    protected PlayingStopEvent(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.PLAYING_STOP, jsonObject);
        // play_mode is required on restore; fail_info stays null when missing, and duration
        // defaults to 0.
        this.playMode = jsonObject.getString("play_mode");
        this.failInfo = jsonObject.optString("fail_info", null);
        this.durationSeconds = jsonObject.optInt("duration");
    }

    @Override
    public final void toJson(final JSONObject json) throws JSONException {
        super.toJson(json);
        json.put("play_mode", this.playMode);
        // A null failInfo writes no key. Duration is always written, already in seconds, so a
        // restore reads it back unchanged.
        if (this.failInfo != null) {
            json.put("fail_info", this.failInfo);
        }

        json.put("duration", this.durationSeconds);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
