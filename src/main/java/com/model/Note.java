/*
 * Describes one item row for a local SQLite table named notes. The instance fields carry the
 * item's values as text plus an int id. The static constants give the table name, each column
 * name, and the CREATE TABLE statement built by joining them. The class runs no SQL itself; it
 * only supplies these names and the statement. Several values are reached through getters whose
 * names differ from their fields, such as getPimage for image and getPtitle for title.
 */
package com.model;

/**
 * A mutable holder with two constructors: an empty one, and one that sets only id, image and
 * title.
 */
public class Note {

	// Here we have getter setter methods and variables

	private int id;
	/**
	 * Read and written through getPimage and setPimage; there is no getImage.
	 */
	private String image;
	/**
	 * Read and written through getPtitle and setPtitle.
	 */
	private String title;
	/**
	 * Prices, quantities and totals are all text, matching the TEXT columns below. Any arithmetic
	 * on them needs parsing by the caller.
	 */
	private String pprice;
	private String pqty;
	/**
	 * qty is a separate field from pqty, and each has its own accessor pair.
	 */
	private String ptotalamount,itemcode,uniqueid,qty,dp,bv,itembv;

	private String HSNCode,Billprice,Pointvalue,totalBillprice,CGSTrate,Cgstamount,SGSTrate,Sgstamount,IGSTrate,Igstamount,totalPointvalue,SaleRate;


	public String getHSNCode() {
		return HSNCode;
	}


	public void setHSNCode(String hSNCode) {
		HSNCode = hSNCode;
	}


	public String getBillprice() {
		return Billprice;
	}


	public void setBillprice(String billprice) {
		Billprice = billprice;
	}


	public String getPointvalue() {
		return Pointvalue;
	}


	public void setPointvalue(String pointvalue) {
		Pointvalue = pointvalue;
	}


	public String getTotalBillprice() {
		return totalBillprice;
	}


	public void setTotalBillprice(String totalBillprice) {
		this.totalBillprice = totalBillprice;
	}


	public String getCGSTrate() {
		return CGSTrate;
	}


	public void setCGSTrate(String cGSTrate) {
		CGSTrate = cGSTrate;
	}


	public String getCgstamount() {
		return Cgstamount;
	}


	public void setCgstamount(String cgstamount) {
		Cgstamount = cgstamount;
	}


	public String getSGSTrate() {
		return SGSTrate;
	}


	public void setSGSTrate(String sGSTrate) {
		SGSTrate = sGSTrate;
	}


	public String getSgstamount() {
		return Sgstamount;
	}


	public void setSgstamount(String sgstamount) {
		Sgstamount = sgstamount;
	}


	public String getIGSTrate() {
		return IGSTrate;
	}


	public void setIGSTrate(String iGSTrate) {
		IGSTrate = iGSTrate;
	}


	public String getIgstamount() {
		return Igstamount;
	}


	public void setIgstamount(String igstamount) {
		Igstamount = igstamount;
	}


	public String getTotalPointvalue() {
		return totalPointvalue;
	}


	public void setTotalPointvalue(String totalPointvalue) {
		this.totalPointvalue = totalPointvalue;
	}


	public String getSaleRate() {
		return SaleRate;
	}


	public void setSaleRate(String saleRate) {
		SaleRate = saleRate;
	}


	public String getQty() {
		return qty;
	}


	public void setQty(String qty) {
		this.qty = qty;
	}


	public String getDp() {
		return dp;
	}


	public void setDp(String dp) {
		this.dp = dp;
	}


	public String getBv() {
		return bv;
	}


	public void setBv(String bv) {
		this.bv = bv;
	}


	public String getItembv() {
		return itembv;
	}


	public void setItembv(String itembv) {
		this.itembv = itembv;
	}


	//Create table
	// Constants for table name & column names
	// Here we store column names,etc as Static variables

	public static final String TABLE_NAME = "notes";

