/*
 * Holds one video entry that Gson fills from the server's JSON using the keys named in the
 * annotations, and that Sugar ORM stores as a table row through the inherited save and listAll
 * calls.
 */
package com.telnezo.sapnavideos;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Vidtable extends SugarRecord {


    @SerializedName("title")
    public String title;

    @SerializedName("videourl")
    public String videourl;

    /**
     * MainActivity sends this value back to the server as the "date" form field of the next fetch.
     */
    @SerializedName("datess")
    public String datess;

    @SerializedName("imageurl")
    public String imageurl;


    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setDatess(String datess) {
        this.datess = datess;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getDatess() {
        return datess;
    }

    public String getImageurl() {
        return imageurl;
    }
}
