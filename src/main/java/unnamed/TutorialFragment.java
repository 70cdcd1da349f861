/*
 * Shows a dialog that cycles through three tutorial images and lets the user enable the news bar.
 * The confirm button sets dismissReason to CONFIRMED and enables the news bar before dismissing. A
 * back press sets BACK_PRESSED inside the dialog, and other closes leave the reason null.
 * onDestroyView posts a TutorialDismissEvent with the reason, falling back to DISMISSED, plus the
 * news bar's enabled state and shown count.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

public final class TutorialFragment extends OperaDialogFragment {
    /**
     * Null until the confirm button or a back press sets it; onDestroyView treats null as
     * DISMISSED.
     */
    GestureEvent dismissReason;
    private ViewFlipper flipper;

    /**
     * Each page is inflated without attaching and then added to the flipper, so the pages appear
     * in call order.
     */
    private void addPage(LayoutInflater layoutInflater, ViewGroup viewGroup, int imageResource) {
        View inflate = layoutInflater.inflate(2130903270, viewGroup, false);
        ((ImageView) inflate.findViewById(2131755217)).setImageResource(imageResource);
        this.flipper.addView(inflate);
    }

    @Override
    public final void onDestroyView() {
        NewsBarManager instance = NewsBarManager.getInstance();
        // Posted before super.onDestroyView; after a confirm, the enabled state read here is
        // already true.
        EventBus.post(new TutorialDismissEvent(this.dismissReason != null ? this.dismissReason : GestureEvent.DISMISSED, instance.isEnabled(), instance.getDialogShownCount()));
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflaterView = layoutInflater.inflate(2130903332, viewGroup, false);
        layoutInflater.inflate(2130903268, (ViewGroup) inflaterView.findViewById(2131755865));
        inflaterView.findViewById(2131755281).setVisibility(8);
        this.flipper = (ViewFlipper) inflaterView.findViewById(2131755737);
        addPage(layoutInflater, this.flipper, R.drawable.news_bar_tutorial_1);
        addPage(layoutInflater, this.flipper, R.drawable.news_bar_tutorial_2);
        addPage(layoutInflater, this.flipper, R.drawable.news_bar_tutorial_3);
        // With a 1400 ms interval and 500 ms fades, each page is shown fully for about 900 ms
        // between transitions.
        this.flipper.setFlipInterval(1400);
        Animation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(500);
        this.flipper.setInAnimation(alphaAnimation);
        // A second animation object is made for the outgoing page: incoming pages fade from half
        // to full opacity, outgoing ones from full to transparent.
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        this.flipper.setOutAnimation(alphaAnimation);
        inflaterView.findViewById(2131755392).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The reason must be set before dismiss so onDestroyView reports CONFIRMED.
                TutorialFragment.this.dismissReason = GestureEvent.CONFIRMED;
                NewsBarManager.getInstance().setEnabled(TutorialFragment.this.getContext(), true);
                TutorialFragment.this.dismiss();
            }
        });
        // Flipping starts only after all three pages and both animations are set.
        this.flipper.startFlipping();
        return inflaterView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.OperaDialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // An anonymous Dialog subclass records a back press before the default handling closes the
        // dialog.
        Dialog dialog = new Dialog(this.getActivity(), this.getTheme()) {
            @Override
            public final void onBackPressed() {
                TutorialFragment.this.dismissReason = GestureEvent.BACK_PRESSED;
                super.onBackPressed();
            }
        };
        // A touch outside closes the dialog with dismissReason still null, which onDestroyView
        // reports as DISMISSED.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
