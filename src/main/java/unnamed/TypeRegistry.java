package unnamed;

/**
 * The record factory under the names the report writers call; each call returns a fresh record.
 */
public class TypeRegistry {
    public final Sample createSample() {
        return new Sample();
    }

    public final LabelTriple createLabelTriple() {
        return new LabelTriple();
    }

    public final StringPairRecord createStringPairRecord() {
        return new StringPairRecord();
    }

    public final GroupMessage createGroupMessage() {
        return new GroupMessage();
    }

    public final RepeatedLongs newRepeatedLongs() {
        return new RepeatedLongs();
    }

    public final NestedSecond newNestedSecond() {
        return new NestedSecond();
    }

    public final AnnotationInfo newAnnotationInfo() {
        return new AnnotationInfo();
    }

    public final TextBundle newTextBundle() {
        return new TextBundle();
    }

    public final ComplexRecord newComplexRecord() {
        return new ComplexRecord();
    }

    public final ExtendedRecord newExtendedRecord() {
        return new ExtendedRecord();
    }

    public final OsInfo newOsInfo() {
        return new OsInfo();
    }

    public final CodeAttribute newCodeAttribute() {
        return new CodeAttribute();
    }

    public final StringTriple newStringTriple() {
        return new StringTriple();
    }

    public final StringQuintet newStringQuintet() {
        return new StringQuintet();
    }

    public final Measurement newMeasurement() {
        return new Measurement();
    }

    public final MessagePair newMessagePair() {
        return new MessagePair();
    }

    public final IdListRecord newAccountInfo() {
        return new IdListRecord();
    }
}
