package com.cyveria;

import java.io.Serializable;

/**
 * One share-target entry. displayOrder is protected, so only this package and subclasses can read
 * it.
 */
public class Items implements Serializable {
    protected int displayOrder;
    public String appname;
    public String packagename;
    public String classname;
    public int resId;
    public int textColor;

    /**
     * Package-private, so entries are built only inside com.cyveria. The argument order
     * differs from the field order: packagename comes before classname.
     */
    Items(int resId, String appname, String packagename, String classname,
          int displayOrder, int textColor) {
        this.resId = resId;
        this.appname = appname;
        this.classname = classname;
        this.packagename = packagename;
        this.displayOrder = displayOrder;
        this.textColor = textColor;
    }
}
