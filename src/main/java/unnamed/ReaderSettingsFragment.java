/*
 * Settings screen for three reader preferences: text wrap, single-column view and text size. The
 * same three keys are returned to the base class and handled in onKeyChanged, which rebinds only
 * the control for the changed key. onViewCreated binds all three controls once the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public final class ReaderSettingsFragment
  extends BaseSettingsFragment
  implements View.OnClickListener
{
  private static final Set<String> supportedKeys = new HashSet<>();
  
  static
  {
    supportedKeys.add("text_wrap");
    supportedKeys.add("obml_single_column_view");
    supportedKeys.add("obml_text_size");
  }
  
  public ReaderSettingsFragment()
  {
    super(R.layout.bottom_sheet_slide_in, 2131362385);
  }
  
  @Override
  protected final Set<String> getPreferenceKeys()
  {
    return supportedKeys;
  }
  
  @Override
  protected final void onKeyChanged(String key)
  {
    // The text size uses a status button, and the two toggles use switch buttons.
    if (key.equals("text_wrap")) {
      bindSwitchButton(getView(), 2131886314);
    } else if (key.equals("obml_single_column_view")) {
      bindSwitchButton(getView(), 2131886315);
    } else if (key.equals("obml_text_size")) {
      bindStatusButton(getView(), 2131886313);
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    // Only one view id pops the back stack; clicks on other views are ignored.
    if (view.getId() == 2131886623) {
      getFragmentManager().popBackStack();
    }
  }
  
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ViewGroup container = contentContainer;
    bindStatusButton(container, 2131886313);
    bindSwitchButton(container, 2131886314);
    bindSwitchButton(container, 2131886315);
  }
}
