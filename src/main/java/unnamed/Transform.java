package unnamed;

/**
 * A load priority read at the moment the image queue orders its requests.
 */
public interface Transform {
    int getValue();
}
