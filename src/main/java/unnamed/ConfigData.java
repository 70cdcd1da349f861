/*
 * Plain mutable record of an id array, three strings, a count, a flag and an index, with no logic.
 */
package unnamed;

public class ConfigData {
    public int[] ids;
    public String label;
    public String title;
    public String url;
    public int count;
    public boolean enabled;
    public int index;
}
