/*
 * Dialog listing the entries of a LocaleNameProvider as radio buttons and reporting one entry to a
 * listener when it closes. onCreateView builds one button per sorted entry and checks the current
 * locale. A click stores the tapped entry and dismisses the dialog, and onDismiss hands the stored
 * entry to the listener. Because the current locale is preselected, dismissing without a tap still
 * reports that entry.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.RadioButton;

import java.util.List;

public final class RadioChoiceDialog
  extends DialogFragmentBase
{
  private LocaleNameProvider choices;
  private LayoutInflater inflater;
  private OnChoiceSelectedListener listener;
  private ViewGroup optionsContainer;
  ChoiceItem selectedChoice;
  
  /**
   * The provider and the listener are kept in fields, not in arguments, so they exist only on this
   * instance.
   */
  public static RadioChoiceDialog newInstance(LocaleNameProvider paramLocaleNameProvider, OnChoiceSelectedListener paramOnChoiceSelectedListener)
  {
    RadioChoiceDialog localRadioChoiceDialog = new RadioChoiceDialog();
    localRadioChoiceDialog.listener = paramOnChoiceSelectedListener;
    localRadioChoiceDialog.choices = paramLocaleNameProvider;
    return localRadioChoiceDialog;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    applyStyle(2131689667);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    inflater = paramLayoutInflater;
    View localView = paramLayoutInflater.inflate(2130968917, paramViewGroup, false);
    paramLayoutInflater.inflate(2130968580, (ViewGroup)localView.findViewById(2131886993));
    optionsContainer = ((ViewGroup)localView.findViewById(2131886266));
    ((TextView)localView.findViewById(2131886406)).setText(2131362356);
    // Without a provider the dialog shows no options and reports nothing on dismiss.
    optionsContainer.removeAllViews();
    if (choices != null)
    {
      List<KeyValue> localList = choices.getSortedLocales();
      KeyValue localKeyValue1 = choices.currentLocale;
      for (KeyValue localKeyValue2 : localList)
      {
        ChoiceItem localChoiceItem = new ChoiceItem(localKeyValue2);
        // The first entry equal to the current locale is preselected only if nothing is selected
        // yet, so an earlier pick on this instance survives a rebuilt view.
        if ((selectedChoice == null) && (localKeyValue2.equals(localKeyValue1))) {
          selectedChoice = localChoiceItem;
        }
        String str = choices.getDisplayName(localKeyValue2);
        LayoutInflater localLayoutInflater = inflater;
        boolean bool = localChoiceItem.equals(selectedChoice);
        RadioButton localRadioButton = (RadioButton)localLayoutInflater.inflate(2130968581, optionsContainer, false);
        optionsContainer.addView(localRadioButton);
        localRadioButton.setText(str);
        localRadioButton.setChecked(bool);
        localRadioButton.setTag(localChoiceItem);
        localRadioButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public final void onClick(View paramAnonymousView)
          {
            // Clicks are ignored once the fragment is detached, not added, or being removed, so
            // dismiss is called only on a live dialog.
            if ((!isDetached()) && (isAdded()) && (!isRemoving()))
            {
              selectedChoice = ((ChoiceItem)paramAnonymousView.getTag());
              dismiss();
            }
          }
        });
      }
    }
    return localView;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    super.onDismiss(paramDialogInterface);
    if ((selectedChoice != null) && (listener != null)) {
      listener.onChoiceSelected(selectedChoice.choice);
    }
  }
}
