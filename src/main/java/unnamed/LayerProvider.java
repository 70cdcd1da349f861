package unnamed;

/** The SDK-dependent layer support LayerHelper picks once (Modern- or LegacyLayerProvider). */
public interface LayerProvider extends LayerHandle {
    LayerHandle createHandle();
}
