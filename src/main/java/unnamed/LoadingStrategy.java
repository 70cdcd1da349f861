/*
 * Each constant names a loading presentation, says which navigation sources it can serve, and
 * creates its handler. getMatching returns the accepting constants last-declared first, which is
 * the priority order LoadingManager tries them in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

enum LoadingStrategy {
    NORMAL {
        protected final boolean matches(NavigationSource source) {
            // Every source not listed here returns false.
            switch (source) {
                case Typed:
                case SearchQuery:
                case History:
                case UiLink:
                case NewsExternal:
                case External:
                case CaptivePortal:
                case CoolDialHistory:
                case CoolDialSnow:
                case NewsInternal:
                case Ad:
                case Bookmark:
                case Favorite:
                case SyncedFavorite:
                    return true;
                default:
                    return false;
            }
        }

        final LoadingHandler createState() {
            return new IconPresenter();
        }
    },
    FACEBOOK {
        protected final boolean matches(NavigationSource source) {
            // Same as NORMAL except that Ad sources are refused.
            switch (source) {
                case Ad:
                    return false;
                default:
                    return NORMAL.matches(source);
            }
        }

        final LoadingHandler createState() {
            return new FacebookLoadingHandler();
        }
    },
    READER_MODE {
        protected final boolean matches(NavigationSource source) {
            // Only NewsExternal navigations qualify.
            return source == NavigationSource.NewsExternal;
        }

        final LoadingHandler createState() {
            return new LoadingOverlay();
        }
    };

    abstract LoadingHandler createState();

    protected abstract boolean matches(NavigationSource navigationSource);

    static LoadingStrategy getDefault() {
        return NORMAL;
    }

    public static List<LoadingStrategy> getMatching(NavigationSource source) {
        LoadingStrategy[] values = values();
        List<LoadingStrategy> out = new ArrayList<>(values.length);
        // Walks values backwards, so for NewsExternal the list is READER_MODE, FACEBOOK, NORMAL,
        // and for Ad it is only NORMAL.
        for (int i = values.length - 1; i >= 0; i--) {
            LoadingStrategy candidate = values[i];
            if (candidate.matches(source)) {
                out.add(candidate);
            }
        }
        return out;
    }
}
