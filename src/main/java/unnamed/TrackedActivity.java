package unnamed;

public abstract class TrackedActivity extends BaseActivity {
	@Override
	public void onStart() {
		super.onStart();
		EventBus2.post(new StartListener(this, (byte) 0));
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus2.post(new StopListener(this, (byte) 0));
	}
}
