package unnamed;

/**
 * The usage report's settings record (OspStatsProvider.getOspStats): fields 0 to 50 are numbered values
 * and counters (24 to 30 bookmark counts, 26 installed search engines), the named enum settings
 * follow from 51 on, stored by their codes.
 */
public final class ClassFileBody extends ValueRecord {
    private static final int LAYOUT_MODE = 51;
    private static final int NOTIFICATION_STATE = 52;
    private static final int SOURCE = 53;
    private static final int FLAVOR = 54;
    private static final int LOG_LEVEL = 55;
    private static final int PHASE = 56;
    private static final int CODE_KIND = 57;
    private static final int STATUS_CODE = 58;
    private static final int GOOGLE_PROMO_STATE = 59;
    private static final int LANGUAGE_DIALOG_STATUS = 60;
    private static final int HOMESCREEN_STATE = 61;
    private static final int PRELOAD = 62;
    private static final int RATE_STATE = 63;
    private static final int FILE_STATUS = 64;
    private static final int PUSH_STATUS = 65;
    private static final int USER_STATUS = 66;
    private static final int FEED_TYPE = 67;
    private static final int PRIORITY = 68;

    public ClassFileBody() {
        super(69);
    }

    private void setCode(int index, CodedEnum value) {
        setField(index, 1, value == null ? null : Integer.valueOf(value.getCode()));
    }

    public final long getCounter(int index) {
        return getLong(index);
    }

    public final void setCounter(int index, long value) {
        set(index, value);
    }

    public final void setFlag(int index, boolean value) {
        set(index, value);
    }

    /** Field 4: false when the report found favorites syncing while sync was off in the report. */
    public final boolean isSyncEnabled() {
        return getBoolean(4, true);
    }

    public final Priority4 getPriority() {
        Integer code = getField(PRIORITY);
        return code == null ? null : Priority4.fromInt(code);
    }

    /** True when the report was made in OBML compression mode (Phase.FIRST), so it is uploaded OBML-compressed (PayloadHolder). */
    public final boolean isReady() {
        Integer code = getField(PHASE);
        return code != null && code == Phase.FIRST.getCode();
    }

    public final void setPriority(Priority4 value) { setCode(PRIORITY, value); }
    public final void setLayoutMode(LayoutMode value) { setCode(LAYOUT_MODE, value); }
    public final void setNotificationState(NotificationState value) { setCode(NOTIFICATION_STATE, value); }
    public final void setSource(Severity value) { setCode(SOURCE, value); }
    public final void setFlavor(PackageFlavor value) { setCode(FLAVOR, value); }
    public final void setLogLevel(LogLevel value) { setCode(LOG_LEVEL, value); }
    public final void setPhase(Phase value) { setCode(PHASE, value); }
    public final void setCodeKind(CodeKind value) { setCode(CODE_KIND, value); }
    public final void setStatusCode(CodedEnum value) { setCode(STATUS_CODE, value); }
    public final void setGooglePromoState(int value) { set(GOOGLE_PROMO_STATE, value); }
    public final void setLanguageDialogStatus(LanguageDialogStatus value) { setCode(LANGUAGE_DIALOG_STATUS, value); }
    public final void setHomescreenState(Kind value) { setCode(HOMESCREEN_STATE, value); }
    public final void setPreload(Priority value) { set(PRELOAD, value == null ? 0 : value.getValue()); }
    public final void setRateState(RateState value) { set(RATE_STATE, value); }
    public final void setFileStatus(CodedEnum value) { setCode(FILE_STATUS, value); }
    public final void setPushStatus(ServiceStatus value) { setCode(PUSH_STATUS, value); }
    public final void setUserStatus(CodedEnum value) { setCode(USER_STATUS, value); }
    public final void setFeedType(NewsSource value) { set(FEED_TYPE, value.value); }
}
