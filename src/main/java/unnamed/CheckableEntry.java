package unnamed;

/** A main menu entry or button with an on/off state (the night mode toggle). */
public interface CheckableEntry {
    boolean isChecked();

    void setChecked(boolean checked);
}
