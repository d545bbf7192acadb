/*
 * Holds a godown's name, code and state as Strings, set and read through getter and setter pairs;
 * it is Serializable for Java serialization, and unset fields read as null.
 */
package com.model;

import java.io.Serializable;

public class CardGodown implements Serializable {
    private String GodownName, GodownCode, state;

    public String getGodownCode() {
        return GodownCode;
    }

    public void setGodownCode(String godownCode) {
        GodownCode = godownCode;
    }

    public String getGodownName() {
        return GodownName;
    }

    public void setGodownName(String godownName) {
        GodownName = godownName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
