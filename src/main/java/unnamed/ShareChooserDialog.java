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

/**
 * Dialog that lists every activity accepting a plain-text SEND of the given URL, with a QR entry
 * at the top. It supplies its own list view through CustomViewInflater.
 */
public final class ShareChooserDialog extends OperaAlertDialog implements AdapterView.OnItemClickListener, CustomViewInflater
{

    private final ShareTargetAdapter adapter;

    final int iconWidth;
    final int iconHeight;

    /**
     * paramString2 is used both as the intent data URI and as EXTRA_TEXT. paramString3 becomes the
     * tracking id shared by every app target; the QR target gets none.
     */
    public ShareChooserDialog(Context paramContext, String paramString1, String paramString2, String paramString3)
    {
        super(paramContext, (byte) 0);
        setTitle(2131297044);
        setCustomView(this);
        PackageManager localPackageManager = paramContext.getPackageManager();
        Uri uri = Uri.parse(paramString2);
        Intent localIntent = new Intent("android.intent.action.SEND", uri);
        localIntent.setType("text/plain");
        localIntent.putExtra("android.intent.extra.SUBJECT", paramString1);
        localIntent.putExtra("android.intent.extra.TEXT", paramString2);
        ShareTracking tracking = new ShareTracking(paramString3);
        // If no activity matches, the list holds only the QR entry.
        List<ResolveInfo> resolveInfos = localPackageManager.queryIntentActivities(localIntent, 0);
        // The extra slot leaves room for the QR entry inserted below.
        List<ShareTarget> target = new ArrayList<>(resolveInfos.size() + 1);
        for (ResolveInfo localResolveInfo : resolveInfos)
            target.add(new AppShareTarget(localIntent, localResolveInfo, tracking));
        Intent localIntent2 = new Intent("com.opera.android.qr.show", uri);
        Context applicationContext = getContext().getApplicationContext();
        AppContext.initialize();
        // The explicit class makes this intent open MiniActivity directly instead of being
        // resolved.
        localIntent2.setClass(applicationContext, MiniActivity.class);
        // The QR code entry is always listed first.
        target.add(0, new QrShareTarget(localIntent2));
        this.adapter = new ShareTargetAdapter(this, paramContext);
        this.adapter.items = target;
        Resources localResources = paramContext.getResources();
        // These sizes bound every icon in ShareTargetAdapter.getView. They are set after the
        // adapter is built but before the list asks for any view.
        this.iconWidth = localResources.getDimensionPixelSize(R.dimen.share_chooser_icon_width);
        this.iconHeight = localResources.getDimensionPixelSize(R.dimen.share_chooser_icon_height);
    }

    @Override
    public final void inflateInto(OperaDialog paramOperaDialog, LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
    {
        paramLayoutInflater.inflate(2130903376, paramViewGroup);
        ListView localListView = (ListView)paramViewGroup.findViewById(2131755935);
        localListView.setAdapter(this.adapter);
        localListView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // getView tags each row with its ShareTarget, so the position is not needed. Only app
        // targets carry tracking, so choosing the QR entry posts no ShareEvent.
        ShareTarget selected = (ShareTarget)paramView.getTag();
        if (selected.tracking != null)
            EventBus2.post(new ShareEvent(selected.tracking.trackingId, (byte) 0));
        dismiss();
        getContext().startActivity(selected.getIntent());
    }
}
