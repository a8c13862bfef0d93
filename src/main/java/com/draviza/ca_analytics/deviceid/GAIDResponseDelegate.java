/*
 * A callback pair for an advertising id lookup. failure still carries a device id.
 */
package com.draviza.ca_analytics.deviceid;

public interface GAIDResponseDelegate {

    void success(String advertisingId);

    void failure(String uniqueDeviceId);
}
