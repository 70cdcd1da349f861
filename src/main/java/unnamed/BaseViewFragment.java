/*
 * Base for full-screen fragments whose layout and action bar come from a ToolbarHost built in the
 * constructor. onCreateView inflates through that host, finds the content container and posts a
 * page-opened event. onDestroyView posts the matching popped event, releases the host and drops
 * the root view. A click on the cancel button goes through onBack(false), which by default
 * dismisses the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public abstract class BaseViewFragment extends BackAwareFragment implements View.OnClickListener {

    protected final AnimationHelper animationHelper = new AnimationHelper();
    protected final ToolbarHost viewHelper;
    protected final ActionBarConfig viewModel;
    protected View rootView;
    protected ViewGroup containerView;

    /**
     * The byte only sets this private constructor apart from the protected (int, int) one.
     */
    private BaseViewFragment(int styleId, int actionbarId, byte unused) {
        viewHelper = ToolbarHost.forLayout(styleId);
        viewHelper.setActionBar(actionbarId, this);
        viewModel = viewHelper.config;
    }

    protected BaseViewFragment() {
        // Passes action bar id 0 with the default idiom_root_layout.
        this(0);
    }

    protected BaseViewFragment(int actionbarId) {
        this(R.layout.idiom_root_layout, actionbarId);
    }

    protected BaseViewFragment(int styleId, int actionbarId) {
        this(styleId, actionbarId, (byte) 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = viewHelper.inflate(inflater, container);
        // Null if the inflated layout has no content_container view.
        containerView = (ViewGroup) rootView.findViewById(R.id.content_container);
        EventBus.post(new SpecialPageOpenedEvent(getClass()));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            onBack(false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.post(new EntryPoppedEvent(getClass()));
        viewHelper.release();
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean appearing, int animationResourceId) {
        Animation defaultAnimation = super.onCreateAnimation(transit, appearing, animationResourceId);
        // Hands the default animation and rootView to the animation helper, which returns the
        // animation actually used.
        return animationHelper.prepareAnimation(getActivity(), rootView, defaultAnimation, transit, appearing, animationResourceId);
    }

    protected final void setTitle(int titleId) {
        viewModel.setTitle(titleId);
    }

    protected final void setTitle(String value) {
        viewModel.setTitle(value);
    }

    protected final void setContentVisibility(int value) {
        viewModel.getView().setVisibility(value);
    }

    protected static void trackView(BaseViewFragment fragment) {
        FragmentTransitionBuilder data = FragmentTransitionOptions.builder(fragment);
        data.transition = 4099;
        EventBus.post(data.build());
    }
}
