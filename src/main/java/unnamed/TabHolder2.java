package unnamed;

/**
 * Base holder: a tab reference fixed at construction.
 */
public class TabHolder2 {
    public final Tab tab;

    public TabHolder2(Tab value) {
        this.tab = value;
    }
}
