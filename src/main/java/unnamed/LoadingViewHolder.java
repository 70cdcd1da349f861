/*
 * Inflates the loading layout without attaching it to the given LoadingView, so the caller must
 * add root itself. It exposes the gauge and two text views, and fills the message from one string
 * resource formatted with another. hide makes root INVISIBLE, keeping its space, and jumps the
 * gauge to 950, the value show animates toward.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.LoadingView;
import com.opera.android.custom_views.GaugeView;

final class LoadingViewHolder {
   public final GaugeView gauge;
   public final View root;
   public final TextView titleText;
   public final TextView messageText;

   public LoadingViewHolder(LoadingView view) {
      this.root = LayoutInflater.from(view.getContext()).inflate(R.layout.progressbar_facebook, view, false);
      this.gauge = (GaugeView) this.root.findViewById(R.id.progressbar_facebook_gauge);
      this.titleText = (TextView) this.root.findViewById(R.id.progressbar_facebook_text_title);
      this.messageText = (TextView) this.root.findViewById(R.id.progressbar_facebook_text_message);
      Resources resources = view.getResources();
      this.messageText.setText(resources.getString(R.string.progressbar_facebook_message, resources.getString(R.string.facebook_title)));
   }

   final void hide() {
      this.root.setVisibility(4);
      this.gauge.setValue(950.0F);
   }
}
