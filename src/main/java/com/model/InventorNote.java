/*
 * Serializable holder for a country, language name and link name; the fields are public, so
 * callers can read or write them directly without the accessors.
 */
package com.model;

import java.io.Serializable;

public class InventorNote implements Serializable 
{
	public String country,languagename,linkname;

	public String getcountry() {
		return country;
	}

	public void setcountry(String country) {
		this.country = country;
	}

	public String getlanguagename() {
		return languagename;
	}

	public void setlanguagename(String languagename) {
		this.languagename = languagename;
	}

	public String getlinkname() {
		return linkname;
	}

	public void setlinkname(String linkname) {
		this.linkname = linkname;
	}
}
