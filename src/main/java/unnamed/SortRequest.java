/*
 * Record pairing a Direction in slot 0 with an Aggregation in slot 1. Each is set on its own and
 * merged from another request of the same kind.
 */
package unnamed;

public final class SortRequest extends RecordBase {
    private static int typeId = 1752144928;
    public SortRequest() {
        super(-1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
    }

    public final void setDirection(Direction direction) {
        // Second argument is 0 for null and 1 otherwise; setSortField does the same for slot 1.
        setField(0, (direction == null ? 0 : 1), direction);
    }

    public final void setSortField(Aggregation aggregation) {
        setField(1, (aggregation == null ? 0 : 1), aggregation);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // Throws ClassCastException for any other record type. Each slot passes the incoming value
        // first and the current one second, and a null result leaves that slot unchanged.
        SortRequest sortRequest = (SortRequest) mergingRecord;
        Direction direction = (Direction) mergeObject(sortRequest.getField(0), (Direction) getField(0));
        if (direction != null) {
            setField(0, (direction == null ? 0 : 1), direction);
        }
        Aggregation aggregation = (Aggregation) mergeObject(sortRequest.getField(1), (Aggregation) getField(1));
        if (aggregation != null) {
            setField(1, (aggregation != null ? 1 : 0), aggregation);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
