package unnamed;

import com.opera.android.custom_views.CheckBox;

/** Told by a CheckBox after each change of its checked state. */
public interface CheckListener {
    void onCheckedChanged(CheckBox checkBox);
}
