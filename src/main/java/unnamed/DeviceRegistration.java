/*
 * A value holding a device id, a feed host and an optional FCM token. Equality covers all three
 * fields, and a JSON codec is attached.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

final class DeviceRegistration
{
    static final JsonCodec<DeviceRegistration> JSON_CODEC = new DeviceRegistrationCodec();
    public final String deviceId;
    public final String feedHost;
    /**
     * May be null, unlike the other two fields, which checkNotNull guards.
     */
    public final String fcmToken;

    DeviceRegistration(String deviceId, String feedHost, String fcmToken)
    {
        this.deviceId = AppUtils.checkNotNull(deviceId);
        this.feedHost = AppUtils.checkNotNull(feedHost);
        this.fcmToken = fcmToken;
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean equal = true;
        if (this != other)
        {
            if (!(other instanceof DeviceRegistration))
            {
                equal = false;
            }
            else
            {
                DeviceRegistration registration = (DeviceRegistration)other;
                // TextUtils.equals treats two nulls as equal, so two registrations without a token
                // still match when the other fields agree.
                if ((!TextUtils.equals(this.deviceId, registration.deviceId)) || (!TextUtils.equals(this.feedHost, registration.feedHost)) || (!TextUtils.equals(this.fcmToken, registration.fcmToken)))
                    equal = false;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode()
    {
        Object[] values = new Object[3];
        values[0] = this.deviceId;
        values[1] = this.feedHost;
        values[2] = this.fcmToken;
        // Arrays.hashCode accepts null elements, so a null token hashes without error and stays
        // consistent with equals.
        return Arrays.hashCode(values);
    }
}
