/*
 * A transit line record holding twelve nullable values, including ids, names, a mode, a
 * subnetwork, colours, mobility facilities, a schedule search mode and an external id. Values come
 * in through the full constructor or setters, and there is no logic beyond storing them.
 * writeToParcel writes each value with writeValue, and CREATOR reads them back in exactly the same
 * order into a new instance. Adding or reordering a field therefore needs matching edits in both
 * places. Unlike the other types shown, it extends no Place, so these twelve values are the whole
 * parcel payload.
 */
package com.is.android.domain.network.location.enhancedplaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.network.SubNetwork;
import com.is.android.domain.network.location.line.LineMobilityfacility;

public class Line implements Parcelable {

    /**
     * Every field is a nullable reference and nothing here validates it, so getters can return
     * null for any value left unset.
     */
    private String operatorId;
    private String id;
    private String sName;
    private String lName;
    private String ttsName;
    private String mode;
    private SubNetwork subNetwork;
    /**
     * Both colours are kept as raw strings, and no format is checked here.
     */
    private String color;
    private String textColor;
    private LineMobilityfacility mobilityFacilities;
    private String scheduleSearchMode;
    private String extId1;

    public Line() {
    }

    /**
     * The parameters follow the same order as writeToParcel, which makes it easy to check that
     * both stay aligned when a field is added.
     */
    public Line(String operatorId, String id, String sName, String lName, String ttsName, String mode, SubNetwork subNetwork, String color, String textColor, LineMobilityfacility mobilityFacilities, String scheduleSearchMode, String extId1) {
        super();
        this.operatorId = operatorId;
        this.id = id;
        this.sName = sName;
        this.lName = lName;
        this.ttsName = ttsName;
        this.mode = mode;
        this.subNetwork = subNetwork;
        this.color = color;
        this.textColor = textColor;
        this.mobilityFacilities = mobilityFacilities;
        this.scheduleSearchMode = scheduleSearchMode;
        this.extId1 = extId1;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getLName() {
        return lName;
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public String getTtsName() {
        return ttsName;
    }

    public void setTtsName(String ttsName) {
        this.ttsName = ttsName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public SubNetwork getSubNetwork() {
        return subNetwork;
    }

    public void setSubNetwork(SubNetwork subNetwork) {
        this.subNetwork = subNetwork;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public LineMobilityfacility getMobilityFacilities() {
        return mobilityFacilities;
    }

    public void setMobilityFacilities(LineMobilityfacility mobilityFacilities) {
        this.mobilityFacilities = mobilityFacilities;
    }

    public String getScheduleSearchMode() {
        return scheduleSearchMode;
    }

    public void setScheduleSearchMode(String scheduleSearchMode) {
        this.scheduleSearchMode = scheduleSearchMode;
    }

    public String getExtId1() {
        return extId1;
    }

    public void setExtId1(String extId1) {
        this.extId1 = extId1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so null entries are preserved and read
        // back as null rather than shifting later values.
        dest.writeValue(operatorId);
        dest.writeValue(id);
        dest.writeValue(sName);
        dest.writeValue(lName);
        dest.writeValue(ttsName);
        dest.writeValue(mode);
        dest.writeValue(subNetwork);
        dest.writeValue(color);
        dest.writeValue(textColor);
        dest.writeValue(mobilityFacilities);
        dest.writeValue(scheduleSearchMode);
        dest.writeValue(extId1);
    }

    public static final Creator<Line> CREATOR = new Creator<Line>() {

        @Override
        public Line createFromParcel(Parcel in) {
            // Fields are assigned directly on a no-arg instance, so setters are not invoked during
            // unparcelling.
            Line instance = new Line();
            instance.operatorId = ((String) in.readValue((String.class.getClassLoader())));
            instance.id = ((String) in.readValue((String.class.getClassLoader())));
            instance.sName = ((String) in.readValue((String.class.getClassLoader())));
            instance.lName = ((String) in.readValue((String.class.getClassLoader())));
            instance.ttsName = ((String) in.readValue((String.class.getClassLoader())));
            instance.mode = ((String) in.readValue((String.class.getClassLoader())));
            // SubNetwork and LineMobilityfacility are read with their own class loaders; they must
            // be types writeValue can write, or writeToParcel throws before reading is ever
            // reached.
            instance.subNetwork = ((SubNetwork) in.readValue((SubNetwork.class.getClassLoader())));
            instance.color = ((String) in.readValue((String.class.getClassLoader())));
            instance.textColor = ((String) in.readValue((String.class.getClassLoader())));
            instance.mobilityFacilities = ((LineMobilityfacility) in.readValue((LineMobilityfacility.class.getClassLoader())));
            instance.scheduleSearchMode = ((String) in.readValue((String.class.getClassLoader())));
            // extId1 is the last value written, so it must remain the last value read; any value
            // added after it must be appended at the end of both methods.
            instance.extId1 = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        @Override
        public Line[] newArray(int size) {
            return (new Line[size]);
        }

    }

            ;

}
