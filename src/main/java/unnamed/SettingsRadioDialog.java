/*
 * Dialog that shows the labelled options of one integer setting as radio buttons and stores the
 * chosen value. The setting key and title travel in the arguments and in saved state. onCreateView
 * reads the current value and option lists from the settings manager, a click records the tapped
 * value and dismisses, and onPause writes the value back. Subclasses can change the style and the
 * option layout through the protected fields before onCreate and onCreateView run, and can adjust
 * option views through createOptionView and onOptionChanged.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.RadioButton;
import com.opera.android.settings.SettingsManager;

public class SettingsRadioDialog
  extends DialogFragmentBase
{
  protected String settingKey;
  protected String settingTitle;
  /**
   * Setting value of the checked option; each option view is tagged with its value, so the
   * previously checked view can be found by tag.
   */
  int selectedValue;
  protected ViewGroup optionsContainer;
  private View rootView;
  protected int titleRes = 2131689667;
  protected int optionLayoutRes = 2130968580;
  
  protected void onOptionChanged(View paramView1, View paramView2) {}
  
  /**
   * The title comes first and the key second, matching putArguments.
   */
  public static SettingsRadioDialog newInstance(String paramString1, String paramString2)
  {
    SettingsRadioDialog localSettingsRadioDialog = new SettingsRadioDialog();
    localSettingsRadioDialog.putArguments(paramString1, paramString2);
    return localSettingsRadioDialog;
  }
  
  protected final void putArguments(String paramString1, String paramString2)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("setting_key", paramString2);
    localBundle.putString("setting_title", paramString1);
    setArguments(localBundle);
  }
  
  /**
   * paramInt is the option value, used both as the label index and as the view's tag; the
   * generated id gives each button its own id.
   */
  protected View createOptionView(LayoutInflater paramLayoutInflater, String[] paramArrayOfString, int paramInt, boolean paramBoolean)
  {
    RadioButton localRadioButton = (RadioButton)paramLayoutInflater.inflate(2130968581, optionsContainer, false);
    localRadioButton.setId(Views.generateId());
    localRadioButton.setText(paramArrayOfString[paramInt]);
    localRadioButton.setTag(Integer.valueOf(paramInt));
    localRadioButton.setChecked(paramBoolean);
    return localRadioButton;
  }
  
  @Override
  public final Dialog createDialog(Bundle paramBundle)
  {
    Dialog localDialog = super.createDialog(paramBundle);
    localDialog.setCanceledOnTouchOutside(true);
    return localDialog;
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    applyStyle(titleRes);
    // Saved state is preferred over the arguments; onSaveInstanceState writes the same two keys,
    // so either bundle works.
    Bundle localBundle = paramBundle;
    if (paramBundle == null) {
      localBundle = getArguments();
    }
    settingKey = localBundle.getString("setting_key");
    settingTitle = localBundle.getString("setting_title");
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    rootView = paramLayoutInflater.inflate(2130968917, paramViewGroup, false);
    paramLayoutInflater.inflate(optionLayoutRes, (ViewGroup)rootView.findViewById(2131886993));
    optionsContainer = ((ViewGroup)rootView.findViewById(2131886266));
    ((TextView)rootView.findViewById(2131886406)).setText(settingTitle);
    SettingsManager localSettingsManager = AppSettingsHolder.getSettingsManager();
    selectedValue = localSettingsManager.getInteger(settingKey);
    int[] arrayOfInt = localSettingsManager.getOptionValues(settingKey);
    String[] arrayOfString = localSettingsManager.getOptionLabels(getContext(), settingKey);
    for (int i = 0; i < arrayOfString.length; i++)
    {
      int j;
      // Without a value array, each option's value is its position, and negative values are
      // skipped. Because values also index the label array, each non-negative value must be below
      // the label count; for example, values {0, 2} need at least three labels.
      if (arrayOfInt != null) {
        j = arrayOfInt[i];
      } else {
        j = i;
      }
      if (j >= 0)
      {
        final View localView = createOptionView(paramLayoutInflater, arrayOfString, j, j == selectedValue);
        localView.setOnClickListener(new SimpleClickListener()
        {
          @Override
          public final void onClicked(View paramAnonymousView)
          {
            if ((!isDetached()) && (isAdded()) && (!isRemoving()))
            {
              // The previously checked view is looked up before selectedValue changes, and
              // onOptionChanged runs only when a different option was tapped. The analytics text
              // is key, colon, value, for example lock_screen:0.
              View localPreviousView = optionsContainer.findViewWithTag(Integer.valueOf(selectedValue));
              selectedValue = ((Integer)paramAnonymousView.getTag()).intValue();
              if (localView != localPreviousView) {
                onOptionChanged(localView, localPreviousView);
              }
              EventBus.post(new AnalyticsEvent(settingKey + ":" + selectedValue));
              dismiss();
            }
          }
        });
        optionsContainer.addView(localView);
      }
    }
    return rootView;
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    SettingsManager localSettingsManager = AppSettingsHolder.getSettingsManager();
    // The value is written on every pause, changed or not; for lock_screen, setLockScreen receives
    // true only when the value is 0.
    if (settingKey.equals("lock_screen")) {
      localSettingsManager.setLockScreen(selectedValue == 0);
    } else {
      localSettingsManager.setInteger(settingKey, selectedValue);
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putString("setting_key", settingKey);
    paramBundle.putString("setting_title", settingTitle);
  }
}
