/*
 * Describes one paragraph of a message: an id, a title and a list of sentence lines. It is filled
 * from JSON via Gson and carried across components as a Parcelable, and getText joins the lines
 * into one display string.
 */
package com.is.android.domain.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GenericParagraph implements Parcelable {
    @Expose
    private int id;

    @Expose
    private String title;

    @Expose
    private List<GenericSentence> lines = new ArrayList<>();

    public GenericParagraph() {
    }

    /**
     * The field order here must match writeToParcel: id, then title, then the sentence list
     * rebuilt via GenericSentence.CREATOR.
     */
    protected GenericParagraph(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.lines = in.createTypedArrayList(GenericSentence.CREATOR);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GenericSentence> getLines() {
        return lines;
    }

    public void setLines(List<GenericSentence> lines) {
        this.lines = lines;
    }

    /**
     * Each line is followed by a blank line, so lines "A" and "B" give "A\n\nB\n\n", trailing
     * separator included. An empty list gives an empty string.
     */
    public String getText() {
        final StringBuilder builder = new StringBuilder();
        for(GenericSentence sentence : lines) {
            builder.append(sentence.getLine()).append("\n\n");
        }
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(this.lines);
    }

    /**
     * Lets Android rebuild paragraphs, including those nested inside a GenericInfo parcel.
     */
    public static final Creator<GenericParagraph> CREATOR = new Creator<GenericParagraph>() {
        @Override
        public GenericParagraph createFromParcel(Parcel source) {
            return new GenericParagraph(source);
        }

        @Override
        public GenericParagraph[] newArray(int size) {
            return new GenericParagraph[size];
        }
    };
}
