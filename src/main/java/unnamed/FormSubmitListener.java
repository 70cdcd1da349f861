package unnamed;

import java.util.List;

/**
 * Receives the reasons the user picked, or null when the form was cancelled.
 */
public interface FormSubmitListener {
    void submit(List<FeedbackReason> items);
}
