/*
 * Base for filters that combine a list of child filters; subclasses decide how child matches
 * combine, and this class turns the children into JSON. Each child's toJsonValue result becomes
 * one array element, so nested filter lists become nested arrays.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;

/**
 * Base class for filters made of a list of filters.
 *
 */
public abstract class FilterList implements Filter {
    private static final String TAG = LogUtil.tagFor(FilterList.class);

    protected List<Filter> filters;

    protected FilterList(List<Filter> filters) {
        this.filters = filters;
    }

    /**
     * If a child throws, the exception is logged and the array built so far is returned, so later
     * children are dropped rather than failing the whole call.
     */
    public final JSONArray toJsonArray() {
        JSONArray array = new JSONArray();

        try {
            for(Filter filter : this.filters) {
                array.put(filter.toJsonValue());
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Caught exception creating Json.", e);
        }

        return array;
    }

    @Override
    public final Object toJsonValue() {
        return toJsonArray();
    }
}
