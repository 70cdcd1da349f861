/*
 * Defines a closed set of five coded values, 0 to 4, each a single shared constant. fromInt turns
 * a stored code back into its constant and getCode gives the code out again, so
 * fromInt(x.getCode()) returns x itself for each constant.
 */
package unnamed;

public final class LanguageDialogStatus implements CodedEnum {
    public static final LanguageDialogStatus ZERO = new LanguageDialogStatus(0);
    public static final LanguageDialogStatus ONE = new LanguageDialogStatus(1);
    public static final LanguageDialogStatus TWO = new LanguageDialogStatus(2);
    public static final LanguageDialogStatus THREE = new LanguageDialogStatus(3);
    public static final LanguageDialogStatus FOUR = new LanguageDialogStatus(4);

    @FactoryMarker
    public static LanguageDialogStatus fromInt(final int code) {
        LanguageDialogStatus result;
        switch (code) {
            case 0:
                result = ZERO;
                break;
            case 1:
                result = ONE;
                break;
            case 2:
                result = TWO;
                break;
            case 3:
                result = THREE;
                break;
            case 4:
                result = FOUR;
                break;
            default:
                // Codes outside 0 to 4 throw; for example fromInt(5) fails rather than returning
                // null.
                throw new IllegalArgumentException();
        }
        return result;
    }

    public final int value;

    /**
     * Being private, the constructor leaves the five constants as the only instances other code
     * can obtain.
     */
    private LanguageDialogStatus(final int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
