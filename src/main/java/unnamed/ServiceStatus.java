package unnamed;

@SuppressWarnings("all")
public final class ServiceStatus implements CodedEnum {
	public static final ServiceStatus IDLE = new ServiceStatus(0);

	public static final ServiceStatus ACTIVE = new ServiceStatus(1);

	public static final ServiceStatus PAUSED = new ServiceStatus(2);

	public static final ServiceStatus DONE = new ServiceStatus(3);

	public final int number;

	@FactoryMarker
	public static final ServiceStatus fromInt(final int value) {
		// Only codes 0 to 3 are accepted, each returning its shared constant. Others throw
		// IllegalArgumentException, so no extra ServiceStatus is ever created.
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

	private ServiceStatus(final int number) {
		super();
		this.number = number;
	}

	@Override
	public final int getCode() {
		return this.number;
	}
}
