/*
 * Maps the type string of an incoming push message to a kind, with its notification text resource
 * and whether it opens the app. fromEnum picks the kind, getMessageNotificationId gives the text
 * to show, and getIntent builds an intent that starts MainCalbeRio with the message data.
 */
package com.is.android.infrastructure.fcm;

import android.content.Context;
import android.content.Intent;

import com.is.android.R;
import com.is.android.views.MainCalbeRio;

import java.util.Map;

/**
 * The kinds of push notification the server sends, each with its message; a kind that opens the
 * app carries the notification's data to it.
 */
public enum FcmMessageType {
    /**
     * The new-request kind uses a plurals resource, so its text is read with a count; the other
     * kinds use plain strings.
     */
    RIDESHARING_NEW_REQUEST(R.plurals.notification_ridesharing_new_request, true),
    RIDESHARING_REQUEST_ACCEPTED(R.string.notification_ridesharing_request_accepted, true),
    RIDESHARING_REQUEST_REFUSED(R.string.notification_ridesharing_request_refused, true),
    /**
     * UNKNOWN is the fallback of fromEnum and opens no activity.
     */
    UNKNOWN(R.string.nothing, false);

    private final int messageNotificationId;
    private final boolean hasActivity;

    FcmMessageType(int messageNotificationId, boolean hasActivity) {
        this.messageNotificationId = messageNotificationId;
        this.hasActivity = hasActivity;
    }

    /** The kind named [type], UNKNOWN for any other. */
    public static FcmMessageType fromEnum(String type) {
        // Matches the constant name exactly, case included; a null type matches nothing and gives
        // UNKNOWN.
        for (FcmMessageType value : values()) {
            if (value.name().equals(type)) return value;
        }
        return UNKNOWN;
    }

    /**
     * Every data entry becomes a string extra under its own key; this method does not consult
     * hasActivity.
     */
    public Intent getIntent(Context context, Map<String, String> data) {
        Intent intent = new Intent(context, MainCalbeRio.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent;
    }

    public boolean hasActivity() {
        return hasActivity;
    }

    /** A plurals id for the kinds that count requests, else a string id; R.string.nothing for none. */
    public int getMessageNotificationId() {
        return messageNotificationId;
    }
}
