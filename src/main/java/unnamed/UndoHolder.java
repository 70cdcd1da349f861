/*
 * Wraps the inflated undo row for a pending removal; DownloadAdapter wires its undo click.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class UndoHolder extends RecyclerView.ViewHolder {

    UndoHolder(View itemView) {
        super(itemView);
    }
}
