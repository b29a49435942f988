/*
 * Holds seven line strings with getters only. No code here sets them, so on an instance from the
 * no-arg constructor every getter returns null until the fields are filled from outside.
 */
package com.is.android.domain.network.location.line;

/**
 * A line as a stop lists it.
 */
public class LineInfo {
    private String id;
    private String operatorid;
    private String sName;
    private String imageTimestamp;
    private String imageName;
    private String color;
    private String mode;

    public LineInfo() {
    }

    public String getId() {
        return id;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public String getsName() {
        return sName;
    }

    public String getImageTimestamp() {
        return imageTimestamp;
    }

    public String getImageName() {
        return imageName;
    }

    public String getColor() {
        return color;
    }

    public String getMode() {
        return mode;
    }
}
