/*
 * Fragment that shows a text and its QR code. fromIntent turns a matching intent into a navigation
 * command that opens the fragment, and a tap anywhere on its view dismisses it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class QrShareFragment extends BackHandlingFragment implements View.OnClickListener {
    
    /**
     * Returns null unless the intent carries the expected show action and a data URI. The URI's
     * string form is stored as the text argument.
     */
    public static Action fromIntent(Intent intent) {
        TargetCommand navigateTo = null;
        if (intent != null && "com.opera.android.qr.show".equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String url = data.toString();
                Bundle arguments = new Bundle();
                arguments.putString("text", url);
                QrShareFragment fragment = new QrShareFragment();
                fragment.setArguments(arguments);
                FragmentTransitionOptions animation = FragmentTransitionOptions.builder(fragment).build();
                navigateTo = new TargetCommand(animation);
            }
        }
        return navigateTo;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        final View view = inflater.inflate(2130903353, container, false);
        view.setOnClickListener(this);
        // Reads the text from the arguments, which survive recreation.
        Bundle params = getArguments();
        // Expects arguments with a text entry, as fromIntent sets them. Without arguments, params
        // is null.
        String text = params.getString("text");
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(text);
        ImageView qrView = (ImageView) view.findViewById(R.id.qr_view);
        QrEncoder.getInstance();
        int screenWidth = DensityUtils.getScreenWidth();
        int screenHeight = DensityUtils.getScreenHeight();
        // The code is square and sized to the smaller screen side. For example, a 1080x1920 screen
        // requests 1080 for both sides.
        int size = Math.min(screenWidth, screenHeight);
        Bitmap qrCode = QrEncoder.encode(text, size, size);
        qrView.setImageBitmap(qrCode);
        return view;
    }

    @Override
    public final void onClick(View view) {
        dismissFragment();
    }
}
