package unnamed;

import java.util.List;

/**
 * Told how a BaseListRequest ended: the items it parsed, or that it failed.
 */
public interface ListRequestCallback {
    void onResult(BaseListRequest request, List<CityItem> items);

    void onError(BaseListRequest request);
}
