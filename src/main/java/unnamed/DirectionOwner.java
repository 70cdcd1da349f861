package unnamed;

/**
 * Root owners return null from getParent; their direction then comes from resources.
 */
public interface DirectionOwner {
    DirectionResolver getDirectionResolver();
    void onDirectionChanged(boolean firstResolve);
    DirectionOwner getParent();
}
