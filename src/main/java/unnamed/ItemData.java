package unnamed;

/**
 * The data an ItemHolder3 holds; no file reads a member of it.
 */
public class ItemData {
}
