package unnamed;

/**
 * Marks classes, fields and methods that are reached by reflection or from native code (JSON
 * mapping, JavaScript bridges), so they keep their names.
 */
public @interface FactoryMarker {
}
