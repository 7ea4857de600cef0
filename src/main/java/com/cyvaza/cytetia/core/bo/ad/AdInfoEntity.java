/*
 * Carries one status code and three strings between Android components by implementing Parcelable.
 * writeToParcel flattens the fields and CREATOR rebuilds them through the protected constructor,
 * which reads them back in the same order. Getters and setters give plain access, and toString
 * lists all four fields for logging.
 */
package com.cyvaza.cytetia.core.bo.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfoEntity implements Parcelable {

    private int status;
    private String code;
    private String image;
    private String url;

    /**
     * Reads must mirror writeToParcel exactly: one int, then code, image and url as strings.
     * Reordering either side shifts every later field.
     */
    protected AdInfoEntity(Parcel in) {
        status = in.readInt();
        code = in.readString();
        image = in.readString();
        url = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<AdInfoEntity> CREATOR = new Creator<AdInfoEntity>() {
        @Override
        public AdInfoEntity createFromParcel(Parcel in) {
            return new AdInfoEntity(in);
        }

        @Override
        public AdInfoEntity[] newArray(int size) {
            return new AdInfoEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AdInfoEntity{" +
                "status=" + status +
                ", code='" + code + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null strings are allowed because Parcel.writeString records null and readString gives it
        // back.
        parcel.writeInt(status);
        parcel.writeString(code);
        parcel.writeString(image);
        parcel.writeString(url);
    }
}
