/*
 * Holds a message made of an id and a list of paragraphs, filled from JSON through Gson's exposed
 * fields and passed between Android components as a Parcelable.
 */
package com.is.android.domain.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GenericInfo implements Parcelable {
    @Expose
    private int id;
    @Expose
    private List<GenericParagraph> sections = new ArrayList<>();

    public GenericInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, id then sections, so changing
     * one order without the other corrupts the data. Each paragraph is rebuilt through its own
     * CREATOR.
     */
    protected GenericInfo(Parcel in) {
        this.id = in.readInt();
        this.sections = in.createTypedArrayList(GenericParagraph.CREATOR);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<GenericParagraph> getSections() {
        return sections;
    }

    public void setSections(List<GenericParagraph> sections) {
        this.sections = sections;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeTypedList(this.sections);
    }

    /**
     * Used by Android to recreate instances and arrays from a parcel.
     */
    public static final Creator<GenericInfo> CREATOR = new Creator<GenericInfo>() {
        @Override
        public GenericInfo createFromParcel(Parcel source) {
            return new GenericInfo(source);
        }

        @Override
        public GenericInfo[] newArray(int size) {
            return new GenericInfo[size];
        }
    };
}
