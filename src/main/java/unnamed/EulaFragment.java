/*
 * Shows licence text loaded as HTML from a raw resource, with an optional accept button, and
 * reports the outcome to the hosting activity as an EulaChoiceListener. The text id and accept
 * flag come from newInstance's arguments on first creation and from saved state after recreation,
 * under the keys onSaveInstanceState writes.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

public final class EulaFragment extends StartupFragment implements View.OnClickListener, BackHandler
{
    private boolean showAcceptButton;
    private int textResId;
    private View firstSection;
    private View secondSection;

    public EulaFragment()
    {
        super(FragmentType.EULA);
    }

    /**
     * Reapplies the LinearLayout weight from R.integer.eula_weight, read from the current
     * resources; the parent must be a LinearLayout or the cast throws.
     */
    private static void setWeight(View view)
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = view.getResources().getInteger(R.integer.eula_weight);
        view.setLayoutParams(params);
    }

    /**
     * Always points the fragment at R.raw.eula_text; showAcceptButton decides whether the accept
     * button is wired up or hidden.
     */
    public static EulaFragment newInstance(boolean showAcceptButton)
    {
        final Bundle args = new Bundle();
        args.putInt("textId", R.raw.eula_text);
        args.putBoolean("showAcceptButton", showAcceptButton);
        final EulaFragment fragment = new EulaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean isBackEnabled()
    {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.eula_fragment, container, false);
        // The logo shares onClick with the accept button, and because its id differs, tapping it
        // reports a decline.
        rootView.findViewById(R.id.logo).setOnClickListener(DebouncedClickListener.wrap(this));
        TextView acceptButton = (TextView) rootView.findViewById(R.id.accept_eula_btn);
        ViewStyler.applyTo((View) acceptButton);

        if (showAcceptButton)
        {
            acceptButton.setOnClickListener(DebouncedClickListener.wrap(this));
        }
        else
        {
            acceptButton.setVisibility(View.GONE);
        }

        TextView textView = (TextView) rootView.findViewById(R.id.eula_text_view);

        try
        {
            InputStream in_s = getResources().openRawResource(textResId);
            // The buffer is sized from available() and filled by one read; the bytes are decoded
            // with the platform default charset and parsed as HTML, and LinkMovementMethod makes
            // the links tappable.
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            textView.setText(Html.fromHtml(new String(b), null, null));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        catch (Exception e)
        {
        }

        firstSection = rootView.findViewById(R.id.eula_header);
        secondSection = rootView.findViewById(R.id.eula_scroll);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = null;

        // Saved state takes precedence over the arguments, so values restored after recreation
        // match what onSaveInstanceState stored.
        if (savedInstanceState != null)
        {
            args = savedInstanceState;
        }
        else
        {
            args = getArguments();
        }

        textResId = args.getInt("textId");
        showAcceptButton = args.getBoolean("showAcceptButton");
    }

    @Override
    public final boolean onBackPressed()
    {
        ((EulaChoiceListener)getActivity()).onEulaChoice(false);
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt("textId", textResId);
        outState.putBoolean("showAcceptButton", showAcceptButton);
    }

    @Override
    public final void onClick(View view)
    {
        // Any other view, which here means the logo, counts as a decline.
        final boolean isAccepted = view.getId() == R.id.accept_eula_btn;
        ((EulaChoiceListener)getActivity()).onEulaChoice(isAccepted);
    }

    @Override
    public final void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        // Needs onCreateView to have run first, because both sections are looked up there.
        setWeight(firstSection);
        setWeight(secondSection);
    }
}
