/*
 * Reader-mode settings read from JSON. The CTA colour change defaults to on, and the sheet
 * shown-count cap defaults to Integer.MAX_VALUE, which means no cap.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReaderModeConfig {

    public final boolean changeCtaButtonColor;
    public final int maxReaderModeSheetShownCount;

    ReaderModeConfig(final JSONObject object) throws JSONException {
        this.changeCtaButtonColor = object.optBoolean("changeCtaButtonColorToPrimary", true);
        this.maxReaderModeSheetShownCount = object.optInt("switchToReaderModeSheetMaxShownCount", Integer.MAX_VALUE);
    }

}
