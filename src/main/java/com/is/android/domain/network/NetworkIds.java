/*
 * Checks whether the network id stored in Parameters for the app context equals one fixed id.
 */
package com.is.android.domain.network;

import com.is.android.ISApp;
import com.is.android.Parameters;

/**
 * Ids of the networks some rules are set for.
 */
public class NetworkIds {

    public static final int STIVO = 61;

    public static boolean isStivo() {
        return Parameters.getNetwork(ISApp.getAppContext()) == STIVO;
    }
}
