/*
 * Shows the ad-block onboarding page with enable and disable buttons, a wave graphic and a
 * formatted message. Each button and the back key report the choice to the hosting activity
 * through setAdBlockEnabled, then post an AdBlockChoiceEvent naming this fragment and the action:
 * ENABLE, DISABLE, or BACK with ad blocking turned off.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;

public final class AdBlockFragment extends StartupFragment implements BackHandler
{
    private View rootView;
    private WaveView waveView;
    private View messageView;

    public AdBlockFragment()
    {
        // Tags this fragment as the ad-block step for StartupFragment.
        super(FragmentType.AD_BLOCK);
    }

    @Override
    public final void onDestroyView()
    {
        // Drops rootView, waveView and messageView after the super call.
        super.onDestroyView();
        rootView = null;
        waveView = null;
        messageView = null;
    }

    @Override
    public final boolean isBackEnabled()
    {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false inflates without attaching, so the container is left to the fragment
        // machinery.
        rootView = inflater.inflate(R.layout.adblock_fragment, container, false);
        // getActivity() must return an AdBlockListener, or the listeners' casts throw.
        TextView enableButton = (TextView) rootView.findViewById(R.id.enable_adblock_button);
        enableButton.setOnClickListener(new EnableAdBlockListener(this));
        ViewStyler.applyTo((View) enableButton);
        TextView disableButton = (TextView) rootView.findViewById(R.id.disable_adblock_button);
        disableButton.setOnClickListener(new DisableAdBlockListener(this));
        waveView = (WaveView) rootView.findViewById(R.id.adblock_wave);
        waveView.setProgress(1.0F);
        messageView = rootView.findViewById(R.id.adblock_message);
        // Text between the <bold> and </bold> tags in the resource string gets a
        // ListItemTitleDescriptionTextStyle appearance span.
        SpannableString message = AppUtils.applyTagSpans(getResources().getString(R.string.first_run_extra_wall_message),
                new TagSpan[]{new TagSpan("<bold>", "</bold>", new
                TextAppearanceSpan(getContext(), R.style.ListItemTitleDescriptionTextStyle))});
        ((TextView)messageView).setText(message);
        return rootView;
    }

    @Override
    public final boolean onBackPressed()
    {
        ((AdBlockListener)getActivity()).setAdBlockEnabled(false);
        EventBus.post(new AdBlockChoiceEvent(this, EventAction.BACK));

        // Back counts as declining, so ad blocking is switched off and a BACK event is posted;
        // returning true reports the press as handled.
        return true;
    }
}
