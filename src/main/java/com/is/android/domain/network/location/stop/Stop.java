/*
 * Models a transit stop on top of Place, adding a realtime value, an optional schedule list,
 * wheelchair and elevator status strings, a guiding progress status and an estimated duration.
 * Gson annotations map the JSON keys, and several alternate keys are accepted for wheelchair
 * boarding. The object moves between Android components as a Parcelable. writeToParcel appends
 * these fields after Place's own, and the Parcel constructor reads them back in exactly the same
 * order; subclasses extend both by appending their fields after calling super. Accessibility
 * strings are turned into drawable ids or spannable icons for display.
 */
package com.is.android.domain.network.location.stop;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calberio.repository.journey.data.model.Schedule;
import com.is.android.R;
import com.is.android.domain.network.location.Place;
import com.is.android.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

public class Stop extends Place {
	
	/**
	 * The three guiding states are plain ints 0, 1 and 2, carried through the parcel with
	 * writeInt.
	 */
	public static final int GUIDING_ROADMAP_STATUS_STOP_NOT_REACHED = 0;
	public static final int GUIDING_ROADMAP_STATUS_STOP_INSIDE = 1;
	public static final int GUIDING_ROADMAP_STATUS_STOP_REACHED = 2;

	/**
	 * A new Stop starts at 0 (not reached). Apart from parceling, only setGuidingRoadMapStatus
	 * changes it.
	 */
	private int guidingRoadMapStatus = GUIDING_ROADMAP_STATUS_STOP_NOT_REACHED;
    @Expose
    @SerializedName(value = "realtime")
    private long realtime;

	@SerializedName(value = "schedules")
	private List<Schedule> schedules;

    @Expose
    @SerializedName(value = "wheelchairboarding", alternate = {"haswheelchair", "wheelchairs", "wheelchair"})
    protected String wheelchairboarding;

    @JsonProperty("haselevator")
    @Expose
    @SerializedName(value = "haselevator")
    private String haselevator;
    private int estimatedDuration;

	public Stop(){}

	/**
	 * super(in) first consumes Place's data, then this reads fields in the same order
	 * writeToParcel writes them. Any change in one must be mirrored in the other, or every later
	 * field is misread.
	 */
	protected Stop(Parcel in) {
		super(in);
		this.realtime = in.readLong();
		// A marker byte of 1 means a schedule list follows. A 0 means the list was null when
		// written, so null and an empty list stay distinct after the round trip.
		if (in.readByte() == 0x01) {
			this.schedules = new ArrayList<>();
			in.readList(this.schedules, Schedule.class.getClassLoader());
		} else {
			this.schedules = null;
		}
		this.wheelchairboarding = in.readString();
		this.haselevator = in.readString();
		this.guidingRoadMapStatus = in.readInt();
		this.estimatedDuration = in.readInt();
	}

	public static final Parcelable.Creator<Stop> CREATOR = new Parcelable.Creator<Stop>() {
		@Override
		public Stop createFromParcel(Parcel source) {
			return new Stop(source);
		}

		@Override
		public Stop[] newArray(int size) {
			return new Stop[size];
		}
	};

	public void setGuidingRoadMapStatus(int guidingRoadMapStatus) {
		this.guidingRoadMapStatus = guidingRoadMapStatus;
	}

	public int getGuidingRoadMapStatus() {
		return this.guidingRoadMapStatus;
	}

	public void setRealtime(long realtime) {
		this.realtime = realtime;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	public long getRealtime() {
        return realtime;
    }

    public void setRealtime(Long realtime) {
        this.realtime = realtime;
    }

    public String getWheelchairboarding() {
        return wheelchairboarding;
    }

    public void setWheelchairboarding(String wheelchairboarding) {
        this.wheelchairboarding = wheelchairboarding;
    }

    public String getElevator() {
        return haselevator;
    }

    /**
     * True only for the exact value AVAILABLE_REALTIME; null or any other status gives false.
     */
    public boolean hasElevatorRealTimeOnStop(){
    	return getElevator() != null && getElevator().equals("AVAILABLE_REALTIME");
    }

    public void setHaselevator(String haselevator) {
        this.haselevator = haselevator;
    }

    /**
     * Falls back to the name when the city is null or empty. For example, a stop with a blank city
     * and the name Gare returns Gare.
     */
    public String getCityOrName() {
        return StringTools.isEmpty(getCity()) ? getName() : getCity();
    }

	/**
	 * Maps the wheelchair boarding value to a drawable id. Null, empty or any value other than the
	 * four handled ones yields -1, meaning no icon.
	 */
	public int getAccessibilityInfoResourceId() {
		if (this.wheelchairboarding != null && !TextUtils.isEmpty(this.wheelchairboarding)) {
			switch (this.wheelchairboarding) {
				case "YES":
					return R.drawable.ic_route_wheelchair;
				case "WITH_RESERVATION":
					return R.drawable.ic_route_wheelchair_assist_2;
				case "WITH_ASSISTANCE":
					return R.drawable.ic_route_wheelchair_assist;
				case "PARTIAL":
					return R.drawable.ic_route_wheelchair_partial;
			}
		}
		return -1;
	}

    /**
     * Only YES produces an icon, turned into a spannable via StringTools. Every other value,
     * including the reservation, assistance and partial ones that getAccessibilityInfoResourceId
     * handles, returns an empty string.
     */
    public CharSequence getAccessibilityInfoAsText() {
        CharSequence accessibilityText = "";
        if (!TextUtils.isEmpty(this.wheelchairboarding)) {
            int accessibilityId = -1;
            if (this.wheelchairboarding.equals("YES")) {
                accessibilityId = R.drawable.ic_route_wheelchair;
            }
            if (accessibilityId != -1) {
                accessibilityText = StringTools.getIconAsSpannableString(accessibilityId);

            }
        }
        return accessibilityText;
    }

	public List<Schedule> getSchedules() {
		return schedules;
	}

	public void setSchedules(List<Schedule> schedules) {
		this.schedules = schedules;
	}

	public int getEstimatedDuration() {
		return estimatedDuration;
	}

	public void setEstimatedDuration(int estimatedDuration) {
		this.estimatedDuration = estimatedDuration;
	}

	@Override
	public String toString() {
		return "Stop{" +
				"city='" + getCity() + '\'' +
				"newCity='" + getNewcity() + '\'' +
				"name='" + getName() + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.realtime);
		// The presence byte lets the reader tell a null list apart from a written one.
		if (schedules == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(this.schedules);
		}
		dest.writeString(this.wheelchairboarding);
		dest.writeString(this.haselevator);
		dest.writeInt(this.guidingRoadMapStatus);
		dest.writeInt(this.estimatedDuration);
	}
}
