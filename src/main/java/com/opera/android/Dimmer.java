package com.opera.android;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.DimmerListener;
import unnamed.ScaleHolder;

/**
 * Overlay that darkens what lies below it while at least one listener asks for it. The latest
 * request sets the colour and the undimmed strip at the bottom, and a tap on the overlay is passed
 * to that request's listener.
 */
public class Dimmer extends View implements View.OnClickListener {
    public int defaultColor = 0x99000000;
    public ScaleHolder scaleHolder;
    private final ArrayList<Request> requests = new ArrayList<>();

    private static final class Request {
        final DimmerListener listener;
        final int color;
        final int bottomOffset;

        Request(DimmerListener listener, int color, int bottomOffset) {
            this.listener = listener;
            this.color = color;
            this.bottomOffset = bottomOffset;
        }
    }

    public Dimmer(Context context) {
        this(context, null);
    }

    public Dimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * A listener that dims again replaces its earlier request.
     */
    public void dim(DimmerListener listener, int color, int bottomOffset) {
        remove(listener);
        requests.add(new Request(listener, color, bottomOffset));
        update();
    }

    public void undim(DimmerListener listener) {
        remove(listener);
        update();
    }

    public void addDimRequest(DimmerListener listener) {
        dim(listener, defaultColor, 0);
    }

    public void removeDimRequest(DimmerListener listener) {
        undim(listener);
    }

    private void remove(DimmerListener listener) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).listener == listener) {
                requests.remove(i);
            }
        }
    }

    private void update() {
        setVisibility(requests.isEmpty() ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!requests.isEmpty()) {
            Request top = requests.get(requests.size() - 1);
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight() - top.bottomOffset);
            canvas.drawColor(top.color);
            canvas.restore();
        }
    }

    @Override
    public void onClick(View view) {
        if (!requests.isEmpty()) {
            requests.get(requests.size() - 1).listener.apply(this);
        }
    }
}
