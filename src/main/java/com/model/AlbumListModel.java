/*
 * Holds an album entry's Id and Name as strings, filled and read through matching getters and
 * setters.
 */
package com.model;

public class AlbumListModel {

    String Id,Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
