/*
 * Submits the report when the dialog's positive button is pressed. The codes of the selected types
 * are sorted and joined with "|". For example, {SHARE, HOT, ALL_TYPE} gives "0|1|5". Only when
 * ALL_TYPE is chosen does the typed text go into a JSON object under "remarks". The request goes
 * out when online with an account; otherwise the callback gets FAILED at once. The dialog closes
 * in both cases, but not when building the JSON fails.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitClickListener implements DialogInterface.OnClickListener
{
    final FilterDialog owner;

    SubmitClickListener(FilterDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // With nothing selected nothing happens, not even dismissal; refreshState keeps submit
        // disabled in that case anyway.
        if (!owner.selected.isEmpty())
        {
            // sort type-codes
            List<Integer> codes = new ArrayList<>(owner.selected.size());
            for (FilterType type : owner.selected)
            {
                codes.add(type.code);
            }
            // Sorting makes the string independent of HashSet iteration order.
            Collections.sort(codes);
            // build strings
            StringBuilder builder = new StringBuilder();
            for (Integer code : codes)
            {
                builder.append(String.valueOf(code)).append("|");
            }
            // Drops the trailing "|". The set is non-empty here, so there is always one to drop.
            builder.deleteCharAt(builder.length() - 1);
            // build json
            String json = "";
            if (owner.selected.contains(FilterType.ALL_TYPE))
            {
                try
                {
                    FeedbackData data = new FeedbackData(owner.input.getText().toString());
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("remarks", data.remarks);
                    json = jsonData.toString();
                } catch (JSONException e)
                {
                    // A JSON failure abandons the submit and leaves the dialog open.
                    return;
                }
            }
            // submit
            CommentManager service = owner.service;
            ReportCallback callback = new SubmitCallback(this);
            String articleId = owner.params.articleId;
            String sourceId = owner.params.url;
            String commentId = owner.article.id;
            // The user id of the comment's author.
            String metaKey = owner.article.user.userId;
            String reasons = builder.toString();
            // Offline or without an account, the callback gets FAILED directly, so the user still
            // sees a toast.
            if (IoUtils.isOnline() && service.account != null)
            {
                service.endpointFactory.createApi(service.account).reportComment(callback, articleId, sourceId, commentId,
                        metaKey, reasons, json);
            } else
            {
                callback.onReportResult(ReportResult.FAILED);
            }
            // Runs after either branch, so the dialog closes whether or not the request was sent.
            owner.dismiss();
        }
    }
}
