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

    public final StringPair2 createStringPair2() {
        return new StringPair2();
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

    public final IdListRecord newAccountInfo() {
        return new IdListRecord();
    }
}
