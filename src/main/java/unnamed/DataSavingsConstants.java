/*
 * Has no members; the private constructor keeps it from being instantiated.
 */
package unnamed;

public class DataSavingsConstants {
    private DataSavingsConstants() {
        // Hide constructor
    }
}
