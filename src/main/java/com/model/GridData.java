package com.model;

/**
 * One dashboard grid tile: its caption and the drawable shown with it.
 */
public class GridData {
    private String Name;
    private int Iconid;

    public String getName() {
        return Name;
    }

    public int getIconid() {
        return Iconid;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setIconid(int iconid) {
        Iconid = iconid;
    }
}
