package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/** What a downloads row's select button shows: an icon on a round background of one colour. */
final class CoverImage {
    final Drawable drawable;
    final int color;

    CoverImage(Drawable drawable, int color) {
        this.drawable = drawable;
        this.color = color;
    }

    void applyTo(ImageView imageView) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        imageView.setImageDrawable(drawable);
        imageView.setBackground(background);
        imageView.setScaleX(1f);
    }
}
