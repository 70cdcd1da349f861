package unnamed;

/**
 * The screen of the device in the usage report: density in field 0, the longer side in field 1
 * and the shorter side in field 2, in pixels.
 */
public final class ClassRef extends Message2 {
    private static final int typeId = "ClassRef".hashCode();

    public ClassRef() {
        super(-1);
        defineField(0, 0, false, null);
        defineField(1, 0, false, null);
        defineField(2, 0, false, null);
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

    public void set(int field, int value) {
        setField(field, 1, value);
    }

    public void setDensity(float density) {
        setField(0, 1, Float.valueOf(density));
    }

    /** Copies the set fields into other and returns it. */
    public ClassRef copyTo(ClassRef other) {
        for (int i = 0; i < 3; i++) {
            if (getField(i) != null) {
                other.setField(i, 1, getField(i));
            }
        }
        return other;
    }

    @Override
    public Message2 mergeFrom(Message2 other) {
        ClassRef o = (ClassRef) other;
        for (int i = 0; i < 3; i++) {
            Object value = mergeValue(o.getField(i), getField(i));
            if (value != null) {
                setField(i, 1, value);
            }
        }
        return this;
    }
}
