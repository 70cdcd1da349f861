package unnamed;

import java.util.List;

/** Told the reasons the user picked in a section of the negative feedback sheet. */
public interface ReasonListener {
    void onReasons(List<FeedbackTag> reasons);
}
