/*
 * Shows one message as a card with a title, a body and up to two actions, each drawn on one of a
 * pair of buttons. onCreateView turns the first two entries of the message's action list into
 * CardModel objects and decides which button of each pair to use. bindButtons then wires clicks
 * that report the action through card.a and pop the card. A URI action either starts an activity
 * for a push action URL or posts a navigation request on the event bus. Attaching and detaching
 * raise and lower the dimmer.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.StylingButton;

public final class CardFragment extends Fragment implements DimmerListener {
    final aaz card;

    /**
     * This constructor leaves card null. The system uses it to recreate the fragment, and a
     * recreated card, having no message to show, dismisses itself in onCreateView.
     */
    public CardFragment() {
        card = null;
    }

    private CardFragment(aaz card) {
        this.card = card;
    }

    public static CardFragment newInstance(aaz card) {
        return new CardFragment(card);
    }

    /**
     * Builds the model, then returns null for a NEWS_FEED action, so that action gets no buttons
     * at all.
     */
    private static CardModel createModel(abb cardData) {
        CardModel model = new CardModel(cardData);
        return cardData.b == aaf.NEWS_FEED ? null : model;
    }

    /**
     * button0 is the pair's first button and button1 its second; an invisible model moves the
     * label and the click handler to button1 by reassigning button0. A null model, a URI action
     * with no target, a null type or any other type falls through and hides both buttons.
     */
    private void bindButtons(StylingButton button0, StylingButton button1, CardModel model) {
        if (model != null) {
            if (!model.visible) {
                button0.setVisibility(View.GONE);
                button0 = button1;
            } else {
                button1.setVisibility(View.GONE);
            }
            String label = model.content.d;
            if (label != null) {
                button0.setText(label);
            } else {
                button0.setText("");
            }
            if (model.content.b != null) {
                switch (model.content.b) {
                    case URI:
                        if (model.content.c == null) {
                            break;
                        }
                        button0.setOnClickListener(new ViewClickListener() {
                            @Override
                            public final void handleClick(View view) {
                                card.a(model.content);
                                dismiss();
                                Context context = view.getContext();
                                String url = model.content.c.toString();
                                // URLs with this prefix become a push action launched as an
                                // activity; if no action results, only the dismissal above
                                // happens. Any other URL opens in the foreground in the browser
                                // mode that was last active.
                                if (url.startsWith("appboy://")) {
                                    PushAction action = PushNotificationFactory.fromUri(url, (Bundle) null);
                                    if (action != null) {
                                        context.startActivity(action.getIntent(context));
                                    }
                                } else {
                                    NavigationRequestBuilder builder = NavigationRequest.forUrl(url);
                                    builder.source = NavigationSource.UiLink;
                                    NavigationRequestBuilder foreground = builder.setForeground(true);
                                    foreground.browserMode = BrowserModeChoice.SAME_AS_LAST_ACTIVE;
                                    EventBus.post(foreground.build());
                                }
                            }
                        });
                        button0.setVisibility(View.VISIBLE);
                        return;
                    case NONE:
                        button0.setOnClickListener(new ViewClickListener() {
                            @Override
                            public final void handleClick(View view) {
                                card.a(model.content);
                                dismiss();
                            }
                        });
                        button0.setVisibility(View.VISIBLE);
                        return;
                    default:
                        break;
                }
            }
        }
        button0.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
    }

    public final void dismiss() {
        getFragmentManager().popBackStack();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.card == null) {
            dismiss();
            return null;
        }
        View root = inflater.inflate(2130903228, container, false);
        TextView title = (TextView) root.findViewById(2131755660);
        TextView body = (TextView) root.findViewById(2131755661);
        StylingButton positive = (StylingButton) root.findViewById(2131755663);
        StylingButton natural = (StylingButton) root.findViewById(2131755664);
        StylingButton negative = (StylingButton) root.findViewById(2131755665);
        StylingButton neutral = (StylingButton) root.findViewById(2131755666);
        CardModel positiveModel = null;
        CardModel negativeModel = null;
        // Only the first two actions are used; extra entries are ignored, and a single action
        // leaves negativeModel null.
        int numButtons = this.card.m.size();
        if (numButtons > 0) {
            positiveModel = createModel(this.card.m.get(0));
        }
        if (numButtons > 1) {
            negativeModel = createModel(this.card.m.get(1));
        }
        if (positiveModel != null) {
            // Example: with two actions and a first action of type NONE this is false, so the
            // positive pair shows its second button, natural; with one action it is true.
            positiveModel.visible = negativeModel == null || positiveModel.content.b != aaf.NONE;
        }
        if (negativeModel != null) {
            negativeModel.visible = true;
        }
        title.setText(this.card.l);
        body.setText(this.card.b);
        // The second action always uses the first button of its pair, negative.
        this.bindButtons(negative, neutral, negativeModel);
        bindButtons(positive, natural, positiveModel);
        return root;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Raised here and lowered in onDetach, so the dimmer tracks attachment.
        EventBus.post(new DimmerToggle(this, true));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only when onCreateView returned a view, so card is non-null here.
        this.card.t_();
    }

    @Override
    public final void apply(Dimmer dimmer) {
        this.dismiss();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.post(new DimmerToggle(this, false));
    }
}
