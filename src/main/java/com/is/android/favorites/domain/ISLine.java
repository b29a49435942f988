/*
 * Public-field line record that FavoriteLine wraps and forwards its accessors to. The maps and
 * favoriteModes lists start empty, so readers get a list instead of null until a caller assigns
 * another.
 */
package com.is.android.favorites.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A line as the favourites server keeps it.
 */
public class ISLine {
    public String id;
    public String operatorId;
    public String operatorName;
    public ISMode mode;
    public List<ISLineMap> maps = new ArrayList<>();
    public String scheduleSearchMode;
    public List<String> favoriteModes = new ArrayList<>();
    public String sName;
    public String lName;
    public String subnetworkName;
    public String ttsName;
    public String color;
    public String textColor;
    public String imageTimestamp;
    public String imageName;
    public boolean hasTwitter;
}
