/*
 * Serializable pair of a serial number and a medium label, both text, each null until set.
 */
package com.model;

import java.io.Serializable;

public class Medium implements Serializable
{
	private String Medium,Sno;
		
	public String getSno() {
		return Sno;
	}
	public void setSno(String sno) {
		Sno = sno;
	}
	public String getMedium() {
		return Medium;
	}
	public void setMedium(String medium) {
		Medium = medium;
	}
}
