package unnamed;

/**
 * Posted on the bus to show the EULA page over the current setup step.
 */
public class EulaRequest {
}
