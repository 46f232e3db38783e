/*
 * Holds a video's URL, HD URL and size string and carries them between Android components as a
 * Parcelable. CREATOR rebuilds an instance through the protected Parcel constructor.
 */
package com.calnolor.player.source;

import android.os.Parcel;
import android.os.Parcelable;

public class WDTVideoObject implements Parcelable {

    protected String hdurl;
    protected String url;
    protected String videoSize;

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getHdurl() {
        return hdurl;
    }

    public void setHdurl(String hdurl) {
        this.hdurl = hdurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WDTVideoObject() {

    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; if the two
        // differ, values land in the wrong fields, for example a url value ending up in hdurl.
        dest.writeString(this.hdurl);
        dest.writeString(this.url);
        dest.writeString(this.videoSize);
    }

    protected WDTVideoObject(Parcel in) {
        this.hdurl = in.readString();
        this.url = in.readString();
        this.videoSize = in.readString();
    }

    public static final Creator<WDTVideoObject> CREATOR = new Creator<WDTVideoObject>() {
        @Override
        public WDTVideoObject createFromParcel(Parcel source) {
            return new WDTVideoObject(source);
        }

        @Override
        public WDTVideoObject[] newArray(int size) {
            return new WDTVideoObject[size];
        }
    };
}
