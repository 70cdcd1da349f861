/*
 * Observable name data for one team id, backed by a team request; it counts as up to date only
 * once both names are set and the base check passes.
 */
package unnamed;

public final class TeamData
        extends ItemObservableBase {
    public final RequestHandle request;
    public String id;
    public String name;
    public String shortName;

    /**
     * name and shortName stay null, so isUpToDate is false until updateNames supplies both.
     */
    TeamData(final RequestFactory factory, final String teamId) {
        this.request = factory.createRequest(new TeamDataRequest(this, teamId));
        this.id = teamId;
        this.observeChild(this.request);
    }

    TeamData(final RequestFactory factory, final String teamId, final String name, final String shortName, final long timeout) {
        this.request = factory.createTimedRequest(new TeamDataRequest(this, teamId), timeout);
        this.id = teamId;
        this.name = name;
        this.shortName = shortName;
        this.observeChild(this.request);
    }

    @Override
    public final boolean isUpToDate() {
        return this.shortName != null && this.name != null && super.isUpToDate();
    }

    /**
     * Compares both names with nulls handled; a difference in either replaces both and refreshes
     * state, e.g. a new shortName alone still rewrites name. The timeout is reset first and the
     * result is always true.
     */
    final boolean updateNames(final String name, final String shortName, final long timeout) {
        this.request.setTimeout(timeout);
        if (((null == this.name) ? (name != null) :
                (!this.name.equals(name)))
                        || ((null == this.shortName) ? (shortName != null)
                        : (!this.shortName.equals(shortName)))) {
            this.name = name;
            this.shortName = shortName;
            this.refreshState();
        }
        return true;
    }
}
