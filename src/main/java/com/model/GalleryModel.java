/*
 * Holds one image name, set at construction and replaceable through its setter.
 */
package com.model;

public class GalleryModel {
	String imagename;
	public GalleryModel(String name) {
	this.imagename = name;
	}
	public String getimagename() {
	return imagename;
	}
	public void setimagename(String name) {
	this.imagename = name;
	}
}
