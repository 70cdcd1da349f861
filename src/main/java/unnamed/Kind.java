/*
 * Four fixed coded constants with codes 0 to 3: fromInt maps a code to its constant and getCode
 * returns the code, so fromInt(k.getCode()) is k.
 */
package unnamed;

@SuppressWarnings("all")
public final class Kind implements CodedEnum {
	public static final Kind NONE = new Kind(0);

	public static final Kind ONE = new Kind(1);

	public static final Kind TWO = new Kind(2);

	public static final Kind THREE = new Kind(3);

	public final int number;

	@FactoryMarker
	public static final Kind fromInt(final int value) {
		switch(value) {
			case 0:
				return NONE;
			case 1:
				return ONE;
			case 2:
				return TWO;
			case 3:
				return THREE;
			default:
				// Codes outside 0 to 3 throw rather than return null.
				throw new IllegalArgumentException();
		}
	}

	private Kind(final int number) {
		super();
		this.number = number;
	}

	@Override
	public final int getCode() {
		return this.number;
	}
}
