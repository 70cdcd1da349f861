/*
 * Request task that, when run, executes its owning match list's request handle.
 */
package unnamed;

public final class MatchListRequest extends RequestTask {
    final MatchList list;

    public MatchListRequest(MatchList list) {
        this.list = list;
    }

    @Override
    public final void run() {
        this.list.request.execute();
    }
}
