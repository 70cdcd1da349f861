package unnamed;

import com.opera.android.custom_views.RadioButton;

/**
 * Told when a settings radio button is checked or unchecked.
 */
public interface RadioButtonListener {
    void onCheckedChanged(RadioButton button);
}
