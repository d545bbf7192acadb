/*
 * Plain holder for one referred user's name, email, profile image and registration date.
 */
package com.cyveria;

public class ReferredUser{
    public String UserName;
    public String UserEmailID;
    public String ProfileImage;
    public String RegDate;
}
