/*
 * Holds a process-wide release type, which is LIVE unless code assigns another.
 */
package com.draviza.ca_analytics.debug;

public class Debug {

    public enum ReleaseType {
        LIVE, NOORI, SHEEDA
    }

    public static ReleaseType releaseType = ReleaseType.LIVE;
}
