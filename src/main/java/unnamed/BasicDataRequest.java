/*
 * Request task tied to one match: after the base run step it executes that match's own request
 * handle.
 */
package unnamed;

public final class BasicDataRequest extends BaseDataRequest
{
    final MatchInfo match;

    BasicDataRequest(MatchInfo match, String id) {
        super(id);
        this.match = match;
    }

    @Override
    final String getTypeName() {
        return "BasicDataRequest";
    }

    @Override
    public final void run() {
        super.run();
        this.match.request.execute();
    }
}
