/*
 * Base for list items that carry a key, a label and a RequestCallback, with equality and hashing
 * based on key and label only.
 */
package unnamed;

public abstract class CityItem extends ItemDescriptor {
    public final String key;
    public final String label;
    public final RequestCallback source;

    protected CityItem(String key, String label, RequestCallback source) {
        this.key = key;
        this.label = label;
        this.source = source;
    }

    @Override
    public boolean equals(Object obj) {
        // The exact class must match, so two different subclasses with equal key and label are not
        // equal; source is not compared.
        if (obj != null && obj.getClass() == getClass()) {
            CityItem cityItem = (CityItem) obj;
            if (this.key.equals(cityItem.key) && this.label.equals(cityItem.label)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because both use only key and label; a null key or label throws
        // here.
        return this.key.hashCode() + this.label.hashCode();
    }
}
