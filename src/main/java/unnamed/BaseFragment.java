package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Full-screen fragment with a title above a content container that subclasses fill after calling
 * onCreateView. Its layout is base_fragment unless a subclass gives its own, which may hold the
 * same two views.
 */
public class BaseFragment extends Fragment {
    private final int layoutResId;
    private final int titleResId;
    protected View rootView;
    protected ViewGroup contentContainer;

    public BaseFragment(int titleResId) {
        this(R.layout.base_fragment, titleResId);
    }

    public BaseFragment(int layoutResId, int titleResId) {
        this.layoutResId = layoutResId;
        this.titleResId = titleResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutResId, container, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        if (title != null && titleResId != 0) {
            title.setText(titleResId);
        }
        return rootView;
    }

    protected final void setTitle(int titleResId) {
        setTitle(getString(titleResId));
    }

    protected final void setTitle(String title) {
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
    }

    /** Leaves this fragment: takes it off the back stack. */
    protected final void close() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        contentContainer = null;
        super.onDestroyView();
    }
}
