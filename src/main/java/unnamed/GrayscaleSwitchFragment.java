/*
 * Base settings screen that puts a switch above a preview area and shows that preview in grey.
 * onCreateView adds the switch layout to the base view, finds the switch and the preview
 * container, and sends each toggle to onSwitchChanged. onViewCreated then builds a zero-saturation
 * colour filter and passes the container to applyFilter. Subclasses call super.onCreateView first,
 * inflate their own preview into container, and only then set up the switch text and state.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.settings.SwitchButton;

public abstract class GrayscaleSwitchFragment extends BaseViewFragment
{
    protected SwitchButton switchButton;
    /**
     * Preview area that subclasses inflate into and that later receives the grey filter. It is
     * null until onCreateView has run.
     */
    protected ViewGroup container;

    protected GrayscaleSwitchFragment(int titleResId)
    {
        super(titleResId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The switch layout must be added to containerView before the findViewById calls below,
        // because both views come from it.
        inflater.inflate(R.layout.grayscale_switch_container, containerView);

        this.switchButton = (SwitchButton) view.findViewById(R.id.grayscale_switch);
        this.container = (ViewGroup) view.findViewById(R.id.grayscale_switch_container);

        // Each toggle forwards the switch's new checked state, so subclasses never read the view
        // themselves.
        this.switchButton.listener = new SwitchListener()
        {
            @Override
            public final void onToggle(SwitchButton v)
            {
                onSwitchChanged(v.isChecked());
            }
        };

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The preview is shown without colours
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 maps every colour to its grey level, so anything drawn through this
        // filter is greyscale.
        matrix.setSaturation(0);
        ColorFilter filter = new ColorMatrixColorFilter(matrix);

        // This runs after onCreateView, so container is set and the subclass preview has already
        // been inflated into it.
        applyFilter(container, filter);
    }

    protected abstract void onSwitchChanged(boolean checked);
    protected abstract void applyFilter(View view, ColorFilter filter);
}
