package unnamed;

/** A report's identifiers (RecordMessage.addDynamicIds): texts 0 to 12, one id each (StatsReporter.fillReport). */
public final class TextBundle extends ValueRecord {
    public TextBundle() {
        super(13);
    }

    public final void setText(int index, String text) {
        set(index, text);
    }
}
