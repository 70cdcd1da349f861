package unnamed;

/**
 * Makes the nested records of the usage report (RecordMessage); each call returns a fresh record.
 */
public class ObjectFactory {
    public final ParsedRecord newParsedRecord() {
        return new ParsedRecord();
    }

    public final Field6Record newField6Record() {
        return new Field6Record();
    }

    public final RecordA newRecordA() {
        return new RecordA();
    }

    public final Field31Record newField31Record() {
        return new Field31Record();
    }

    public final SettingsRecord newSettings() {
        return new SettingsRecord();
    }

    public final Catalog newCatalog() {
        return new Catalog();
    }

    public final Field34Record newField34Record() {
        return new Field34Record();
    }

    public final GroupRecord newGroupRecord() {
        return new GroupRecord();
    }

    public final Field38Record newField38Record() {
        return new Field38Record();
    }

    public final Field39Record newField39Record() {
        return new Field39Record();
    }

    public final Field40Record newField40Record() {
        return new Field40Record();
    }

    public final Field41Record newField41Record() {
        return new Field41Record();
    }

    public final Field42Record newField42Record() {
        return new Field42Record();
    }

    public final Field43Record newField43Record() {
        return new Field43Record();
    }
}
