/*
 * Serializable name holder; with no setter, name stays null unless deserialization fills it.
 */
package com.is.android.views.communities;

import java.io.Serializable;

/**
 * A community of ride-sharing users.
 */
public class Community implements Serializable {
    private String name;

    public Community() {
    }

    public String getName() {
        return name;
    }
}
