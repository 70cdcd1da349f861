/*
 * Shows the outcome of a report as a toast built from the result's message resource, with a
 * duration value of 2500.
 */
package unnamed;

final class SubmitCallback implements ReportCallback
{

    final SubmitClickListener owner;

    SubmitCallback(SubmitClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onReportResult(ReportResult result)
    {
        ToastMessage.make(AppServices.getAppContext(), result.messageResId, 2500).show(false);
    }

}
