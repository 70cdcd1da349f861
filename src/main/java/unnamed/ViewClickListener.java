package unnamed;

import android.view.View;

/**
 * A click listener whose subclasses handle the click in handleClick.
 */
abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    abstract void handleClick(View view);
}
