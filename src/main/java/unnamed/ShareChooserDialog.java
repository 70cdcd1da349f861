/*
 * Dialog that lists where a URL can be shared. The constructor builds a plain-text send intent,
 * asks the package manager for the activities that handle it, wraps each one as an AppShareTarget
 * with shared tracking, and puts a QR target first. inflateInto fills the custom view with a list
 * backed by ShareTargetAdapter. A tap reads the target from the row's tag, posts a ShareEvent if
 * the target is tracked, dismisses the dialog and starts the target's intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.opera.android.MiniActivity;

import java.util.ArrayList;
import java.util.List;

public final class ShareChooserDialog extends OperaAlertDialog implements AdapterView.OnItemClickListener, CustomViewInflater
{

    private final ShareTargetAdapter adapter;

    final int iconWidth;
    final int iconHeight;

    /**
     * url is used both as the intent data URI and as EXTRA_TEXT. trackingId becomes the
     * tracking id shared by every app target; the QR target gets none.
     */
    public ShareChooserDialog(Context context, String subject, String url, String trackingId)
    {
        super(context, (byte) 0);
        setTitle(2131297044);
        setCustomView(this);
        PackageManager packageManager = context.getPackageManager();
        Uri uri = Uri.parse(url);
        Intent sendIntent = new Intent("android.intent.action.SEND", uri);
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
        sendIntent.putExtra("android.intent.extra.TEXT", url);
        ShareTracking tracking = new ShareTracking(trackingId);
        // Even when no app matches, the list still holds the QR target.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(sendIntent, 0);
        // The extra slot is for the QR target that is added after the loop.
        List<ShareTarget> targets = new ArrayList<>(resolveInfos.size() + 1);
        for (ResolveInfo resolveInfo : resolveInfos)
            targets.add(new AppShareTarget(sendIntent, resolveInfo, tracking));
        Intent qrIntent = new Intent("com.opera.android.qr.show", uri);
        Context applicationContext = getContext().getApplicationContext();
        AppContext.initialize();
        // Setting the class against the application context makes the QR intent explicit, aimed at
        // MiniActivity in this app.
        qrIntent.setClass(applicationContext, MiniActivity.class);
        // The QR code entry is always listed first.
        targets.add(0, new QrShareTarget(qrIntent));
        this.adapter = new ShareTargetAdapter(this, context);
        // The list is assigned right after the adapter is built, because getCount reads it and
        // must not find it null.
        this.adapter.items = targets;
        Resources resources = context.getResources();
        this.iconWidth = resources.getDimensionPixelSize(R.dimen.share_chooser_icon_width);
        // Read once here; the adapter uses these sizes to bound the icon on every row.
        this.iconHeight = resources.getDimensionPixelSize(R.dimen.share_chooser_icon_height);
    }

    @Override
    public final void inflateInto(OperaDialog dialog, LayoutInflater layoutInflater, ViewGroup group)
    {
        layoutInflater.inflate(2130903376, group);
        ListView listView = (ListView)group.findViewById(2131755935);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Taking the target from the tag, not from the position, relies on getView tagging each
        // recycled row with its current target.
        ShareTarget selected = (ShareTarget)view.getTag();
        if (selected.tracking != null)
            EventBus.post(new ShareEvent(selected.tracking.trackingId, (byte) 0));
        dismiss();
        getContext().startActivity(selected.getIntent());
    }
}
