package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/** Offers the news bar (news in the notification area); accepting turns it on. */
final class NewsBarPromptDialog {

    void show(final Context context) {
        SimpleDialog dialog = new SimpleDialog(context);
        dialog.setTitle(R.string.news_bar_prompt_title);
        dialog.setMessage(context.getString(R.string.news_bar_prompt_message));
        dialog.setPositiveButton(R.string.news_bar_prompt_enable, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                NewsBarManager.getInstance().setEnabled(context, true);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
