package unnamed;

import com.opera.android.favorites.gridpager.GridPagerLayoutManager;

/**
 * Cell of one item in a GridPagerLayoutManager page: its row (from 1) and column (from 0).
 */
public final class GridItem {
    public int row;
    public int column;

    /** The manager and the byte only select this constructor. */
    public GridItem(GridPagerLayoutManager manager, byte unused) {
    }
}
