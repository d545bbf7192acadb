package com.model;

import java.io.Serializable;

/**
 * One testimonial video category, as listed by youtubecategorylist.
 */
public class TestimonilasCategory implements Serializable {
    private String sno, name;

    public String getsno() {
        return sno;
    }

    public String getname() {
        return name;
    }
}
