/*
 * Serializable summary line of item name, quantity and net amount, all text, filled by the
 * constructor; the fields are public, so they can also be changed without the setters.
 */
package com.model;

import java.io.Serializable;

public class MasterData implements Serializable{
	public String Itemname,qty,Netamount;

	public MasterData(String itemname, String qty, String netamount) {
		Itemname = itemname;
		this.qty = qty;
		Netamount = netamount;
	}
	public String getItemname() {
		return Itemname;
	}
	public void setItemname(String Itemname) {
		this.Itemname = Itemname;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getNetamount() {
		return Netamount;
	}
	public void setNetamount(String Netamount) {
		this.Netamount = Netamount;
	}
	
}
