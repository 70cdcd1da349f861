/*
 * Posts a StartListener or StopListener event carrying this activity to EventBus after the base
 * class finishes onStart or onStop.
 */
package unnamed;

public abstract class TrackedActivity extends BaseActivity {
	@Override
	public void onStart() {
		super.onStart();
		EventBus.post(new StartListener(this, (byte) 0));
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.post(new StopListener(this, (byte) 0));
	}
}
