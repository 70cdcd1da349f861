package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class NewsBarViewBinder implements NewsBarView {
    final View rootView;
    final Bitmap placeholder;
    final ColorFilter dimFilter;
    /**
     * Fixed at 0.38; used as the view alpha and to derive the text alpha.
     */
    final float dimAlpha;

    public NewsBarViewBinder(View rootView, Bitmap placeholder, ColorFilter dimFilter) {
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.dimFilter = dimFilter;
        this.dimAlpha = 0.38f;
    }

    @Override
    public final void showPlaceholder() {
        ImageView view = (ImageView) rootView.findViewById(R.id.roundlauncher_4);
        view.setColorFilter(dimFilter);
        view.setAlpha(dimAlpha);
        view.setImageResource(R.drawable.table_script);
    }

    @Override
    public final void setVisibility2(int id, int visibility) {
        rootView.findViewById(id).setVisibility(visibility);
    }

    @Override
    public final void setImage(int id, Bitmap bitmap) {
        ImageView view = (ImageView) rootView.findViewById(id);
        // Any bitmap other than the placeholder gets the dim filter and alpha; the placeholder
        // bitmap is set without touching them.
        if (bitmap != placeholder) {
            view.setColorFilter(dimFilter);
            view.setAlpha(dimAlpha);
        }
        view.setImageBitmap(bitmap);
    }

    @Override
    public final void setText(int id, CharSequence text) {
        TextView view = (TextView) rootView.findViewById(id);
        // Falls back to "=" when the font has no glyph for the preferred symbol.
        String dummySymbol = "\u2580";
        if (!GlyphSupport.create().hasGlyph(dummySymbol)) {
            dummySymbol = "=";
        }

        int alpha;
        StringBuilder dummyText = new StringBuilder();
        // The given text is never displayed; only its emptiness picks a pattern. Empty text gives
        // 19 symbols with spaces at 5, 9 and 15 (runs of 5, 3, 5, 3) at alpha (int)(0.38 × 255) =
        // 96. Other text gives 18 symbols with spaces at 9 and 12 (runs of 9, 2, 5) at alpha
        // (int)(0.38 × 255 × 0.38) = 36.
        if (text.length() == 0) {
            alpha = (int) (dimAlpha * 255f);
            dummyText.append(AppUtils.repeat(dummySymbol, 19));
            dummyText.setCharAt(5, ' ');
            dummyText.setCharAt(9, ' ');
            dummyText.setCharAt(15, ' ');
        } else {
            alpha = (int) (dimAlpha * 255f * dimAlpha);
            dummyText.append(AppUtils.repeat(dummySymbol, 18));
            dummyText.setCharAt(9, ' ');
            dummyText.setCharAt(12, ' ');
        }
        view.setText(dummyText.toString());
        // Keeps the existing text colors and replaces only their alpha.
        view.setTextColor(view.getTextColors().withAlpha(alpha));
    }
}
