/*
 * Carries one journey search result: the journeys, error code and messages, a count and paging
 * dates, filled by Gson (and Jackson for the from and to stops) and passed between Android
 * components as a Parcelable. setJourneys keeps journeycount equal to the list size,
 * setJourneyType copies the type onto each journey, and isValid reads both the message and the
 * count. The Parcel constructor reads fields in exactly the order writeToParcel writes them, with
 * a 0x00 or 0x01 marker byte before each nullable Long and list. journeysId, from and to are not
 * part of the Parcel form, so they come back null after a round trip.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.is.android.data.remote.exception.ErrorResponse;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.domain.trip.results.Journey;

import java.util.ArrayList;
import java.util.List;

public class JourneysReponse implements Parcelable {

    /**
     * Set only by deserialization; it has a getter but no setter.
     */
    @SerializedName("journeys_id")
    private String journeysId;

    @JsonProperty("from")
    @SerializedName("from")
    private StopPoint from;

    @JsonProperty("to")
    @SerializedName("to")
    private StopPoint to;


    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Boxed so it can be null; isValid unboxes it, so a null count throws a NullPointerException
     * there.
     */
    @SerializedName("journeycount")
    private Long journeycount;
    @SerializedName("errorcode")
    private Long errorcode;
    @SerializedName("errormessagefr")
    private String errormessagefr;

    @SerializedName("errors")
    private List<ErrorResponse> errors = new ArrayList<>();

    @SerializedName("journeys")
    private List<Journey> journeys = new ArrayList<>();

    @SerializedName("journeyType")
    private int journeyType;

    @SerializedName("previousArrivalDate")
    private String previousArrivalDate;

    @SerializedName("nextStartDate")
    private String nextStartDate;


    public JourneysReponse() {
    }

    protected JourneysReponse(Parcel in) {
        this.timestamp = in.readString();
        // A 0x00 marker means the Long was written as null; any other marker means the long value
        // follows.
        this.journeycount = in.readByte() == 0x00 ? null : in.readLong();
        this.errorcode = in.readByte() == 0x00 ? null : in.readLong();
        this.errormessagefr = in.readString();
        // Only a 0x01 marker means a list follows; otherwise the list stays null, matching a null
        // list on write.
        if (in.readByte() == 0x01) {
            this.journeys = new ArrayList<Journey>();
            in.readList(this.journeys, Journey.class.getClassLoader());
        } else {
            this.journeys = null;
        }
        if (in.readByte() == 0x01) {
            this.errors = new ArrayList<ErrorResponse>();
            in.readList(this.errors, ErrorResponse.class.getClassLoader());
        } else {
            this.errors = null;
        }
        this.journeyType = in.readInt();
        this.previousArrivalDate = in.readString();
        this.nextStartDate = in.readString();
    }

    /**
     * Copies the scalar fields and clones the journey list, so adding or removing journeys on the
     * copy leaves raw's list as it was while the Journey objects stay shared. An empty timestamp
     * becomes null. errors, journeyType, journeysId, from, to and the paging dates are not copied
     * and keep their defaults (an empty errors list, type 0). The cast requires raw's journey list
     * to be a non-null ArrayList; a null raw leaves every field at its default.
     */
    public JourneysReponse(JourneysReponse raw) {
        if (raw != null) {
            this.timestamp = !TextUtils.isEmpty(raw.timestamp) ? raw.timestamp : null;
            this.journeycount = raw.journeycount;
            this.errorcode = raw.errorcode;
            this.errormessagefr = raw.errormessagefr;
            // Shallow copy of the journey list
            this.journeys = (ArrayList) ((ArrayList) raw.getJourneys()).clone();
        }
    }

    /**
     * Only journeys present now receive the type; a list set later through setJourneys does not,
     * so set the list first.
     */
    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
        // Push the property on the result too
        if (this.journeys != null) {
            for (Journey journey : this.journeys) {
                journey.setJourneyType(journeyType);
            }
        }
    }

    public int getJourneyType() {
        return journeyType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Long getJourneycount() {
        return journeycount;
    }

    public void setJourneycount(Long journeycount) {
        this.journeycount = journeycount;
    }

    public Long getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(Long errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormessagefr() {
        return errormessagefr;
    }

    public void setErrormessagefr(String errormessagefr) {
        this.errormessagefr = errormessagefr;
    }

    public List<ErrorResponse> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorResponse> errors) {
        this.errors = errors;
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }

    public List<Journey> getJourneys() {
        return journeys;
    }

    public void setJourneys(List<Journey> journeys) {
        // A null list gives a count of 0; a list of three journeys gives 3.
        this.journeys = journeys;
        // Keep the count in sync with the list
        this.journeycount = Long.valueOf(this.journeys == null ? 0 : this.journeys.size());
    }

    /**
     * True only when there is no French error message (null or empty) and the count is above zero:
     * a null message with a count of 2 gives true, and a count of 0 gives false.
     */
    public boolean isValid() {
        return TextUtils.isEmpty(getErrormessagefr()) && getJourneycount() > 0;
    }

    public String getPreviousArrivalDate() {
        return previousArrivalDate;
    }

    public String getNextStartDate() {
        return nextStartDate;
    }

    /**
     * Wraps a single journey in a new response; setJourneys then sets the count from the
     * one-element list, which is 1 as well.
     */
    public static JourneysReponse newJourney(Journey journey) {
        JourneysReponse journeysReponse = new JourneysReponse();
        ArrayList<Journey> journeys = new ArrayList<Journey>();
        journeys.add(journey);
        journeysReponse.setJourneycount(1L);
        journeysReponse.setJourneys(journeys);
        return journeysReponse;
    }

    public StopPoint getFrom() {
        return from;
    }

    public void setFrom(StopPoint from) {
        this.from = from;
    }

    public StopPoint getTo() {
        return to;
    }

    public void setTo(StopPoint to) {
        this.to = to;
    }

    public String getJourneysId() {
        return journeysId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field by field: timestamp, count, error
        // code, message, journeys, errors, type, then the two dates.
        dest.writeString(this.timestamp);
        if (this.journeycount == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(this.journeycount);
        }
        if (this.errorcode == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(this.errorcode);
        }
        dest.writeString(this.errormessagefr);
        if (this.journeys == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            // writeList stores each element with its class, so readList can rebuild it with the
            // class loader passed on the read side.
            dest.writeList(this.journeys);
        }
        if (this.errors == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.errors);
        }
        dest.writeInt(this.journeyType);
        dest.writeString(this.previousArrivalDate);
        dest.writeString(this.nextStartDate);
    }

    public static final Parcelable.Creator<JourneysReponse> CREATOR = new Parcelable.Creator<JourneysReponse>() {
        @Override
        public JourneysReponse createFromParcel(Parcel source) {
            return new JourneysReponse(source);
        }

        @Override
        public JourneysReponse[] newArray(int size) {
            return new JourneysReponse[size];
        }
    };
}
