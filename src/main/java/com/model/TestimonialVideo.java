/*
 * Holds the text values of one testimonial video as seven String fields, each with a plain getter
 * and setter that read or assign the field with no checks, so null and empty values pass through
 * unchanged.
 */
package com.model;

import java.io.Serializable;

/**
 * Plain holder for one testimonial video row. Fields are public, so callers may bypass the
 * accessors and read or write the fields directly.
 */
public class TestimonialVideo implements Serializable {
    public String getsno() {
        return sno;
    }

    public void setsno(String sno) {
        this.sno = sno;
    }
    /**
     * Reads the lowercase title field; getTitle below reads the separate capitalised Title field,
     * so a value set through one pair is not seen through the other.
     */
    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getlinkname() {
        return linkname;
    }

    public void setlinkname(String linkname) {
        this.linkname = linkname;
    }
    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getimagename() {
        return imagename;
    }

    public void setimagename(String imagename) {
        this.imagename = imagename;
    }


    public String sno;
    public String title;
    public String Title;
    public String linkname;
    public String Url;
    public String id;
    public String imagename;
}
