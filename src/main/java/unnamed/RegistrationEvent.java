/*
 * Carries one boolean enabled value, fixed at construction.
 */
package unnamed;

public class RegistrationEvent {
	public final boolean enabled;

	RegistrationEvent(boolean z) {
		this.enabled = z;
	}
}
