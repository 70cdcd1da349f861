package unnamed;

/**
 * Bus event asking the main activity to open the setup page.
 */
public class SetupRequest {
}
