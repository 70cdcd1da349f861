/*
 * Labelled request task for a recent-over list; after the base run step it executes the list's
 * request handle.
 */
package unnamed;

public final class RecentOverRequest extends BaseDataRequest
{
    final RecentOverList list;

    public RecentOverRequest(RecentOverList list, String id) {
        super(id);
        this.list = list;
    }

    @Override
    final String getTypeName() {
        return "RecentOverListRequest";
    }

    @Override
    public final void run() {
        super.run();
        this.list.request.execute();
    }
}
