/*
 * Two roles, service consumer and service provider, each with a final predicate that tests this
 * constant by identity.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public enum TravellerRole implements Serializable {
    serviceConsumer, serviceProvider;

    public final boolean isServiceConsumer() {
        return this == serviceConsumer;
    }

    public final boolean isServiceProvider() {
        return this == serviceProvider;
    }
}
