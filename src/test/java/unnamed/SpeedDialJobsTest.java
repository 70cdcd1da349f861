package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.utilities.ShadowGURL;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The speed dial jobs through the favorites store, its native stand-in and the grid: a page added
 * shows as a tile, opens when tapped, is renamed, moved into a folder and deleted, and the grid is
 * the same after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowGURL.class,
        instrumentedPackages = "com.opera.android.utilities")
public class SpeedDialJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A fresh store over what earlier ones saved, as after a restart. */
    private SpeedDialStore start() {
        AppServices.init(context);
        SpeedDialStore store = new SpeedDialStore(context.getResources());
        store.initialize(context, new File(context.getFilesDir(), "saved_pages").getPath());
        return store;
    }

    private List<String> titles(FavoriteFolder folder) {
        List<String> titles = new ArrayList<>();
        for (FavoriteItem item : folder) titles.add(item.getTitle());
        return titles;
    }

    public static final class Navigations {
        final List<String> urls = new ArrayList<>();

        @Subscribe
        public void onNavigation(NavigationRequest request) {
            urls.add(request.url);
        }
    }

    @Test
    public void addedPageIsATileThatOpensItsUrlAndSurvivesARestart() {
        SpeedDialStore store = start();
        store.addBookmark("Example", "http://example.com/", null);

        FavoriteGridView grid = (FavoriteGridView) LayoutInflater.from(context)
                .inflate(R.layout.favorite_grid_row, null).findViewById(R.id.favorite_grid);
        grid.setAdapter(new FavoritesAdapter(store.getTopFolder()));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(1, grid.getSlots().size());
        assertEquals("http://example.com/", grid.getSlots().get(0).item.getUrl());

        Navigations navigations = new Navigations();
        EventBus2.register(navigations);
        grid.clickListener = new FavoriteClickListener() {
            @Override
            public void onItemClick(FavoriteItem item) {
                item.notifyStateChange(false);
            }

            @Override
            public boolean onItemLongClick(View view, FavoriteItem item) {
                return false;
            }
        };
        grid.getChildAt(0).performClick();
        EventBus2.unregister(navigations);
        // Stores of other tests may have registered their listeners too.
        assertEquals("http://example.com/", navigations.urls.get(0));

        assertEquals("[Example]", titles(start().getTopFolder()).toString());
    }

    @Test
    public void renameMoveIntoFolderAndDeleteAreKeptAfterARestart() {
        SpeedDialStore store = start();
        store.addBookmark("A", "http://a.example/", null);
        store.addBookmark("B", "http://b.example/", null);
        FavoriteFolder top = store.getTopFolder();
        FavoriteItem a = top.get(0), b = top.get(1);

        a.setTitle("Renamed");
        // Dropping b on a makes an untitled folder in b's place holding both, b first.
        store.moveItem(b, a);
        assertEquals(1, top.size());
        FavoriteFolder folder = (FavoriteFolder) top.get(0);
        assertTrue(folder.isFolder());
        assertEquals("[B, Renamed]", titles(folder).toString());

        store.removeItem(folder.get(0));
        assertEquals("[Renamed]", titles(folder).toString());

        FavoriteFolder restarted = (FavoriteFolder) start().getTopFolder().get(0);
        assertEquals("[Renamed]", titles(restarted).toString());
    }
}
