/*
 * Creates RecordMessage requests bound to the owning manager's statsListener and stamped with the
 * current time in field 2 and the fixed value 102 in field 9.
 */
package unnamed;

final class RequestBuilder extends ExtensionFactory {
    final BinaryOspManager owner;

    private RequestBuilder(BinaryOspManager session) {
        this.owner = session;
    }

    RequestBuilder(BinaryOspManager session, byte b) {
        this(session);
    }
    @Override
    protected final void initialize(RecordBase message) {
        message.listener = this.owner.statsListener;
    }

    public final RecordMessage createRequest() {
        RecordMessage message = new DefaultRecordMessage();
        this.initialize(message);
        message.setLong(2, System.currentTimeMillis());
        message.setLong(9, 102L);
        return message;
    }
}
