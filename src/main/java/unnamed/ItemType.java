/*
 * Constants for item types, each pairing a numeric value with a group from HubItemTarget. All of
 * them use HubItemTarget.DEFAULT except threeWithListener, which has the SECONDARY group. The
 * class defines no equals, so instances compare by identity, and no constant uses the value 1.
 */
package unnamed;

public final class ItemType
{

    public static final ItemType zero = new ItemType(0);
    public static final ItemType two = new ItemType(2);
    public static final ItemType three = new ItemType(3);
    public static final ItemType four = new ItemType(4);
    public static final ItemType five = new ItemType(5);
    public static final ItemType six = new ItemType(6);
    public static final ItemType seven = new ItemType(7);
    /**
     * Has the same value as three, so code that must tell the two apart has to check the group or
     * compare identity, not the value alone.
     */
    public static final ItemType threeWithListener = new ItemType(3, HubItemTarget.SECONDARY);
    public static final ItemType eight = new ItemType(8);
    public static final ItemType nine = new ItemType(9);
    public static final ItemType ten = new ItemType(10);
    public static final ItemType eleven = new ItemType(11);
    public static final ItemType twelve = new ItemType(12);
    public static final ItemType thirteen = new ItemType(13);
    public static final ItemType fourteen = new ItemType(14);
    public static final ItemType fifteen = new ItemType(15);
    public static final ItemType sixteen = new ItemType(16);
    public static final ItemType seventeen = new ItemType(17);
    /** The ItemInfo priority of a page the page menu's view-bookmark dialog posts (PageActionDialog). */
    public static final int BOOKMARK = 0;
    public final int value;
    public final int group;

    private ItemType(int value)
    {
        this(value, HubItemTarget.DEFAULT);
    }

    private ItemType(int value, int target)
    {
        this.value = value;
        this.group = target;
    }
}
