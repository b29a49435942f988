/*
 * Ride-sharing request between this user and another user, parceled between Android components. An
 * instance is built empty, from a Parcel, or from a UserJourney plus a new status. The UserJourney
 * path copies the route, price and currency and marks the request as created by the other side.
 * The predicates group RequestStatus strings into accepted, in-progress, pending and must-answer
 * states, and the payment predicates build on one another: paidWithWallet needs hasPaymentModes,
 * which needs the request not to be free.
 */
package com.is.android.domain.ridesharing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringDef;

import com.is.android.domain.network.ISPosition;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.payment.Payment;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.domain.user.User;
import com.is.android.tools.StringTools;
import com.is.android.tools.date.DateTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Request implements Parcelable {

    public Request() {
    }

    /**
     * @param in     the [userJourney]
     * @param status the new status of the request
     */
    public Request(UserJourney in, @RequestStatus.Def String status) {
        // Reuses the journey's id as the request id; the three user-journey ids, the rating flags
        // and both detours stay at their defaults.
        this.id = in.getId();
        this.status = status;
        this.from = in.getFrom();
        this.to = in.getTo();

        // A new Payment gets only price and currency here, so any payment mode depends on
        // Payment's own defaults.
        Payment payment = new Payment();
        payment.setPrice(in.getPrice());
        payment.setCurrency(in.getCurrency());
        this.payment = payment;

        // The request comes from another user's journey, so it is never ours. For example, with
        // status PENDING, requestMustBeAnswered returns true.
        this.createdbyme = false;
        this.otheruser = in.getUser();
        this.otheruserposition = in.getPosition();
        this.departuredatetime = in.getDepartureDateTimeIso8601();
        this.userJourney = in;
    }

    private String id;
    private String status;
    private Stop from;
    private Stop to;
    private Payment payment;
    private String fromuserjourneyid;
    private String touserjourneyid;
    private String otheruserjourneyid;
    private User otheruser;
    private ISPosition otheruserposition;
    private boolean hasrated;
    private boolean otheruserhasrated;
    private boolean createdbyme;
    private Detour fromdetour;
    private Detour todetour;
    private String departuredatetime;

    public String getOtheruserjourneyid() {
        return otheruserjourneyid;
    }

    public boolean isCreatedbyme() {
        return createdbyme;
    }

    public String getFromuserjourneyid() {
        return fromuserjourneyid;
    }

    public String getTouserjourneyid() {
        return touserjourneyid;
    }

    public ISPosition getOtheruserposition() {
        return otheruserposition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Stop getFrom() {
        return from;
    }

    public void setFrom(Stop from) {
        this.from = from;
    }

    public Stop getTo() {
        return to;
    }

    public void setTo(Stop to) {
        this.to = to;
    }

    /**
     * True only once at least one party is picked up; ACCEPTED alone does not count as in
     * progress.
     */
    public boolean rideIsInProgress() {
        return status.equals(RequestStatus.BOTH_PICKED_UP) || status.equals(RequestStatus.DRIVER_PICKED_UP) || status.equals(RequestStatus.PASSENGER_PICKED_UP);
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    /**
     * Requires a payment with a mode and a positive price; a free ride never reports payment modes
     * even when a mode is set.
     */
    public boolean hasPaymentModes() {
        return getPayment() != null && getPayment().getPaymentmode() != null && !isFree();
    }

    /**
     * Any price of zero or below counts as free, for example 0 or -1. With no payment at all, the
     * request is not free.
     */
    public boolean isFree() {
        return getPayment() != null && getPayment().getPrice() <= 0;
    }

    /**
     * Short-circuits, so getPayment() is dereferenced only after hasPaymentModes has confirmed it
     * is non-null.
     */
    public boolean paidWithWallet() {
        return hasPaymentModes() && getPayment().paidWithWallet();
    }

    public boolean isRefunded() {
        return payment.isRefunded();
    }

    public boolean hasBeenRated() {
        return hasrated;
    }

    /**
     * Only requests made by the other user in PENDING or DYNAMIC state need an answer from this
     * user.
     */
    public boolean requestMustBeAnswered() {
        return ((getStatus().equals(RequestStatus.PENDING) || getStatus().equals(RequestStatus.DYNAMIC)) && !createdbyme);
    }

    public User getOtherUser() {
        // Never returns null: a missing other user is replaced by User.emptyUser(), so callers can
        // read fields without checking.
        return this.otheruser != null ? this.otheruser : User.emptyUser();
    }

    public String getDepartureDateTimeFormatted() {
        // Empty input gives an empty string; otherwise the ISO 8601 value is parsed and only its
        // hours part is returned via DateTools.
        if (StringTools.isEmpty(departuredatetime)) {
            return "";
        }
        else {
            return DateTools.getHours(DateTools.parseISO8601Date(departuredatetime));
        }
    }

    public boolean isAccepted() {
        // Includes every pick-up state, so any in-progress ride also counts as accepted.
        return (status.equals(RequestStatus.ACCEPTED) || status.equals(RequestStatus.DRIVER_PICKED_UP) || status.equals(RequestStatus.PASSENGER_PICKED_UP) || status.equals(RequestStatus.BOTH_PICKED_UP));
    }

    public boolean isPending() {
        return status.equals(RequestStatus.PENDING);
    }

    private UserJourney userJourney;

    public void setUserJourney(UserJourney userJourney) {
        this.userJourney = userJourney;
    }

    public UserJourney getUserJourney() {
        return userJourney;
    }

    public boolean notFinished() {
        // Calling equals on the constant means a null status gives true (not finished) instead of
        // throwing.
        return !RequestStatus.COMPLETED.equals(status);
    }

    public Detour getTodetour() {
        return todetour;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field by field, because values are read
        // back by position.
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeParcelable(this.payment, flags);
        dest.writeString(this.fromuserjourneyid);
        dest.writeString(this.touserjourneyid);
        dest.writeString(this.otheruserjourneyid);
        dest.writeParcelable(this.otheruser, flags);
        dest.writeParcelable(this.otheruserposition, flags);
        // Booleans travel as single bytes, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.hasrated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.otheruserhasrated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.createdbyme ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.fromdetour, flags);
        dest.writeParcelable(this.todetour, flags);
        dest.writeString(this.departuredatetime);
        dest.writeParcelable(this.userJourney, flags);
    }

    protected Request(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        // Each nested Parcelable is read with its own class's loader so the Parcel can find that
        // type's CREATOR.
        this.from = in.readParcelable(Stop.class.getClassLoader());
        this.to = in.readParcelable(Stop.class.getClassLoader());
        this.payment = in.readParcelable(Payment.class.getClassLoader());
        this.fromuserjourneyid = in.readString();
        this.touserjourneyid = in.readString();
        this.otheruserjourneyid = in.readString();
        this.otheruser = in.readParcelable(User.class.getClassLoader());
        this.otheruserposition = in.readParcelable(ISPosition.class.getClassLoader());
        this.hasrated = in.readByte() != 0;
        this.otheruserhasrated = in.readByte() != 0;
        this.createdbyme = in.readByte() != 0;
        this.fromdetour = in.readParcelable(Detour.class.getClassLoader());
        this.todetour = in.readParcelable(Detour.class.getClassLoader());
        this.departuredatetime = in.readString();
        this.userJourney = in.readParcelable(UserJourney.class.getClassLoader());
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel source) {
            return new Request(source);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    /**
     * Allowed request status strings. Def lets lint check parameters annotated with it; with
     * SOURCE retention it is gone at runtime, so any string can still reach setStatus.
     */
    public static class RequestStatus {

        @StringDef({
                PENDING, DYNAMIC, ACCEPTED, REFUSED, DRIVER_PICKED_UP, PASSENGER_PICKED_UP, BOTH_PICKED_UP, CANCELED, COMPLETED
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Def {
        }

        public static final String PENDING = "PENDING"; //Must be answered
        public static final String DYNAMIC = "DYNAMIC"; //Must be answered
        public static final String ACCEPTED = "ACCEPTED"; //the request has been accepted
        public static final String REFUSED = "REFUSED"; //the request has been refused
        public static final String DRIVER_PICKED_UP = "DRIVER_PICKED_UP";
        public static final String PASSENGER_PICKED_UP = "PASSENGER_PICKED_UP";
        public static final String BOTH_PICKED_UP = "BOTH_PICKED_UP"; //the driver is driving
        public static final String CANCELED = "CANCELED"; //the request has been canceled
        public static final String COMPLETED = "COMPLETED"; //the request is over
    }
}
