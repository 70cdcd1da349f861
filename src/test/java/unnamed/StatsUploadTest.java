package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The usage report upload: how the server's answer and transport failures become the result the session is closed with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsUploadTest {

    private static BinaryUploadRequest upload(String reportId) {
        RecordMessage report = new RecordFactory(null).build();
        report.setString(0, reportId);
        return new BinaryUploadRequest(new PayloadHolder(true, report, (byte) 0));
    }

    private static void answer(BinaryUploadRequest request, int status, String body) throws Exception {
        request.deliver(new HttpHeaders(status, Collections.emptyMap(), body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void theServerMustEchoTheReportId() throws Exception {
        BinaryUploadRequest accepted = upload("report-1");
        answer(accepted, 200, "report-1");
        assertEquals(-5, accepted.result);
        assertEquals(0, accepted.done.getCount());

        BinaryUploadRequest garbled = upload("report-1");
        answer(garbled, 200, "something else");
        assertEquals(-1, garbled.result);
    }

    @Test
    public void anErrorStatusIsTheResult() throws Exception {
        BinaryUploadRequest request = upload("report-2");
        answer(request, 503, "");
        assertEquals(503, request.result);
        assertEquals(0, request.done.getCount());
    }

    @Test
    public void aTimeoutIsNotRetriedAndReportsMinusThree() {
        BinaryUploadRequest request = upload("report-3");
        assertFalse(request.canRetry(FailureType.TIMEOUT));
        request.fail(true, "Timeout");
        assertEquals(-3, request.result);
        assertEquals(0, request.done.getCount());
    }
}
