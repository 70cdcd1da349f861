/*
 * Base for settings screens built around a single switch. onCreateView adds the header layout,
 * finds the switch and the content container, and routes switch clicks to the subclass's
 * onToggled. onViewCreated then passes a grayscale filter to the subclass's applyColorFilter for
 * the container. Subclasses must call super.onCreateView before they use switchButton or
 * container.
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

public abstract class SwitchSettingsFragment extends BaseFragment {
    protected ViewGroup container;
    protected SwitchButton switchButton;

    protected abstract void applyColorFilter(View view, ColorFilter colorFilter);

    protected abstract void onToggled(boolean checked);

    protected SwitchSettingsFragment(int i) {
        super(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.header_layout, this.contentContainer);
        this.switchButton = (SwitchButton) view.findViewById(R.id.switcher);
        this.container = (ViewGroup) view.findViewById(R.id.content_container);
        // Each switch click goes through SwitchToggleListener to the subclass's onToggled.
        this.switchButton.listener = new SwitchToggleListener(this);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 gives a grayscale filter. container has already been set by onCreateView
        // when this runs.
        colorMatrix.setSaturation(0.0f);
        applyColorFilter(this.container, new ColorMatrixColorFilter(colorMatrix));
    }
}
