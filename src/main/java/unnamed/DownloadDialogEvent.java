package unnamed;

/** The download dialog closed: its kind, the action taken, whether it was confirmed, the location picked and the options (null: not shown). */
public final class DownloadDialogEvent {
    public final int kind;
    public final int action;
    public final boolean confirmed;
    public final String location;
    public final Boolean thirdOption;
    public final Boolean fourthOption;
    public final Boolean fifthOption;
    public final Boolean sixthOption;

    public DownloadDialogEvent(int kind, int action, boolean confirmed, String location, Boolean thirdOption, Boolean fourthOption, Boolean fifthOption, Boolean sixthOption) {
        this.kind = kind;
        this.action = action;
        this.confirmed = confirmed;
        this.location = location;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.sixthOption = sixthOption;
    }
}
