/*
 * Base for placements limited by count and spacing. maxCountPerDay defaults to 3, and
 * minIntervalInMinutes to the default the subclass passes, e.g. 240 for DomainFilterConfig.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FrequencyConfig extends AdPlacement {

    public final int maxCountPerDay;
    public final int minIntervalInMinutes;

    FrequencyConfig(final JSONObject object, final AdStyle style, final int defaultInterval) throws JSONException {
        super(object, style);
        this.maxCountPerDay = object.optInt("maxCountPerDay", 3);
        this.minIntervalInMinutes = object.optInt("minIntervalInMinutes", defaultInterval);
    }

}
