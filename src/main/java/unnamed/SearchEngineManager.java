/*
 * Holds the singleton's search engines and the selected one in two modes chosen by
 * NewSearchBar.isEnabled: a flat engineList of HistoryEngine objects, or engineGroups keyed by
 * category strings, whose current group is searchEngines. init wires the editor and registries
 * once, loads the engine repository, fills the registry and the list, and then selects the default
 * engine. defaultEngine is computed by updateDefaultEngine from the stored override.
 * setSelectedEngine posts a SelectedEngineChangedEvent and notifies listeners. getSearchSource
 * keeps one cached category adapter, and getSuggestionManager builds the suggestion providers on
 * first use.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.search.NewSearchBar;
import com.opera.android.settings.SettingsManager.OverriddenDefaultSearchEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchEngineManager implements SelectedEngineSource {

    private static final SearchEngineManager INSTANCE = new SearchEngineManager();
    /**
     * Supplies the name and the two URLs that SearchEngineEditor.addEngine stores.
     */
    static final EngineDefinition GOOGLE = new EngineDefinition("Google", "http://www.google.com/m?q=%s&client=YOUR_SEARCH_CLIENT_ID&channel=new", "http://clients1.google.com/complete/search?client=YOUR_SUGGEST_CLIENT_ID&hl=#{locale}&q=#{query}|3");
    /**
     * The category of the cached webSource adapter; it is also set to APPS when appsSource is
     * handed out.
     */
    private SearchCategory searchType;
    public String engineKey;
    /**
     * volatile, so a write by enablePeople is visible to isYandexHost on any thread.
     */
    private static volatile boolean peopleHostAllowed = false;
    /**
     * The group currently chosen by selectGroup in grouped mode; null until selectGroup runs.
     */
    public List<SearchEngine> searchEngines;
    public SearchEngine selectedEngine;
    private SearchEngineEditor engineEditor;
    protected final List<SearchEngine> engineList = new LinkedList();
    /**
     * Hosts match a domain exactly or as a subdomain; see isYandexHost.
     */
    private static final Set<String> yandexDomains = new HashSet(Arrays.asList("ya.ru", "yandex.by", "yandex.com", "yandex.com.tr", "yandex.kz", "yandex.net", "yandex.ru", "yandex.ua", "yandex.uz"));
    private final List<EngineListener> listeners = new ArrayList();
    /**
     * Starts true so the first categoryAdapter call builds an adapter; true again whenever
     * appsSource is handed out.
     */
    private boolean dirty = true;
    public final DefaultEngineChecker engineHolder = new DefaultEngineChecker();
    /**
     * Null when the override is NONE or no visible, enabled engine matches it.
     */
    SearchEngine defaultEngine;
    /**
     * Category key to engine list, with keys such as "_web_" and "_apps_" that getSearchSource
     * maps to categories.
     */
    Map<String, List<SearchEngine>> engineGroups;
    private OverriddenDefaultSearchEngine overriddenEngine;
    private NativeSuggestionManager suggestionManager;
    private AdFeedAdapter appsSource;
    private CoolDialAdapter webSource;

    private SearchEngineManager() {
    }

    /**
     * Linear scan that returns the first engine whose name is exactly equal, or null.
     */
    private static SearchEngine findByName(List<SearchEngine> engines, String name) {
        for (SearchEngine engine : engines) {
            if (engine.getName().equals(name)) {
                return engine;
            }
        }
        return null;
    }

    public static boolean isSupported() {
        return true;
    }

    public static SearchEngineManager getInstance() {
        return INSTANCE;
    }

    /** The index in searchEngines of the first engine whose URL has url's host; -1 for none. */
    public int indexOf(String url) {
        if (this.searchEngines != null && url != null) {
            for (int i = 0; i < this.searchEngines.size(); i++) {
                if (StringUtils.isSameHost(this.searchEngines.get(i).getUrl(), url)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Searches every group for a matching priority; group members are assumed to be
     * SuggestionEngine objects.
     */
    static SuggestionEngine findSuggestionEngine(SearchEngineManager manager, int id) {
        if (manager.engineGroups != null) {
            for (List<SearchEngine> engines : manager.engineGroups.values()) {
                for (SearchEngine engine : engines) {
                    if (engine.getPriority() == id) {
                        return (SuggestionEngine) engine;
                    }
                }
            }
        }
        return null;
    }

    private RecyclerAdapter<CoolDialViewHolder> categoryAdapter(SearchCategory category) {
        // The adapter is rebuilt when none exists, when the category differs, or when dirty is
        // set.
        if (this.webSource == null || this.searchType != category || this.dirty) {
            this.webSource = new CoolDialAdapter(category);
            this.searchType = category;
            this.dirty = false;
        }
        return this.webSource;
    }

    public static void openEngine(SearchEngine engine) {
        int id;
        if (NewSearchBar.isEnabled()) {
            // In grouped mode an enabled entry is removed and anything else is ignored. In flat
            // mode a disabled entry is set to checked instead. A negative id does nothing in both
            // modes.
            id = ((SuggestionEngine) engine).id;
            if (id >= 0 && SearchRegistry.state.getEntry(id).isEnabled()) {
                SearchRegistry.state.removeEntry(id);
                return;
            }
            return;
        }
        id = ((HistoryEngine) engine).id;
        if (id >= 0) {
            if (SearchRegistry.state.engineItems.get(id).entry.isEnabled()) {
                SearchRegistry.state.removeEntry(id);
            } else {
                SearchRegistry.state.setChecked(id, true);
            }
        }
    }

    static void openQuery(String keyword, String type, String key) {
        SearchRegistry.openQuery(key, keyword, null, type);
    }

    public static int getMaxCount() {
        return 10;
    }

    private boolean updateDefaultEngine(OverriddenDefaultSearchEngine override) {
        boolean isSecure;
        SearchEngine bestMatch;
        // This is captured before defaultEngine changes, because HistoryEngine and
        // SuggestionEngine both report secure when they are the current default.
        isSecure = this.selectedEngine != null && this.selectedEngine.isSecure();
        List<SearchEngine> engines;
        if (NewSearchBar.isEnabled()) {
            engines = this.getWebEngines();
        } else {
            engines = this.engineList;
        }
        bestMatch = null;
        // NONE leaves bestMatch null, which clears the default. Otherwise the first visible,
        // enabled engine that matches wins; for example, a hidden match at the head of the list is
        // passed over for a later visible one.
        if (override != OverriddenDefaultSearchEngine.NONE) {
            for (SearchEngine engine : engines) {
                if (engine.isHidden() || engine.isDisabled()) {
                    continue;
                }

                // A Yandex override matches by its URL's host; a Google override matches through
                // StringUtils.isGoogle on the name.
                if (override != OverriddenDefaultSearchEngine.YANDEX || !isYandexHost(engine.getUrl())) {
                    if (override == OverriddenDefaultSearchEngine.GOOGLE && StringUtils.isGoogle(engine.getName())) {
                        bestMatch = engine;
                        break;
                    }
                } else {
                    bestMatch = engine;
                    break;
                }
            }
        }

        this.defaultEngine = bestMatch;
        // An engine picked by the override replaces a selection that counted as secure
        if (isSecure && this.defaultEngine != null && this.defaultEngine != this.selectedEngine) {
            setSelectedEngine(this.defaultEngine);
        }

        // setOverride uses this result to decide whether the override is kept.
        return this.defaultEngine != null;
    }

    public static boolean isAppsKey(String engineKey) {
        return "_apps_".equals(engineKey);
    }

    public static void init() {
        // Read back as the ordinal that setOverride stores under the same key.
        INSTANCE.overriddenEngine = OverriddenDefaultSearchEngine.fromValue(AppEnvironment.getSettingsManager().getInt("default_se_override"));

        INSTANCE.engineEditor = new SearchEngineEditor(INSTANCE);
        SearchEngineEditor editor = INSTANCE.engineEditor;
        ManagerListener listener = new ManagerListener(INSTANCE);
        SearchRegistry repo = SearchRegistry.getInstance();
        // The wiring and loading below run only while the registry has no editor. A repeated init
        // only reselects the default and re-registers the refresher.
        if (repo.editor == null) {
            repo.editor = editor;
            repo.fetcher = new SuggestionFetcher(editor);
            EngineRepository.getInstance().fetcher = repo.fetcher;

            EngineRepository repo_engine = EngineRepository.getInstance();
            repo_engine.fetcher.start();
            boolean loadFlag = true;
            try {
                try {
                    // load(true) is tried first. On OutOfMemoryError the repository is reset and
                    // loaded again with false. An IOException from either attempt resets it and
                    // marks the load as failed.
                    repo_engine.load(true);
                } catch (OutOfMemoryError e) {
                    repo_engine.reset();
                    repo_engine.load(false);
                }
            } catch (IOException e) {
                loadFlag = false;
                repo_engine.reset();
            }

            // Loading failed: rebuild the entries from the fetched definitions
            if (!loadFlag) {
                repo_engine.prepare();
                // Each fetched definition becomes an entry created with its index i. Default
                // definitions are passed to putEntry with 0 instead of i, and the first of them is
                // kept as defaultEntry. With [a, b(default), c], putEntry receives 0, 0 and 2.
                for (int i = 0; i < repo_engine.fetcher.size(); i++) {
                    StoredEngine entry = repo_engine.fetcher.get(i);
                    int in = i;
                    SearchEngineEntry engine_entry = EngineRepository.createEntry(in, entry);
                    if (repo_engine.defaultEntry == null && entry.isDefault) {
                        repo_engine.defaultEntry = engine_entry;
                    }
                    if (entry.isDefault) {
                        in = 0;
                    }
                    repo_engine.putEntry(in, engine_entry);
                }
            }

            for (Object ignored : repo_engine.entries) {
            }

            if (!loadFlag) {
                repo_engine.finish();
            }

            EventBus.register(new EngineRepositoryEventHandler(repo_engine, (byte) 0));
            ContentDispatcher.report(CacheType.PUSHED_SEARCH_ENGINES, repo_engine.pushedEngines);
            ContentDispatcher.report(CacheType.PUSHED_SDSE, repo_engine.pushedSdse);

            // Copies every repository entry into the registry before the list is built from it.
            for (SearchEngineEntry entry : EngineRepository.getInstance().entries) {
                repo.addEntry(entry);
            }

            repo.ready = true;
            repo.engineItems.size();
            // Follows the registry's item chain from head through each item's next until -1,
            // passing the item's index and its id to insertEngine.
            for (int e = repo.head; e != -1; e = repo.engineItems.get(e).next) {
                EngineItem item = repo.engineItems.get(e);
                repo.editor.insertEngine(e, item.id);
            }

            MainThread.prepare();
            SearchEngineStore.instance = new SearchEngineStore();
            SearchEngineStore.instance.load();

            repo.listener = listener;
            SuggestionRegistry suggestionRegistry = SuggestionRegistry.getInstance();
            suggestionRegistry.registry = repo;
            suggestionRegistry.start();
            MainThread.prepare();
            // When the store has nothing loaded, it is seeded while suspended: first with the
            // enabled repository entries under an empty key, then with the enabled registry
            // entries under their own key. The finally block always resumes the store.
            if (!SearchEngineStore.instance.loaded) {
                try {
                    MainThread.prepare();
                    SearchEngineStore.instance.suspend();
                    EngineRepository currentRepository = EngineRepository.getInstance();
                    List<SearchEngineEntry> entries = new ArrayList();
                    for (SearchEngineEntry engine : currentRepository.entries) {
                        if (engine.isEnabled()) {
                            entries.add(engine);
                        }
                    }

                    for (SearchEngineEntry entry : entries) {
                        currentRepository.activate(entry);
                        MainThread.prepare();
                        SearchEngineStore.instance.add(entry.getName(), entry.url, entry.suggestUrl, entry.iconUrl, "");
                    }

                    currentRepository.finish();
                    SuggestionRegistry currentRegistry = SuggestionRegistry.getInstance();
                    for (String key : currentRegistry.names) {
                        for (SearchEngineEntry entry : currentRegistry.entriesByKey.get(key)) {
                            if (entry.isEnabled()) {
                                MainThread.prepare();
                                SearchEngineStore.instance.add(entry.getName(), entry.url, entry.suggestUrl, entry.iconUrl, key);
                            }
                        }
                    }

                    SuggestionStore suggestionStore = currentRegistry.store;
                    SuggestionRequest request = new SuggestionRequest();
                    request.data = new byte[1];
                    request.data[0] = (byte) 0;
                    suggestionStore.put(request);
                    currentRegistry.process(currentRegistry.queue.poll());

                } finally {
                    MainThread.prepare();
                    SearchEngineStore.instance.resume();
                }
            }
            MainThread.prepare();
            // Passes every stored entry to a collector that feeds the registry.
            SearchEngineStore.instance.forEachEntry(new SearchRegistry.EngineCollector(repo));
        }

        // The default engine is selected first; the checker's refresher then follows the list.
        INSTANCE.setSelectedEngine(INSTANCE.getDefaultEngine());
        // The category is set to WEB after the default has been selected.
        INSTANCE.searchType = SearchCategory.WEB;

        DefaultEngineChecker engHolder = INSTANCE.engineHolder;
        // Removing before adding keeps a single registration across repeated init calls;
        // addListener also calls onChanged at once.
        INSTANCE.removeListener(engHolder.refresher);
        INSTANCE.addListener(engHolder.refresher);
    }

    public static void enablePeople() {
        peopleHostAllowed = true;
    }

    /**
     * For example, "mail.yandex.ru" matches through the "." suffix, while "notyandex.ru" does not.
     * An empty or null URL gives false, and the extra host counts only after enablePeople.
     */
    static boolean isYandexHost(String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            pkg = StringUtils.getHost(pkg);
            for (String domain : yandexDomains) {
                if (!pkg.equals(domain)) {
                    if (!pkg.endsWith("." + domain)) {
                        continue;
                    }
                }
                return true;
            }
            return peopleHostAllowed && "people.browser.example".equals(pkg);
        }
        return false;
    }

    final void applyOverride() {
        updateDefaultEngine(this.overriddenEngine);
    }

    /**
     * Order of choice: the default engine, then the first secure engine in the current group, then
     * that group's first engine. Requires searchEngines to be non-null and non-empty when there is
     * no default.
     */
    final SearchEngine getFallbackEngine() {
        if (this.defaultEngine == null) {
            for (SearchEngine searchEngine : this.searchEngines) {
                if (searchEngine.isSecure()) {
                    return searchEngine;
                }
            }
            return this.searchEngines.get(0);
        }
        return this.defaultEngine;
    }

    /**
     * An override that matches nothing is stored as NONE. For example, a YANDEX override with no
     * matching host persists NONE and returns null.
     */
    public SearchEngine setOverride(OverriddenDefaultSearchEngine engine) {
        if (updateDefaultEngine(engine)) {
            this.overriddenEngine = engine;
        } else {
            this.overriddenEngine = OverriddenDefaultSearchEngine.NONE;
        }

        AppEnvironment.getSettingsManager().putInt("default_se_override", this.overriddenEngine.ordinal());
        notifyListeners();
        return this.defaultEngine;
    }

    public SearchEngine getEngineAt(int index) {
        // An out-of-range index yields null instead of an exception.
        return (index < 0 || index >= this.engineList.size()) ? null : this.engineList.get(index);
    }

    public SearchEngine findEngine(String id) {
        SearchEngine found;
        // In grouped mode the first name match in the map's group iteration order wins.
        if (NewSearchBar.isEnabled()) {
            for (List<SearchEngine> engines : this.engineGroups.values()) {
                found = findByName(engines, id);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        found = findByName(this.engineList, id);
        return found;
    }

    public RecyclerAdapter<? extends RecyclerHolder> getSearchSource(boolean forceUpdate) {
        SearchCategory category;
        String str = this.engineKey;

        // Unknown keys map to OTHER, for which grouped mode returns a null adapter.
        if (isAppsKey(str)) {
            category = SearchCategory.APPS;
        } else if ("_web_".equals(str)) {
            category = SearchCategory.WEB;
        } else if ("_video_".equals(str)) {
            category = SearchCategory.VIDEO;
        } else if ("_images_".equals(str)) {
            category = SearchCategory.IMAGES;
        } else if ("_news_".equals(str)) {
            category = SearchCategory.NEWS;
        } else if ("_shopping_".equals(str)) {
            category = SearchCategory.SHOPPING;
        } else {
            category = SearchCategory.OTHER;
        }

        RecyclerAdapter adapter = null;
        // Flat mode always uses the WEB adapter, whatever the key.
        if (!NewSearchBar.isEnabled() || category == SearchCategory.WEB) {
            adapter = categoryAdapter(SearchCategory.WEB);
        } else if (NewSearchBar.isEnabled()) {
            if (category == SearchCategory.APPS) {
                if (forceUpdate) {
                    adapter = categoryAdapter(category);
                } else {
                    if (this.appsSource == null) {
                        this.appsSource = new AdFeedAdapter();
                    }
                    this.searchType = SearchCategory.APPS;
                    // Setting dirty forces the next categoryAdapter call to build a fresh adapter
                    // instead of returning one made for another category.
                    this.dirty = true;
                    adapter = this.appsSource;
                }
            } else if (category != SearchCategory.OTHER) {
                adapter = categoryAdapter(category);
            }
        }
        return adapter;
    }

    /**
     * Does nothing for the same object. The event's flag compares the new id with the previous id,
     * but only when the previous engine existed and was not disabled. A disabled previous engine
     * with id "x" followed by a new "x" therefore still counts as changed, while null followed by
     * null does not.
     */
    public void setSelectedEngine(SearchEngine selectedEngine) {
        if (selectedEngine != this.selectedEngine) {
            String previousId = null;
            boolean changed;
            if (this.selectedEngine == null || this.selectedEngine.isDisabled()) {
                changed = false;
            } else {
                changed = true;
            }

            String selectedId = null;
            if (selectedEngine != null) {
                selectedId = selectedEngine.getId();
            }

            if (changed) {
                previousId = this.selectedEngine.getId();
            }

            changed = TextUtils.equals(previousId, selectedId) ^ true;
            // The field is assigned before the group switch, so the nested setSelectedEngine call
            // from selectGroup returns early if it picks this same engine.
            this.selectedEngine = selectedEngine;
            // In grouped mode this requires searchEngines to be set. If the engine is outside the
            // current group, the group that holds it becomes current.
            if (NewSearchBar.isEnabled() && !this.searchEngines.contains(selectedEngine)) {
                for (Map.Entry<String, List<SearchEngine>> group : this.engineGroups.entrySet()) {
                    if (group.getValue().contains(selectedEngine)) {
                        selectGroup(group.getKey(), false);
                        break;
                    }
                }
            }

            EventBus.post(new SelectedEngineChangedEvent(changed));
            notifyListeners();
        }
    }

    public void addListener(EngineListener listener) {
        // The new listener is called at once, so it never waits for the next change.
        this.listeners.add(listener);
        listener.onChanged();
    }

    public int countHiddenEngines() {
        int total = 0;
        for (SearchEngine engine : engineList) {
            if (engine.isHidden()) {
                total++;
            }
        }
        return total;
    }

    public String getFirstKey() {
        // The first key in the map's key-set order; this throws when engineGroups is empty.
        return (String) getKeys().toArray()[0];
    }

    public void openSearch(String keyword, String type, String query) {
        if (NewSearchBar.isEnabled()) {
            // Grouped mode searches under the first group key. Flat mode needs a non-null keyword
            // and type, and otherwise does nothing.
            SearchRegistry.openQuery(getFirstKey(), keyword, query, type);
        } else if (keyword != null && type != null) {
            SearchRegistry.state.performSearch("", keyword, query, type);
        }
    }

    public void selectGroup(String key, boolean fromUI) {
        SearchEngine selected;
        this.engineKey = key;
        // An engine in the new group whose URL equals the selected one's, ignoring case, keeps the
        // selection. Otherwise getFallbackEngine picks one.
        this.searchEngines = this.engineGroups.get(key);
        if (this.selectedEngine != null) {
            String url = this.selectedEngine.getUrl();
            selected = null;
            Iterator<SearchEngine> iterator = searchEngines.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                SearchEngine curEngine = iterator.next();
                if (curEngine.getUrl().equalsIgnoreCase(url)) {
                    selected = curEngine;
                    break;
                }
            }
        } else {
            selected = null;
        }

        if (selected == null) {
            selected = getFallbackEngine();
        }

        setSelectedEngine(selected);
        EventBus.post(new SearchSourceEvent(key, fromUI, (byte) 0));
    }

    public Set<String> getKeys() {
        return this.engineGroups.keySet();
    }

    public List<SearchEngine> getWebEngines() {
        // Returns an empty immutable list when there are no groups or no "_web_" group.
        return (this.engineGroups == null || this.engineGroups.get("_web_") == null) ? Collections.emptyList() : this.engineGroups.get("_web_");
    }

    public List<SearchEngine> getEngineList() {
        return this.engineList;
    }

    protected void notifyListeners() {
        for (EngineListener engineListener : this.listeners) {
            engineListener.onChanged();
        }
    }

    public void removeListener(EngineListener engineListener) {
        this.listeners.remove(engineListener);
    }

    public void ensureSelection() {
        // The override is applied first so that any fallback below sees the fresh default.
        // Requires a non-null selectedEngine, whose name is used to find a replacement.
        applyOverride();
        List<SearchEngine> engines = NewSearchBar.isEnabled() ? this.searchEngines : this.engineList;
        if (!engines.contains(this.selectedEngine)) {
            SearchEngine engineByName = findByName(engines, this.selectedEngine.getName());
            if (engineByName == null) {
                if (NewSearchBar.isEnabled()) {
                    engineByName = getFallbackEngine();
                } else {
                    engineByName = this.engineEditor.pickFallbackEngine();
                }
            }

            setSelectedEngine(engineByName);
        }
    }

    @Override
    public SearchEngine getSelectedEngine() {
        return this.selectedEngine;
    }

    public int getEngineCount() {
        return this.engineList.size();
    }

    public SearchEngine getDefaultEngine() {
        SearchEngine engine;
        if (NewSearchBar.isEnabled()) {
            // In grouped mode this switches to the first group as a side effect, and that switch
            // already changes the selection.
            selectGroup(getFirstKey(), false);
            engine = this.getFallbackEngine();
        } else {
            engine = this.engineEditor.pickFallbackEngine();
        }

        return engine;
    }

    public NativeSuggestionManager getSuggestionManager() {
        // Built only once. Providers are added in order under type strings, and FAVORITE and
        // HISTORY each receive two providers.
        if (this.suggestionManager == null) {
            // The native manager is stood in for by a Java one (stubs/).
            this.suggestionManager = new NativeSuggestionManager();
            NativeSuggestionManager suggestionManager = this.suggestionManager;
            FavoriteManager bookmarkManager = FavoriteManager.getInstance();
            suggestionManager.addProvider(new NativeSuggestionBridge(new SearchForUrlProvider()), SuggestionType.SEARCH_FOR_URL.toString());
            // Called before each SyncManager provider lookup.
            AppContext.ensureInitialized();
            suggestionManager.addProvider(SyncManager.getPrimarySuggestionProvider(), SuggestionType.BOOKMARK.toString());
            AppContext.ensureInitialized();
            suggestionManager.addProvider(SyncManager.getSecondarySuggestionProvider(), SuggestionType.FAVORITE.toString());
            suggestionManager.addProvider(new NativeSuggestionBridge(new BookmarkSuggestionProvider(bookmarkManager)), SuggestionType.FAVORITE.toString());
            suggestionManager.addProvider(new NativeSuggestionBridge(new WordIndexSuggestionProvider()), SuggestionType.HISTORY.toString());
            suggestionManager.addProvider(new NativeSuggestionBridge(new UrlSuggestionProvider()), SuggestionType.HISTORY.toString());
            suggestionManager.addProvider(new NativeSuggestionBridge(new SearchSuggestionFetcher(INSTANCE)), SuggestionType.SEARCH.toString());
            suggestionManager.addProvider(new NativeSuggestionBridge(new TypedUrlProvider()), SuggestionType.TYPED.toString());
        }
        return this.suggestionManager;
    }
}
