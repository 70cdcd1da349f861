/*
 * Hosts a bottom sheet in a fragment: a wrapper layout is inflated, and a ViewStub inside it is
 * filled with the content layout whose id is stored in the arguments. initialize, or newInstance
 * which calls it, must run first, because onCreateView reads the "layout" argument and
 * onViewCreated uses contentConfig and host. Those two live only in fields, unlike the layout id
 * kept in the arguments Bundle. dismissFragment and releaseContent need content, which exists only
 * after onCreateView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.opera.android.sheet.SheetWrapper;

public class SheetFragment extends BackHandlingFragment {
    private SheetCallback contentConfig;
    protected BaseBottomSheet content;
    private SheetController host;

    protected static void initialize(SheetFragment sheetFragment, int sheetLayoutId, SheetCallback contentConfig, SheetController host) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout", sheetLayoutId);
        sheetFragment.setArguments(bundle);
        sheetFragment.contentConfig = contentConfig;
        sheetFragment.host = host;
    }

    static SheetFragment newInstance(int layout, SheetCallback contentConfig, SheetController host) {
        SheetFragment fragment = new SheetFragment();
        initialize(fragment, layout, contentConfig, host);
        return fragment;
    }

    @Override
    public final void dismissFragment() {
        this.content.hide();
    }

    final void releaseContent() {
        this.content.hide();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        // The view is inflated with attachToRoot false, since the fragment framework adds the
        // returned view itself.
        SheetWrapper rootView = (SheetWrapper) inflater.inflate(2130903379, container, false);
        int layoutId = getArguments().getInt("layout");
        ViewStub viewStub = (ViewStub) rootView.findViewById(2131755940);
        viewStub.setLayoutResource(layoutId);
        // The stub inflates the content layout, which must have a BaseBottomSheet root for this
        // cast.
        this.content = (BaseBottomSheet) viewStub.inflate();
        this.content.setDimmer(rootView.dimmer);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // contentConfig sees the content before it is attached to the host.
        this.contentConfig.onShown(this.content);
        this.content.attach(this.host);
    }
}
