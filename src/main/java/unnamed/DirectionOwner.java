package unnamed;

/**
 * Root owners return null from getParentDirectionOwner; their direction then comes from resources.
 */
public interface DirectionOwner {
    DirectionResolver getDirectionResolver();
    void onDirectionChanged(boolean firstResolve);
    DirectionOwner getParentDirectionOwner();
}
