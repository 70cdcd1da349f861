/*
 * Builds a fragment transition from two scenes made by factories. On the way in, one scene builds
 * its exit animations and the other its enter animations. On the way out, both scenes reset their
 * views.
 */
package unnamed;

public final class CompositeTransition<Out extends SceneViews, In extends SceneViews>
        extends FragmentTransition {

    private final SceneFactory<Out> outFactory;
    private final SceneFactory<In> inFactory;
    private Out outScene;
    private In inScene;

    public CompositeTransition(SceneFactory<Out> outFactory, SceneFactory<In> inFactory) {
        this.outFactory = outFactory;
        this.inFactory = inFactory;
    }

    @Override
    protected final void onTransitionIn() {
        // The exit scene comes from toFragment and the enter scene from fromFragment, and both are
        // built before any animation is added.
        outScene = outFactory.create(toFragment);
        inScene = inFactory.create(fromFragment);
        outScene.buildExit(this);
        inScene.buildEnter(this);
    }

    @Override
    protected final void onTransitionOut() {
        // The scenes are null until onTransitionIn has run, so each reset is guarded.
        if (outScene != null) {
            outScene.resetViews();
        }
        if (inScene != null) {
            inScene.resetViews();
        }
    }

}
