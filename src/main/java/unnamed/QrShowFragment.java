/*
 * Full-screen fragment that shows a text together with its QR code. createFromIntent turns a
 * matching show intent into a UI action that carries a new fragment, whose arguments hold the
 * intent's data URI as text. onCreateView reads that text back, from saved state when there is
 * one, and renders it as a square at the smaller display dimension. A tap anywhere on the content
 * dismisses the fragment.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class QrShowFragment extends BackAwareFragment implements View.OnClickListener, MarkerInterface {
    public static UiAction createFromIntent(Intent intent) {
        // Returns null for a missing intent, any other action, or an intent with no data URI.
        if (intent == null || !"com.opera.android.qr.show".equals(intent.getAction()) || intent.getData() == null) {
            return null;
        }
        String text = intent.getData().toString();
        Bundle args = new Bundle();
        args.putString("text", text);
        QrShowFragment fragment = new QrShowFragment();
        fragment.setArguments(args);
        return new PayloadAction(ActionBuilder.forFragment(fragment).build());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2130968947, container, false);
        contentView.setOnClickListener(this);
        // After recreation, the saved bundle takes priority; onSaveInstanceState fills it from the
        // arguments.
        Bundle args = savedInstanceState == null ? this.getArguments() : savedInstanceState;
        String text = args.getString("text");

        TextView textView = contentView.findViewById(2131886189);
        textView.setText(text);

        ImageView imageView = contentView.findViewById(2131886735);
        QrEncoder encoder = QrEncoder.getInstance();
        // A square sized to the shorter side fits either orientation; for example, a 1080x2340
        // display gives 1080x1080.
        int size = Math.min(DimensionUtils.getDisplayWidth(), DimensionUtils.getDisplayHeight());
        // encode returns null on failure, which leaves the image view empty.
        Bitmap bitmap = encoder.encode(text, size, size);
        imageView.setImageBitmap(bitmap);

        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", this.getArguments().getString("text"));
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }
}
