/*
 * Wraps a received push notification whose string map data carries its payload; type, request
 * count, sender fallbacks and display text are derived from that map on each call rather than
 * stored. getType resolves the "type" entry through FcmMessageType, and getIntent, hasActivity and
 * getMessage delegate to that resolved type. getImageUrl and getUserAlias prefer payload entries
 * and fall back to sender, which must then be non-null. getDate reads created as epoch
 * milliseconds and picks a relative or absolute format.
 */
package com.is.android.domain.notification;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.is.android.R;
import com.is.android.domain.user.User;
import com.is.android.infrastructure.fcm.FcmMessageType;
import com.is.android.tools.date.DateTools;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class Notification {

    public String id;
    public long created;
    public boolean read;
    public Map<String, String> data;
    public User sender;


    public FcmMessageType getType() {
        return FcmMessageType.fromEnum(data.get("type"));
    }

    public Intent getIntent(Context context) {
        return getType().getIntent(context, data);
    }

    public boolean hasActivity() {
        return getType().hasActivity();
    }

    public User getSender() {
        return sender;
    }

    /**
     * A missing "nbRequests" entry counts as 0, while a non-numeric value makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getNbRequests() {
        String nb = data.get("nbRequests");
        return nb == null ? 0 : Integer.parseInt(nb);
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return this.read;
    }

    public String getFrom() {
        return data.get("from");
    }

    /**
     * containsKey is used rather than a null check, so a key present with a null value returns
     * null instead of falling back to the sender.
     */
    public String getImageUrl() {
        if (data.containsKey("userimageurl")) {
            return data.get("userimageurl");
        } else {
            return getSender().getImageUrl();
        }
    }

    public String getUserAlias() {
        if(data.containsKey("useralias")) {
            return data.get("useralias");
        }
        else {
            return getSender().getAlias();
        }
    }

    public String getTo() {
        return data.get("to");
    }

    /**
     * Types whose resource id is R.string.nothing yield null, so callers must handle a null
     * message.
     */
    public String getMessage(Context context) {

        String message = null;

        // A positive count selects a plural resource with alias and count as format arguments; for
        // example nbRequests "3" gives quantity 3 and arguments (alias, 3), otherwise a plain
        // string gets only the alias.
        if(getNbRequests() > 0) {
            if(getType().getMessageNotificationId() != R.string.nothing)
                message = context.getResources().getQuantityString(getType().getMessageNotificationId(), getNbRequests(), getUserAlias(), getNbRequests());
        }
        else {
            if(getType().getMessageNotificationId() != R.string.nothing)
                message = context.getResources().getString(getType().getMessageNotificationId(), getUserAlias());
        }

        return message;
    }

    public String getDate(Context context)  {

        // Timestamps from today show relative time, and older ones use a 24-hour or 12-hour
        // pattern chosen from the device setting, formatted in the default locale.
        if (DateUtils.isToday(created)) { // Today
            return DateTools.getFormattedTimeAgo(created, context);
        } else {
            String pattern;
            if (DateFormat.is24HourFormat(context)) {
                pattern = context.getString(R.string.notification_date_time_format_24_hours);
            } else {
                pattern = context.getString(R.string.notification_date_time_format_12_hours);
            }
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(created);
        }

    }

    /**
     * Shallow copy of the given notification
     */
    public Notification copy(Notification copy) {
        // The argument, not the receiver, is the source; the data map and sender are shared by
        // reference, so edits to one copy's map show in the other.
        Notification n = new Notification();
        n.id = copy.id;
        n.created = copy.created;
        n.read = copy.read;
        n.data = copy.data;
        n.sender = copy.sender;
        return n;
    }
}
