package unnamed;

import java.util.List;

/** One round of a season's points table and its groups. */
public final class RoundGroups {
    public final String name;
    public final List<GroupPoints> groups;

    RoundGroups(String name, List<GroupPoints> groups) {
        this.name = name;
        this.groups = groups;
    }
}
