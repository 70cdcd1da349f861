/*
 * Holds the preference store, request context, user loader and cache that each SettingsObserver
 * from newObserver uses, plus the session and refresh flag those observers update.
 */
package unnamed;

public class FeedSettingsController extends SettingsController<NewsBackendSettings> {
	private static final String TAG = FeedSettingsController.class.getSimpleName();

	UserEndpoint session;
	/**
	 * Starts true so the first load fetches; deliver clears it so later loads can reuse stored
	 * settings.
	 */
	boolean needsRefresh = true;
	final NewsFeedPrefs store;
	final RequestContext env;
	final UserLoader registry;
	final HttpCache cache;

	@Override
	protected final Subscriber newObserver(ResultCallback callback) {
		return new SettingsObserver(this, callback);
	}

	public FeedSettingsController(NewsFeedPrefs store, PlatformHost activity, RequestContext env, UserLoader registry, HttpCache cache) {
		super(activity);
		this.store = store;
		this.env = env;
		this.registry = registry;
		this.cache = cache;
	}
}
