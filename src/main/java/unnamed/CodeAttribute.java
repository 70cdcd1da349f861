package unnamed;

/** A report's application facts (RecordMessage.addApplication): values 0 to 27 (StatsReporter.fillReport). */
public final class CodeAttribute extends ValueRecord {
    public CodeAttribute() {
        super(28);
    }
}
