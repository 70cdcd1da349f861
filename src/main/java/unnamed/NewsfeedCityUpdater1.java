package unnamed;

public final class NewsfeedCityUpdater1 implements ResultCallback7<CityList>
{
    final NewsfeedCityUpdater owner;

    final ResultCallback7 callback;
    final String cityId;

    public NewsfeedCityUpdater1(
            NewsfeedCityUpdater owner, ResultCallback7 callback, String cityId)
    {
        this.owner = owner;
        this.callback = callback;
        this.cityId = cityId;
    }

    /**
     * Looks up cityId in the loaded list; a null list passes null to the callback.
     */
    @Override
    public final void onResult(CityList localNewsList)
    {
        City city = localNewsList != null ? localNewsList.findCityById(cityId) : null;

        callback.onResult(city);
    }
}
