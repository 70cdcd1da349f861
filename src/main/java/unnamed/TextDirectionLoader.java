/*
 * Looks up the TextDirectionHeuristic type and its FIRSTSTRONG_LTR instance by reflection through
 * StaticLayoutFactory's class loader, storing both at construction. A missing class or field
 * surfaces as the constructor's exception. Subclasses may override the two load methods, which run
 * from this constructor.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
class TextDirectionLoader {
    public final Class<?> heuristicClass;
    public final Object heuristicInstance;

    TextDirectionLoader() throws Exception {
        heuristicClass = loadHeuristicClass();
        heuristicInstance = loadHeuristicInstance();
    }

    // Resolved reflectively here; the subclass references the classes directly.
    protected Class<?> loadHeuristicClass() throws Exception {
        return StaticLayoutFactory.class.getClassLoader().loadClass("android.text.TextDirectionHeuristic");
    }

    protected Object loadHeuristicInstance() throws Exception {
        Class<?> heuristicsClass =
                StaticLayoutFactory.class.getClassLoader().loadClass("android.text.TextDirectionHeuristics");
        // The field is static, so the object argument to get is ignored.
        return heuristicsClass.getField("FIRSTSTRONG_LTR").get(heuristicsClass);
    }
}
