/*
 * Holds a timestamp and a list of per-line disruption groups that Gson fills and that travels as a
 * Parcelable, and offers flattened views of those groups. getAllDisruptions and
 * getFilteredDisruptions concatenate the groups' disruptions in list order into a new list on each
 * call. getAllDisruptedLines collects each group's line and, only when no group carries one, falls
 * back to a helper that derives the lines from the current disruptions. Reading and writing the
 * Parcel use the same field order.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.is.android.domain.disruptions.LineTimeSortedLinesDisruptions;
import com.is.android.domain.disruptions.LinesDisruption;
import com.is.android.domain.disruptions.LinesDisruptionsHelperKt;
import com.is.android.domain.network.location.line.Line;

import java.util.ArrayList;
import java.util.List;

public class LineTimeSortedLinesDisruptionsResponse implements Parcelable {
    public static final Creator<LineTimeSortedLinesDisruptionsResponse> CREATOR = new Creator<LineTimeSortedLinesDisruptionsResponse>() {
        @Override
        public LineTimeSortedLinesDisruptionsResponse createFromParcel(Parcel in) {
            return new LineTimeSortedLinesDisruptionsResponse(in);
        }

        @Override
        public LineTimeSortedLinesDisruptionsResponse[] newArray(int size) {
            return new LineTimeSortedLinesDisruptionsResponse[size];
        }
    };
    @Expose private String timestamp;
    /**
     * The loops below iterate this list directly, so a null list, such as one restored as null
     * from a Parcel, makes them throw.
     */
    @Expose private List<LineTimeSortedLinesDisruptions> lines = new ArrayList<>();

    public LineTimeSortedLinesDisruptionsResponse() {

    }


    /**
     * Reads the timestamp and then the typed list, the order writeToParcel uses.
     */
    protected LineTimeSortedLinesDisruptionsResponse(Parcel in) {
        this.timestamp = in.readString();
        this.lines = in.createTypedArrayList(LineTimeSortedLinesDisruptions.CREATOR);
    }

    /**
     * Returns the live field, not a copy, so changes the caller makes show up in this response.
     */
    public List<LineTimeSortedLinesDisruptions> getDisruptions() {
        return lines;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Appends each group's full disruption list in turn; with no groups the result is empty.
     */
    public List<LinesDisruption> getAllDisruptions(){
        List<LinesDisruption> allDiruptions = new ArrayList<>();
        for(LineTimeSortedLinesDisruptions newLineDisruption: this.lines){
            allDiruptions.addAll(newLineDisruption.getAllDisruptions());
        }
        return allDiruptions;
    }

    /**
     * The current (or future) disruptions of every line, in line order. With no match the result
     * is empty.
     */
    public List<LinesDisruption> getFilteredDisruptions(boolean current) {
        List<LinesDisruption> allDisruption = new ArrayList<>();
        for(LineTimeSortedLinesDisruptions newLineDisruption: this.lines){
            // A group whose selected list is null is skipped instead of failing; when current is
            // true the future lists are never read, and the other way round.
            if(current && newLineDisruption.getCurrentDisruptions() != null){
                allDisruption.addAll(newLineDisruption.getCurrentDisruptions());
            }
            else if(!current && newLineDisruption.getFutureDisruptions() != null){
                allDisruption.addAll(newLineDisruption.getFutureDisruptions());
            }
        }
        return allDisruption;
    }

    public List<Line> getAllDisruptedLines(){
        // This local list shadows the field, which is why the loop and the helper call name
        // this.lines.
        List<Line> lines = new ArrayList<Line>();
        // Groups without a line are left out.
        for (LineTimeSortedLinesDisruptions disruption: this.lines)
            if(disruption.getLine() != null)
                lines.add(disruption.getLine());

        // The helper runs only when no group has a line, so the result never combines the two
        // sources.
        if(lines.isEmpty())
            lines.addAll(LinesDisruptionsHelperKt.getLinesFromCurrentDisruptions(this.lines));

        return lines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeTypedList(this.lines);
    }

}
