package unnamed;

@SuppressWarnings("all")
public final class Status2 implements CodedEnum {
	public static final Status2 IDLE = new Status2(0);

	public static final Status2 ACTIVE = new Status2(1);

	public static final Status2 PAUSED = new Status2(2);

	public static final Status2 DONE = new Status2(3);

	public final int number;

	@FactoryMarker
	public static final Status2 fromInt(final int value) {
		// Only codes 0 to 3 are accepted, each returning its shared constant. Others throw
		// IllegalArgumentException, so no extra Status2 is ever created.
		switch(value) {
			case 0:
				return IDLE;
			case 1:
				return ACTIVE;
			case 2:
				return PAUSED;
			case 3:
				return DONE;
			default:
				throw new IllegalArgumentException();
		}
	}

	private Status2(final int number) {
		super();
		this.number = number;
	}

	@Override
	public final int getCode() {
		return this.number;
	}
}