	/**
	 * The only column declared INTEGER PRIMARY KEY AUTOINCREMENT. In SQLite this makes it the
	 * rowid: an insert without an id gets the next number, and numbers freed by deleted rows are
	 * not reused. The Java side holds it as an int.
	 */
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_ITEM_IMAGE = "image";
	public static final String COLUMN_ITEM_TITLE = "title";
	public static final String COLUMN_ITEM_PRICE = "price";
	public static final String COLUMN_ITEM_QTY = "qty";
	public static final String COLUMN_ITEM_TOTALAMTOUNT = "totalamount";
	public static final String COLUMN_ITEM_CODE = "itemcode";
	public static final String COLUMN_uniqueID = "uniqueid";
	public static final String COLUMN_HSNCode = "hsncode";
	public static final String COLUMN_Billprice = "billprice";
	public static final String COLUMN_Pointvalue = "Pointvalue";
	public static final String COLUMN_totalBillprice = "totalBillprice";
	/**
	 * SQLite column names are case-insensitive. A new constant whose text differs from an existing
	 * one, such as Cgstamount, only by case would therefore clash inside CREATE_TABLE.
	 */
	public static final String COLUMN_CGSTrate = "CGSTrate";
	public static final String COLUMN_Cgstamount = "Cgstamount";
	public static final String COLUMN_SGSTrate = "SGSTrate";
	public static final String COLUMN_Sgstamount = "Sgstamount";
	public static final String COLUMN_IGSTrate = "IGSTrate";
	public static final String COLUMN_Igstamount = "Igstamount";
	public static final String COLUMN_totalPointvalue = "totalPointvalue";
	public static final String COLUMN_SaleRate = "SaleRate";
	/**
	 * Maps to qty1, not qty, because COLUMN_ITEM_QTY already names qty. Pointing both constants at
	 * the same text would put a duplicate column in CREATE_TABLE.
	 */
	public static final String COLUMN_qty = "qty1";
	public static final String COLUMN_dp = "dp";
	public static final String COLUMN_bv = "bv";
	/**
	 * Column order in CREATE_TABLE follows the concatenation below, not the order these constants
	 * are declared in, and uniqueid comes last there. Every entry except the last ends with a
	 * comma, so a new column must go before uniqueid or the comma must move. The statement has no
	 * IF NOT EXISTS, so running it when the table already exists fails.
	 */
	public static final String COLUMN_itembv = "itembv";


	// Create table SQL query
	public static final String CREATE_TABLE =
			"CREATE TABLE " + TABLE_NAME + "("
					+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ COLUMN_ITEM_IMAGE + " TEXT,"
					+ COLUMN_ITEM_TITLE + " TEXT,"
					+ COLUMN_ITEM_PRICE + " TEXT,"
					+ COLUMN_ITEM_QTY + " TEXT,"
					+ COLUMN_ITEM_TOTALAMTOUNT +" TEXT,"
					+ COLUMN_ITEM_CODE + " TEXT,"
					+ COLUMN_HSNCode + " TEXT,"
					+ COLUMN_Billprice + " TEXT,"
					+ COLUMN_Pointvalue + " TEXT,"
					+ COLUMN_totalBillprice + " TEXT,"
					+ COLUMN_CGSTrate + " TEXT,"
					+ COLUMN_Cgstamount + " TEXT,"
					+ COLUMN_SGSTrate + " TEXT,"
					+ COLUMN_Sgstamount + " TEXT,"
					+ COLUMN_IGSTrate + " TEXT,"
					+ COLUMN_Igstamount + " TEXT,"
					+ COLUMN_totalPointvalue + " TEXT,"
					+ COLUMN_SaleRate + " TEXT,"
					+ COLUMN_qty + " TEXT,"
					+ COLUMN_dp + " TEXT,"
					+ COLUMN_bv + " TEXT,"
					+ COLUMN_itembv + " TEXT,"
					+ COLUMN_uniqueID + " TEXT"
					+ ")";

	// Constructor
	public Note() {

	}




	/**
	 * Sets only id, image and title. Every other String field stays null.
	 */
	public Note(int id, String image, String title) {
		this.id = id;
		this.image = image;
		this.title = title;

	}

	public String getPimage() {
		return image;
	}

	public void setPimage(String image) {
		this.image = image;
	}



	public String getPtitle() {
		return title;
	}

	public void setPtitle(String title) {
		this.title = title;
	}



	public String getPprice() {
		return pprice;
	}

	public void setPprice(String pprice) {
		this.pprice = pprice;
	}



	public String getPqty() {
		return pqty;
	}

	public void setPqty(String pqty) {
		this.pqty = pqty;
	}



	public String getPtotalamount() {
		return ptotalamount;
	}

	public void setPtotalamount(String ptotalamount) {
		this.ptotalamount = ptotalamount;
	}



	/**
	 * Returns 0 for an instance built with the no-argument constructor, until setId is called.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getItemcode() {
		return itemcode;
	}

	public void setItemcode(String itemcode) {
		this.itemcode = itemcode;
	}

	public String getUniqueid() {
		return uniqueid;
	}

	public void setUniqueid(String uniqueid) {
		this.uniqueid = uniqueid;
	}
}
