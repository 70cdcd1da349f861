/*
 * Subscribes to bus events on behalf of ForegroundTracker, which registers one instance in its
 * constructor. Each handler translates the event's integer code into an enum value and calls the
 * matching method on every listener in the tracker's list. The dispatcher also keeps the tracker's
 * foreground flag and start time. It turns a foreground-to-background transition into a duration
 * for listeners. Most handlers drop events whose code matches no known value, so listeners only
 * see translated values.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Iterator;

final class EventDispatcher {
    final ForegroundTracker tracker;

    private EventDispatcher(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    EventDispatcher(ForegroundTracker tracker, byte unused) {
        this(tracker);
    }

    /**
     * SeriesAction SECOND and THIRD are crossed, so SeriesAction.SECOND yields EventAction.THIRD
     * and THIRD yields SECOND; unknown codes give null, which both callers treat as nothing to
     * send.
     */
    private static EventAction toEventAction(int state) {
        switch (state) {
            case SeriesAction.FIRST:
                return EventAction.FIRST;
            case SeriesAction.SECOND:
                return EventAction.THIRD;
            case SeriesAction.THIRD:
                return EventAction.SECOND;
            default:
                return null;
        }
    }

    @Subscribe
    public final void onCountUpdated(OffsetHolder event) {
        for (TrackerListener listener : this.tracker.listeners) {
            listener.onCount(event.offset);
        }
    }

    @Subscribe
    public final void onForegroundChanged(FlagHolder4 event) {
        if (!this.tracker.foreground && event.flag) {
            this.tracker.foreground = true;
            this.tracker.foregroundSince = SystemClock.uptimeMillis();
        } else if (this.tracker.foreground && !event.flag) {
            this.tracker.foreground = false;
            long duration = SystemClock.uptimeMillis() - this.tracker.foregroundSince;
            Iterator it = this.tracker.listeners.iterator();
            while (it.hasNext()) {
                ((TrackerListener) it.next()).onDuration(duration);
            }
        }
    }

    @Subscribe
    public final void onPhaseChanged(SerialOffsetHolder event) {
        Phase mode;
        switch (event.offset) {
            case ClickOrigin.FIRST:
                mode = Phase.FIRST;
                break;
            case ClickOrigin.SECOND:
                mode = Phase.SECOND;
                break;
            default:
                mode = null;
                break;
        }
        // Offsets other than the two ClickOrigin values notify no listener.
        if (mode != null) {
            Iterator it = this.tracker.listeners.iterator();
            while (it.hasNext()) {
                ((TrackerListener) it.next()).onPhase(mode);
            }
        }
    }

    @Subscribe
    public final void onStateChanged(CountHolder event) {
        // Unknown counts map to null and notify no listener.
        EventAction state = EventDispatcher.toEventAction(event.count);
        if (state != null) {
            Iterator it = this.tracker.listeners.iterator();
            while (it.hasNext()) {
                ((TrackerListener) it.next()).onState(state);
            }
        }
    }

    @Subscribe
    public final void onFlagChanged(EnabledHolder event) {
        Iterator it = this.tracker.listeners.iterator();
        while (it.hasNext()) {
            ((TrackerListener) it.next()).onFlag(event.enabled);
        }
    }

    @Subscribe
    public final void onActionChanged(IndexedEntry event) {
        ActionType type;
        // Only the three IndexKind values produce a type; any other index drops the event
        // entirely.
        switch (event.index) {
            case IndexKind.FIRST:
                type = ActionType.FIFTH;
                break;
            case IndexKind.SECOND:
                type = ActionType.SIXTH;
                break;
            case IndexKind.THIRD:
                type = ActionType.SEVENTH;
                break;
            default:
                type = null;
                break;
        }
        if (type != null) {
            ActionSource source;
            // A null entry and OTHER both give a null source, yet listeners are still notified
            // once the type is known, so onActionWithSource must accept a null source.
            if (event.entry != null) {
                switch (event.entry) {
                    case COMPLETED:
                        source = ActionSource.COMPLETED;
                        break;
                    case STARTED:
                        source = ActionSource.STARTED;
                        break;
                    case NOT_STARTED:
                        source = ActionSource.NOT_STARTED;
                        break;
                    case OTHER:
                        source = null;
                        break;
                    default:
                        source = null;
                        break;
                }
            } else {
                source = null;
            }
            Iterator it = this.tracker.listeners.iterator();
            while (it.hasNext()) {
                ((TrackerListener) it.next()).onActionWithSource(type, source);
            }
        }
    }

    @Subscribe
    public final void onEventChanged(SizeHolder event) {
        ActionType type;
        // HubAction order does not follow ActionType order: FOURTH becomes FIRST, FIFTH becomes
        // EIGHTH and SIXTH becomes NINTH.
        switch (event.size) {
            case HubAction.FIRST:
                type = ActionType.SECOND;
                break;
            case HubAction.SECOND:
                type = ActionType.THIRD;
                break;
            case HubAction.THIRD:
                type = ActionType.FOURTH;
                break;
            case HubAction.FOURTH:
                type = ActionType.FIRST;
                break;
            case HubAction.SIXTH:
                type = ActionType.NINTH;
                break;
            case HubAction.FIFTH:
                type = ActionType.EIGHTH;
                break;
            default:
                type = null;
                break;
        }
        if (type != null) {
            Iterator it = this.tracker.listeners.iterator();
            while (it.hasNext()) {
                ((TrackerListener) it.next()).onAction(type);
            }
        }
    }

    @Subscribe
    public final void onFlagWithModeChanged(FlaggedCount event) {
        FlagMode mode;
        // Unlike the other mapped handlers, an unrecognized count still notifies listeners, with a
        // null mode.
        switch (event.count) {
            case ToggleSource.FIRST:
                mode = FlagMode.FIRST;
                break;
            case ToggleSource.SECOND:
                mode = FlagMode.SECOND;
                break;
            case ToggleSource.THIRD:
                mode = FlagMode.THIRD;
                break;
            default:
                mode = null;
                break;
        }
        Iterator it = this.tracker.listeners.iterator();
        while (it.hasNext()) {
            ((TrackerListener) it.next()).onFlagWithMode(event.flag, mode);
        }
    }

    @Subscribe
    public final void onStateRemoved(IdentifierHolder event) {
        // Uses the same crossed mapping as onStateChanged, so added and removed callbacks agree
        // for a given code.
        EventAction state = EventDispatcher.toEventAction(event.identifier);
        if (state != null) {
            Iterator it = this.tracker.listeners.iterator();
            while (it.hasNext()) {
                ((TrackerListener) it.next()).onStateRemoved(state);
            }
        }
    }
}
