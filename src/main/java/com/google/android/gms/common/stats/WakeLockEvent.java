/*
 * Records one wake-lock statistics event. The constructor fills every field, the StatsEvent
 * getters expose the time, event type and elapsed time, and writeToParcel serializes the fields
 * under fixed numbers. getStringRepresentation builds one tab-separated text line from the
 * descriptive fields.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import unnamed.IoUtils;
import unnamed.WakeLockEventCreator;

public final class WakeLockEvent extends StatsEvent {
    public static final Parcelable.Creator<WakeLockEvent> CREATOR = new WakeLockEventCreator();

    private int version;

    private final int wakeLockType;

    private final String wakeLockName;

    private final String tag;

    private final String hostname;

    private final String processName;

    private int count;

    private final String basePackage;

    private final long timeout;

    private int eventType;

    private final long timeMillis;

    private long elapsedTime;

    private final List<String> eventTags;

    private final float batteryLevel;

    private final long cpuTime;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = IoUtils.beginObjectHeader(out, 20293);
        // Field numbers 3, 7 and 9 are not used, and elapsedTime is never written, so it is not
        // part of the parceled form.
        IoUtils.writeInt(out, 1, this.version);
        IoUtils.write(out, 2, this.timeMillis);
        IoUtils.write(out, 4, this.tag);
        IoUtils.writeInt(out, 5, this.wakeLockType);
        IoUtils.write(out, 6, this.eventTags);
        IoUtils.write(out, 8, this.timeout);
        IoUtils.write(out, 10, this.processName);
        IoUtils.writeInt(out, 11, this.eventType);
        IoUtils.write(out, 12, this.wakeLockName);
        IoUtils.write(out, 13, this.hostname);
        IoUtils.writeInt(out, 14, this.count);
        // Field header with a 4-byte payload, followed by the float itself.
        IoUtils.writeHeader(out, 15, 4);
        out.writeFloat(this.batteryLevel);
        IoUtils.write(out, 16, this.cpuTime);
        IoUtils.write(out, 17, this.basePackage);
        IoUtils.finishObjectHeader(out, beginObjectHeader);
    }

    public WakeLockEvent(int version, long timeMillis, int eventType, String tag, int wakeLockType, List<String> eventTags, String wakeLockName, long timeout, int count, String processName, String hostname, float batteryPercentage, long cpuTime, String basePackage) {
        this.version = version;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.tag = tag;
        this.processName = processName;
        this.basePackage = basePackage;
        this.wakeLockType = wakeLockType;
        // elapsedTime is not a constructor argument. It starts at -1, which getElapsedTime returns
        // unless something later assigns the field.
        this.elapsedTime = -1L;
        this.eventTags = eventTags;
        this.wakeLockName = wakeLockName;
        this.timeout = timeout;
        this.count = count;
        this.hostname = hostname;
        // The batteryPercentage argument is stored as batteryLevel, which is written as field 15
        // and printed in the summary line.
        this.batteryLevel = batteryPercentage;
        this.cpuTime = cpuTime;
    }

    @Override // com.google.android.gms.common.stats.StatsEvent
    public final long getTimeMillis() {
        return this.timeMillis;
    }

    @Override // com.google.android.gms.common.stats.StatsEvent
    public final int getEventType() {
        return this.eventType;
    }

    @Override // com.google.android.gms.common.stats.StatsEvent
    public final long getElapsedTime() {
        return this.elapsedTime;
    }

    // Tab-separated summary of the event fields.
    @Override // com.google.android.gms.common.stats.StatsEvent
    public final String getStringRepresentation() {
        // The columns are tag, wake-lock type, tags, count, process, host, battery and base
        // package, in that order. Each is preceded by a tab, so the line always starts with a tab.
        String tab1 = String.valueOf("\t");
        String name = this.tag;
        String tab2 = String.valueOf("\t");
        int type = this.wakeLockType;
        String tab3 = String.valueOf("\t");
        List<String> list = this.eventTags;
        // Null tags become an empty column. Otherwise the tags are comma-joined, so ["a", "b"]
        // gives "a,b".
        String tags = list == null ? "" : TextUtils.join(",", list);
        String tab4 = String.valueOf("\t");
        int countValue = this.count;
        String tab5 = String.valueOf("\t");
        String process = this.processName;
        // Process, host and base package fall back to an empty string when null. A null tag is not
        // replaced, and StringBuilder prints it as "null".
        if (process == null) {
            process = "";
        }
        String tab6 = String.valueOf("\t");
        String host = this.hostname;
        String hostValue = host == null ? "" : host;
        String tab7 = String.valueOf("\t");
        float battery = this.batteryLevel;
        String tab8 = String.valueOf("\t");
        String base = this.basePackage;
        String baseValue = base != null ? base : "";
        // This only sizes the builder up front: the lengths of the string parts are summed plus
        // 37, and the type, count and battery values are not measured. StringBuilder grows if the
        // estimate is short, so this number affects allocation, not output.
        StringBuilder sb = new StringBuilder(String.valueOf(tab1).length() + 37 + String.valueOf(name).length() + String.valueOf(tab2).length() + String.valueOf(tab3).length() + String.valueOf(tags).length() + String.valueOf(tab4).length() + String.valueOf(tab5).length() + String.valueOf(process).length() + String.valueOf(tab6).length() + String.valueOf(hostValue).length() + String.valueOf(tab7).length() + String.valueOf(tab8).length() + String.valueOf(baseValue).length());
        sb.append(tab1);
        sb.append(name);
        sb.append(tab2);
        sb.append(type);
        sb.append(tab3);
        sb.append(tags);
        sb.append(tab4);
        sb.append(countValue);
        sb.append(tab5);
        sb.append(process);
        sb.append(tab6);
        sb.append(hostValue);
        sb.append(tab7);
        sb.append(battery);
        sb.append(tab8);
        sb.append(baseValue);
        // Tag "sync", type 1, null tags, count 2, null process, host "h", battery 50.0 and null
        // base package give "\tsync\t1\t\t2\t\th\t50.0\t".
        return sb.toString();
    }
}
