/*
 * Adds two long-click features to the host app's views, each switched on by a boolean manifest
 * meta-data flag read in onInit: toggling text selection on a TextView, and sharing an ImageView's
 * picture as a PNG. A handled long-click clears mDispatchNextEvent, and shouldDispatchEvent then
 * drops the rest of that gesture up to ACTION_UP. Sharing draws the image on the calling thread. A
 * background thread then writes it to the cache directory and opens an ACTION_SEND chooser with a
 * content URI naming that file, which openFile resolves by its last path segment. mSelectableView
 * and mClickable track the one TextView made selectable so its clickable state can be put back.
 */
package com.ralralor.appcloner.classes;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTouchViewContentProvider extends AbstractTouchViewContentProvider {
    // logging tag
    private static final String TAG = MyTouchViewContentProvider.class.getSimpleName();

    // boolean indicating whether we want to dispatch touch event to view hierarchy
    private boolean mDispatchNextEvent = true;

    // flag indicating whether we want to allow text selection on TextViews
    private boolean mAllowTextSelection;

    // flag indicating whether we want to allow sharing ImageViews
    private boolean mAllowSharingImages;

    // reference to selected TextView or null if not selected
    private TextView mSelectableView;

    // original clickable state of mSelectableView
    private boolean mClickable;

    // handler for UI thread queue
    private Handler mHandler = new Handler();

    // method is called when your Application is starting up
    @Override
    protected boolean onInit(Application app) {
        // read the <meta-data> values from AndroidManifest.xml
        try {
            // If the manifest has no meta-data, metaData is null and the next line throws; the
            // catch then leaves both flags at their default false, as does a missing key.
            ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            mAllowTextSelection = metaData.getBoolean("com.ralralor.appcloner.allowTextSelection");
            mAllowSharingImages = metaData.getBoolean("com.ralralor.appcloner.allowSharingImages");
            Log.i(TAG, "onInit; mAllowTextSelection: " + mAllowTextSelection + ", mAllowSharingImages: " + mAllowSharingImages);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        return true;
    }

    // method is called when user long-clicks a View
    @Override
    protected void onLongClick(View view, MotionEvent event) {
        Log.i(TAG, "onLongClick; view: " + view);
        try {
            // Long-clicking the selected TextView again turns selection off; long-clicking any
            // other TextView moves selection to it.
            if (mAllowTextSelection && view instanceof TextView) {
                TextView textView = (TextView) view;
                if (textView == mSelectableView) {
                    makeUnselectable();
                    Toast.makeText(view.getContext(),
                            "Text selection disabled.",
                            Toast.LENGTH_LONG).show();
                } else {
                    try {
                        makeSelectable(textView);
                        Toast.makeText(view.getContext(),
                                "Text selection enabled. Double-tap to select.",
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.w(TAG, e);
                        Toast.makeText(view.getContext(),
                                "Failed to enable text selection.",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // Cleared even when enabling failed, so the rest of this gesture is swallowed in
                // every case.
                mDispatchNextEvent = false;

            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        try {
            // ImageView and TextView are separate view classes, so at most one of the two blocks
            // acts on a view.
            if (mAllowSharingImages && view instanceof ImageView) {
                final Drawable drawable = ((ImageView) view).getDrawable();
                final Context context = view.getContext();
                // The drawable belongs to the UI thread, so it is drawn here. A failure is reported
                // by the share thread.
                Bitmap converted = null;
                try {
                    // A null drawable or one with no usable size makes this throw; converted then
                    // stays null and the worker thread reports the failure.
                    converted = drawableToBitmap(drawable);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
                // Copied into a final local so the anonymous thread can capture it.
                final Bitmap snapshot = converted;
                Toast.makeText(context,
                        "Sharing image...",
                        Toast.LENGTH_SHORT).show();
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (snapshot == null) {
                                // Sends the missing bitmap to the catch below, so the user sees
                                // the same failure toast.
                                throw new IllegalStateException();
                            }
                            Bitmap bitmap = snapshot;
                            File dir = context.getCacheDir();
                            Log.i(TAG, "run; cacheDir: " + dir);
                            String appName = Utils.getAppName(context);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
                            String timestamp = simpleDateFormat.format(new Date());
                            // An app name of "Notes" gives "Notes <timestamp>.png", which passes
                            // the prefix and suffix checks in openFile.
                            File file = new File(dir, appName + " " + timestamp + ".png");
                            file.deleteOnExit();
                            Log.i(TAG, "run; file: " + file);
                            Uri uri = Uri.parse("content://" + context.getPackageName() + "." + MyTouchViewContentProvider.class.getSimpleName() + "/" + file.getName());
                            Log.i(TAG, "run; uri: " + uri);

                            OutputStream outputStream = new FileOutputStream(file);
                            // PNG is lossless, so the quality argument of 0 is ignored.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                            outputStream.close();

                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/png");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            context.startActivity(Intent.createChooser(intent, "Share image"));
                        } catch (Exception e) {
                            Log.w(TAG, e);
                            // The worker thread has no Looper, so the toast is posted to
                            // mHandler's thread instead of being shown here.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,
                                            "Couldn't share image.",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }.start();
                // Set right away, before the share thread finishes, so the gesture's remaining
                // events are dropped at once.
                mDispatchNextEvent = false;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    // method is called when user touches the screen
    @Override
    protected boolean shouldDispatchEvent(MotionEvent event) {
        // after a handled long-click, swallow events until the finger is lifted
        if (!mDispatchNextEvent) {
            // Example: DOWN is dispatched, the long-click fires, each later MOVE is dropped, and
            // UP is dropped too but resets the flag, so the next DOWN is dispatched again.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mDispatchNextEvent = true;
            }
            return false;
        }
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is not used; the file is always opened read-only.
        Log.i(TAG, "openFile; uri: " + uri + ", mode: " + mode);
        Context context = getContext();
        File dir = context.getCacheDir();
        String name = uri.getLastPathSegment();
        Log.i(TAG, "openFile; name: " + name);
        // The name must start with the app name and end in ".png", and rejecting "/" keeps the
        // resolved file directly inside the cache directory.
        if (!name.startsWith(Utils.getAppName(context)) || !name.endsWith(".png") || name.contains("/")) {
            throw new FileNotFoundException();
        }
        // Throws FileNotFoundException if no such file exists in the cache directory.
        return ParcelFileDescriptor.open(new File(dir, name), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Converts a drawable to a bitmap.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is, without drawing.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        int width = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1 here.
        int height = drawable.getIntrinsicHeight();
        // fall back to the drawable's bounds if it has no intrinsic size
        if (width <= 0 || height <= 0) {
            Rect bounds = drawable.getBounds();
            width = bounds.width();
            height = bounds.height();
        }

        Log.i(TAG, "drawableToBitmap; w: " + width + ", h: " + height);
        // Still no size. The exception leads the share thread to show "Couldn't share
        // image.".
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException();
        }

        // ARGB_8888 takes 4 bytes per pixel, so a 100 x 50 drawable needs 20,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored because the drawable is still shown by its view at its
        // original size.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    // makes the TextView's text selectable
    private void makeSelectable(TextView selectableView) {
        // Releases any earlier TextView first, restoring its clickable state, so only one view is
        // selectable at a time.
        makeUnselectable();
        mSelectableView = selectableView;
        // Saved before setTextIsSelectable, which also changes the clickable flag.
        mClickable = mSelectableView.isClickable();
        mSelectableView.setCursorVisible(true);
        // Setting the text again as SPANNABLE lets selection spans be attached to it.
        mSelectableView.setText(mSelectableView.getText(), TextView.BufferType.SPANNABLE);
        mSelectableView.setTextIsSelectable(true);
        // Selects all of the text right away, so the user starts with a visible selection.
        mSelectableView.onTextContextMenuItem(android.R.id.selectAll);
    }

    // makes mSelectableView unselectable
    private void makeUnselectable() {
        // Does nothing when no TextView is selected.
        if (mSelectableView != null) {
            mSelectableView.setTextIsSelectable(false);
            // retain original clickable state!
            mSelectableView.setClickable(mClickable);
            mSelectableView = null;
        }
    }
}
