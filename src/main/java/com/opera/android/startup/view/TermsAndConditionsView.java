/*
 * A text view that fills itself with the terms notice once inflated. The notice string is
 * formatted with the continue label, the privacy statement title and the terms of use title. Its
 * tag-marked regions are then replaced by styled spans, and link movement is enabled on the view.
 */
package com.opera.android.startup.view;

import android.content.Context;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.IoUtils;
import unnamed.LinkStyle;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.TagSpan;
import unnamed.Views;

public class TermsAndConditionsView extends TextView {
    public TermsAndConditionsView(Context context) {
        super(context);
    }

    public TermsAndConditionsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TermsAndConditionsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Views.isDisabled();
        String terms = getResources().getString(R.string.terms_of_use);
        String privacy = getResources().getString(R.string.privacy_statement);
        int i = R.string.terms_notice;
        // Order matters: the notice's format arguments are the continue label first, then privacy,
        // then terms.
        Object[] objArr = new Object[3];
        objArr[0] = getResources().getString(R.string.consent_continue);
        objArr[1] = privacy;
        objArr[2] = terms;
        String tcString = getResources().getString(i, objArr);
        // Both link styles share the link colour and the pressed background colour and differ only
        // in the link kind.
        int linkColor = ResourceUtils.getColor(getContext(), R.color.terms_link);
        int bgColor = ResourceUtils.getColor(getContext(), R.color.terms_link_pressed);
        LinkStyle termsStyle = LinkStyle.termsLink(linkColor, bgColor);
        LinkStyle privacyStyle = LinkStyle.privacyLink(linkColor, bgColor);
        // Each TagSpan pairs an opening and a closing tag in the formatted text with the span
        // applied to the text between them. The continue label gets a text appearance, and terms
        // and privacy get the link styles. The SPANNABLE buffer type keeps the text as spans.
        setText(IoUtils.applyTagSpans(tcString,
                new TagSpan[]{new TagSpan("<continue>", "</continue>",
                        new TextAppearanceSpan(getContext(), R.style.TermsContinue)),
                        new TagSpan("<terms>", "</terms>", termsStyle),
                        new TagSpan("<privacy>", "</privacy>", privacyStyle)}),
                TextView.BufferType.SPANNABLE);
        Views.enableLinkMovement(this);
    }
}
