/*
 * Three fixed coded constants with codes 0 to 2, converted by fromInt and getCode; any other code
 * makes fromInt throw IllegalArgumentException.
 */
package unnamed;

@SuppressWarnings("all")
public final class ValueLink implements CodedEnum {
	public static final ValueLink LOW = new ValueLink(0);

	public static final ValueLink MEDIUM = new ValueLink(1);

	public static final ValueLink HIGH = new ValueLink(2);

	public final int number;

	@FactoryMarker
	public static final ValueLink fromInt(final int value) {
		switch(value) {
			case 0:
				return LOW;
			case 1:
				return MEDIUM;
			case 2:
				return HIGH;
			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Private, so LOW, MEDIUM and HIGH are the only instances and == comparison holds.
	 */
	private ValueLink(final int number) {
		super();
		this.number = number;
	}

	@Override
	public final int getCode() {
		return this.number;
	}
}
