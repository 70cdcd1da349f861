package unnamed;

/**
 * Takes the bytes of a captured image and the quality it was taken at.
 */
public interface CameraSetting {

    void apply(byte[] data, int quality);

}
