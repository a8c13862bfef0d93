/*
 * An unchecked exception that carries another throwable as its cause.
 */
package com.draviza.ca_analytics.net;

public class WebbException extends RuntimeException {

    public WebbException(Throwable cause) {
        super(cause);
    }
}
