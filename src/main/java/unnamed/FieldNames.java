package unnamed;

/**
 * The names of the statistics records' fields for the change log (OspManager2.fieldKey), by the
 * record's type id. The records here name their fields by number only, so each field's name is
 * its index, the same for every record.
 */
final class FieldNames {
    private static final String[] NUMBERS = new String[256];

    static {
        for (int i = 0; i < NUMBERS.length; i++) {
            NUMBERS[i] = String.valueOf(i);
        }
    }

    static final Table byRecord = new Table();

    private FieldNames() {
    }

    static final class Table {
        String[] get(int record) {
            return NUMBERS;
        }
    }
}
