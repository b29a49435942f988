/*
 * Carries a user's alias and image URL through parcels: writeToParcel writes alias then imageUrl
 * with writeValue, and the protected constructor that CREATOR calls reads them in that same order,
 * so both orders must change together.
 */
package com.is.android.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user of the app as others see them.
 */
public class User implements Parcelable {
    private String alias;
    private String imageUrl;

    public User() {
    }

    protected User(Parcel in) {
        alias = (String) in.readValue(getClass().getClassLoader());
        imageUrl = (String) in.readValue(getClass().getClassLoader());
    }

    public String getAlias() {
        return alias;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** A user with no alias nor picture. */
    public static User emptyUser() {
        User user = new User();
        // An empty alias rather than null lets callers use getAlias without a null check; imageUrl
        // is left null.
        user.alias = "";
        return user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(alias);
        dest.writeValue(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
