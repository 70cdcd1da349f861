package unnamed;

public final class TeamData
        extends ItemObservableBase {
    public final RequestHandle request;
    public String id;
    public String shortName;
    public String code;

    /**
     * shortName and code stay null, so isUpToDate is false until updateNames supplies both.
     */
    TeamData(final RequestFactory factory, final String teamId) {
        this.request = factory.createRequest(new TeamDataRequest(this, teamId));
        this.id = teamId;
        this.observeChild(this.request);
    }

    TeamData(final RequestFactory factory, final String teamId, final String shortName, final String code, final long timeout) {
        this.request = factory.createTimedRequest(new TeamDataRequest(this, teamId), timeout);
        this.id = teamId;
        this.shortName = shortName;
        this.code = code;
        this.observeChild(this.request);
    }

    @Override
    public final boolean isUpToDate() {
        return this.code != null && this.shortName != null && super.isUpToDate();
    }

    /**
     * Null-aware comparison: null to null is no change, null to a value is a change. Always
     * returns true, and the timeout is set even without a change.
     */
    final boolean updateNames(final String shortName, final String code, final long timeout) {
        this.request.setTimeout(timeout);
        if (((null == this.shortName) ? (shortName != null) :
                (!this.shortName.equals(shortName)))
                        || ((null == this.code) ? (code != null)
                        : (!this.code.equals(code)))) {
            this.shortName = shortName;
            this.code = code;
            this.refreshState();
        }
        return true;
    }
}
