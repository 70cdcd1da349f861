/*
 * Report dialog that lists one checkbox for each FilterType, in values() order. A shared listener
 * collects the checked types into selected, and submit stays disabled while that set is empty. On
 * submit, SubmitClickListener reads selected, input, params and article to send the report.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.opera.android.custom_views.CheckBox;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FilterDialog extends OperaDialog
{
    final CommentManager           service;
    /**
     * One listener serves every checkbox and tells them apart by tag.
     */
    private final CheckListener    checkListener = new FilterCheckListener(this);
    /**
     * Checkbox tags are indexes into this list, so its order must match the boxes built in
     * onCreate.
     */
    final List<FilterType>         types         = FilterType.values();
    final ArticleOperation         params;
    final Article                  article;
    /**
     * Membership follows FilterType's code-based equals and hashCode.
     */
    final Set<FilterType>          selected      = new HashSet<>();
    private static final String TAG = FilterDialog.class.getSimpleName();
    /**
     * Assigned in onCreate. The check and submit listeners read it, so they rely on onCreate
     * having run.
     */
    EditText              input;

    FilterDialog(Context context, CommentManager service, ArticleOperation params, Article article)
    {
        super(context);
        this.service = service;
        this.params = params;
        this.article = article;
        setTitle(R.string.feedback_dialog_title);
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.dialog_filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setPositiveButton(R.string.dialog_submit, new SubmitClickListener(this));
        input = (EditText) findViewById(R.id.feedback_input);
        LinearLayout list = (LinearLayout) findViewById(R.id.filter_list_layout);
        for (int i = 0; i < types.size(); i++)
        {
            FilterType type = types.get(i);
            // Inflated against list without attaching, so the layout params fit the container; the
            // box is added explicitly below.
            CheckBox checkbox = (CheckBox) LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_filter_item, list, false);
            checkbox.setText(type.labelRes);
            checkbox.setTag(i);
            checkbox.listener = checkListener;
            list.addView(checkbox);
        }
        // No box is checked yet, so this starts with submit disabled.
        refreshState();
    }

    final void refreshState()
    {
        setPositiveButtonEnabled(!selected.isEmpty());
    }
}
