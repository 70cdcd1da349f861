package unnamed;

/** An entry of a day's statistics catalog (Catalog's map in slot 90); no writer sets fields of it yet. */
public final class CatalogItem extends ValueRecord {
    public CatalogItem() {
        super(0);
    }
}
