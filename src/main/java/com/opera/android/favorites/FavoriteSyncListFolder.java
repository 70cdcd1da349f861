package com.opera.android.favorites;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.FavoriteFolderLabel;
import unnamed.SyncedFavoriteFolder;

/**
 * Folder button of a synced folder's header row: a 2x2 block of colour swatches, one per first
 * item of the folder (each swatch follows its item's colour through a FavoriteFolderLabel).
 */
public class FavoriteSyncListFolder extends View {
    private static final int SWATCHES = 4;

    private final List<FavoriteFolderLabel> labels = new ArrayList<>();

    public FavoriteSyncListFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the folder's first items; null drops the folder and its item listeners. */
    public void setFolder(SyncedFavoriteFolder folder) {
        for (FavoriteFolderLabel label : labels) {
            label.detach();
        }
        labels.clear();
        if (folder != null) {
            for (int i = 0; i < Math.min(SWATCHES, folder.size()); i++) {
                FavoriteFolderLabel label = new FavoriteFolderLabel(this, folder.get(i), i);
                labels.add(label);
                label.updateColor();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = DimensionUtils.dpToPx(2.0F);
        float w = (getWidth() - getPaddingLeft() - getPaddingRight() - gap) / 2;
        float h = (getHeight() - getPaddingTop() - getPaddingBottom() - gap) / 2;
        for (FavoriteFolderLabel label : labels) {
            float left = getPaddingLeft() + (label.index % 2) * (w + gap);
            float top = getPaddingTop() + (label.index / 2) * (h + gap);
            canvas.drawRect(left, top, left + w, top + h, label.paint);
        }
    }
}
