package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.opera.android.favorites.NativeFavorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The speed dial tree keeps each child's index equal to its position through moves and removals,
 * and finds nested folders by id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteFolderRulesTest {
    private final NativeFavorites store = NativeFavorites.getInstance();

    private NativeFolderItem folder(String title) {
        return new NativeFolderItem(store.createFolder(0, title));
    }

    @Test
    public void movesAndRemovalsKeepIndexesAndNestedFoldersAreFound() {
        NativeFavorites.nativeSetBaseDirectory(store.nativePointer,
                RuntimeEnvironment.getApplication().getFilesDir().getPath());
        NativeFolderItem root = folder("root"), a = folder("A"), b = folder("B"), c = folder("C");
        root.add(a);
        root.add(b);
        root.add(c);

        // The target index counts positions after the item is taken out.
        root.moveTo(a, 2);
        assertSame(b, root.get(0));
        assertSame(a, root.get(2));
        assertEquals(2, a.index);

        root.remove(c);
        assertEquals(1, a.index);
        assertEquals(-1, c.index);
        assertNull(c.parent);
        assertNull(root.findById(c.getId()));

        NativeFolderItem nested = folder("nested");
        b.add(nested);
        assertNull(root.findById(nested.getId()));
        assertSame(nested, root.findByIdRecursive(nested.getId()));
    }
}
