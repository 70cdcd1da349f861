/*
 * Picks the MigrationStep that moves one kind of stored data, keyed by FeatureId, and returns null
 * when no step applies. OLD_FAVORITES, SAVED_PAGES_DATABASE, SAVED_PAGES_FILES and
 * WEBVIEW_PASSWORDS always get a step. Every other feature reaches a second switch only when it is
 * BREAM_FILES or DensityUtils.isLargeScreen() is true, and gets a step only if that switch lists
 * it. A new step object is built on each call.
 */
package unnamed;

import android.content.Context;

import com.opera.android.favorites.NativeFavorites;

public final class DataProviderFactory {
    final Context context;

    protected DataProviderFactory(Context context) {
        this.context = context;
    }

    /**
     * Callers must handle null: a feature that fails the guard, or has no case in either switch,
     * leaves migrator unset.
     */
    public final MigrationStep createProvider(FeatureId feature) {
        MigrationStep migrator = null;
        switch (feature) {
            case OLD_FAVORITES:
                // Inline step that calls the native favorites migration and reports SUCCESS
                // without looking at the context, the target or any outcome of the call.
                migrator = new MigrationStep() {
                    @Override
                    public final int run(Context context, MigrationContext target) {
                        NativeFavorites.migrateOldFavorites();
                        return FeatureResult.SUCCESS;
                    }
                };
                break;
            case SAVED_PAGES_DATABASE:
                migrator = new SavedPagesDatabaseMigrator();
                break;
            case SAVED_PAGES_FILES:
                migrator = new SavedPagesFilesMigrator();
                break;
            case WEBVIEW_PASSWORDS:
                migrator = new DatabaseMigrator();
                break;
            default:
                // BREAM_FILES passes this guard but has no case in the inner switch, so it yields
                // null; the other inner cases are reached only on a large screen.
                if (feature == FeatureId.BREAM_FILES || DensityUtils.isLargeScreen()) {
                    switch (feature) {
                        case BREAM_BOOKMARKS:
                            migrator = new BookmarkImportTask(new BookmarkStorage());
                            break;
                        case HISTORY:
                            // Both browser-data steps use the same class and differ only in the
                            // cache category and the string passed with it.
                            migrator = new BrowserDataMigrator(CacheCategory.HISTORY, "all");
                            break;
                        case PASSWORDS:
                            migrator = new BrowserDataMigrator(CacheCategory.WAND, "wand");
                            break;
                        case SEARCH_ENGINES:
                            migrator = new SearchEnginesMigrator();
                            break;
                        case SETTINGS:
                            migrator = new SettingsMigrator();
                            break;
                        case SPEED_DIAL:
                            // Same pattern as the old-favorites step, calling the speed-dial
                            // migration instead.
                            migrator = new MigrationStep() {
                                @Override
                                public final int run(Context context, MigrationContext target) {
                                    NativeFavorites.migrateSpeedDial();
                                    return FeatureResult.SUCCESS;
                                }
                            };
                            break;
                        case TABS:
                            migrator = new TabsMigrator();
                            break;
                        case BREAM_DATA_STORE:
                            migrator = new DataStoreMigrator(CacheCategory.SPEED_DIAL);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        return migrator;
    }
}
