/*
 * Holds one turn-by-turn step, read from JSON through Jackson property names: distance, duration,
 * start and end coordinates, instruction text and an icon code. Two methods turn that data into
 * display values. getInstructionFormattedWithDistance builds the styled text. getIconResId maps
 * the icon code to a drawable resource. The class is Parcelable, and writeToParcel and the Parcel
 * constructor process the eight fields in the same order.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.is.android.R;
import com.is.android.views.roadmapv2.Makeup;

public class Indication implements Parcelable {

	/**
	 * distance is a boxed Long and may be null. The other numbers are primitives that default to
	 * 0.
	 */
	private Long distance;
	private double duration;

	@JsonProperty("lat_start")
	private double latStart;
	@JsonProperty("lon_start")
	private double lonStart;

	@JsonProperty("lat_end")
	private double latEnd;
	@JsonProperty("lon_end")
	private double lonEnd;

	private String instruction;

	private String icon;

	public Long getDistance() {
		return distance;
	}

	public void setDistance(Long distance) {
		this.distance = distance;
	}

	/**
	 * Boxes the primitive, so the result is never null. The Double setters unbox, so passing null
	 * throws a NullPointerException.
	 */
	public Double getDuration() {
		return duration;
	}

	public void setDuration(Double duration) {
		this.duration = duration;
	}

	public Double getLatStart() {
		return latStart;
	}

	public void setLatStart(Double latStart) {
		this.latStart = latStart;
	}

	public Double getLonStart() {
		return lonStart;
	}

	public void setLonStart(Double lonStart) {
		this.lonStart = lonStart;
	}

	public Double getLatEnd() {
		return latEnd;
	}

	public void setLatEnd(Double latEnd) {
		this.latEnd = latEnd;
	}

	public Double getLonEnd() {
		return lonEnd;
	}

	public void setLonEnd(Double lonEnd) {
		this.lonEnd = lonEnd;
	}

	public String getInstruction() {
		return instruction;
	}

	/**
	 * The text depends on distance and instruction. With distance 120 and instruction "Turn left",
	 * it builds "Turn left", a newline and "120 m" with bold applied through Makeup. With a
	 * distance of 120 and an empty or null instruction it returns null. With a null or zero
	 * distance it returns the instruction as it is.
	 */
	public CharSequence getInstructionFormattedWithDistance() {
		return distance != null && distance > 0
				? !TextUtils.isEmpty(instruction)
				? Makeup.create().append(instruction).append("\n").append(distance + " m").bold().apply()
				: null
				: instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Returns 0 for a null, empty or unmatched code; Android resource ids are never 0. Most codes
	 * are matched by suffix, so "X_ROUND_ABOUT_EXIT_3" gives roundabout_3. HEAD_ON alone is
	 * matched anywhere in the string. The right, left and straight variants share a single
	 * drawable each.
	 */
	public int getIconResId() {
		if (TextUtils.isEmpty(icon)) {
			return 0;
		}
		if (icon.endsWith("UNKNOWN")) {
			return R.drawable.ic_directions_unknown;
		} else if (icon.endsWith("GO_STRAIGHT")) {
			return R.drawable.ic_directions_straight;
		} else if (icon.endsWith("TURN_SLIGHT_RIGHT")) {
			return R.drawable.ic_directions_right;
		} else if (icon.endsWith("TURN_RIGHT")) {
			return R.drawable.ic_directions_right;
		} else if (icon.endsWith("TURN_SHARP_RIGHT")) {
			return R.drawable.ic_directions_right;
		} else if (icon.endsWith("U_TURN")) {
			return R.drawable.ic_directions_uturn;
		} else if (icon.endsWith("TURN_SLIGHT_LEFT")) {
			return R.drawable.ic_directions_left;
		} else if (icon.endsWith("TURN_LEFT")) {
			return R.drawable.ic_directions_left;
		} else if (icon.endsWith("TURN_SHARP_LEFT")) {
			return R.drawable.ic_directions_left;
		} else if (icon.contains("HEAD_ON")) {
			return R.drawable.ic_directions_straight;
		} else if (icon.endsWith("ENTER_ROUND_ABOUT")) {
			return R.drawable.ic_directions_straight;
		} else if (icon.endsWith("LEAVE_ROUND_ABOUT")) {
			return R.drawable.ic_directions_straight;
		} else if (icon.endsWith("STAY_ON_ROUND_ABOUT")) {
			return R.drawable.ic_directions_straight;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_1")) {
			return R.drawable.ic_directions_roundabout_1;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_2")) {
			return R.drawable.ic_directions_roundabout_2;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_3")) {
			return R.drawable.ic_directions_roundabout_3;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_4")) {
			return R.drawable.ic_directions_roundabout_4;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_5")) {
			return R.drawable.ic_directions_roundabout_5;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_6")) {
			return R.drawable.ic_directions_roundabout_6;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_7")) {
			return R.drawable.ic_directions_roundabout_7;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_8")) {
			return R.drawable.ic_directions_roundabout_8;
		} else if (icon.endsWith("ROUND_ABOUT_EXIT_9")) {
			return R.drawable.ic_directions_roundabout_9;
		} else if (icon.endsWith("REACHED_YOUR_DESTINATION")) {
			return R.drawable.ic_directions_reached;
		} else if (icon.endsWith("REACH_VIA_LOCATION")) {
			return R.drawable.ic_directions_straight;
		} else {
			return 0;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor field by field.
		dest.writeLong(this.distance);
		dest.writeDouble(this.duration);
		dest.writeDouble(this.latStart);
		dest.writeDouble(this.lonStart);
		dest.writeDouble(this.latEnd);
		dest.writeDouble(this.lonEnd);
		dest.writeString(this.instruction);
		dest.writeString(this.icon);
	}

	public Indication() {
	}

	protected Indication(Parcel in) {
		// readLong always yields a number, so a copy rebuilt from a parcel never has a null
		// distance.
		this.distance = in.readLong();
		this.duration = in.readDouble();
		this.latStart = in.readDouble();
		this.lonStart = in.readDouble();
		this.latEnd = in.readDouble();
		this.lonEnd = in.readDouble();
		this.instruction = in.readString();
		this.icon = in.readString();
	}

	public static final Creator<Indication> CREATOR = new Creator<Indication>() {
		@Override
		public Indication createFromParcel(Parcel source) {
			return new Indication(source);
		}

		@Override
		public Indication[] newArray(int size) {
			return new Indication[size];
		}
	};

	@Override
	public String toString() {
		return "Indication{" +
				"distance=" + distance +
				", duration=" + duration +
				", instruction='" + instruction + '\'' +
				'}';
	}
}
