/*
 * Keeps the cart in a SQLite database through SQLiteOpenHelper, one Note per row. Each write
 * method opens a writable database, runs one insert, update or delete, and closes it again. Each
 * read goes through query, which turns every cursor row into a Note, highest id first. values and
 * query map the same 23 Note fields to columns by name, so a field added to one must be added to
 * the other.
 */
package com.custom;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.model.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * The local shopping cart: one row of the notes table per product. Column qty holds the quantity
 * as first entered (Note.pqty) and qty1 the cart quantity that the cart screens change (Note.qty).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name of the database; changing it makes the app open a new, empty database and
     * leaves the old cart rows unread.
     */
    private static final String DATABASE_NAME = "cart_db";

    public DatabaseHelper(Context context) {
        // Version 1 with the default cursor factory; raising the number makes the framework call
        // onUpgrade on the next open.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called only when the database file does not exist yet, so a change to Note.CREATE_TABLE
        // reaches existing installs only through a version bump.
        db.execSQL(Note.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it, so every cart row is lost instead of
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS " + Note.TABLE_NAME);
        onCreate(db);
    }

    public long insertNote(String image, String title, String price, String qty, String totalamount,
                           String itemcode, String HSNCode, String Billprice, String Pointvalue,
                           String totalBillprice, String CGSTrate, String Cgstamount, String SGSTrate,
                           String Sgstamount, String IGSTrate, String Igstamount, String totalPointvalue,
                           String SaleRate, String qty1, String dp, String bv, String itembv, int uniqueid) {
        // The id 0 is a placeholder: values(n) never puts the id column, so the row gets its id
        // from the table and the method returns that id.
        Note n = new Note(0, image, title);
        n.setPprice(price);
        n.setPqty(qty);
        n.setPtotalamount(totalamount);
        n.setItemcode(itemcode);
        n.setHSNCode(HSNCode);
        n.setBillprice(Billprice);
        n.setPointvalue(Pointvalue);
        n.setTotalBillprice(totalBillprice);
        n.setCGSTrate(CGSTrate);
        n.setCgstamount(Cgstamount);
        n.setSGSTrate(SGSTrate);
        n.setSgstamount(Sgstamount);
        n.setIGSTrate(IGSTrate);
        n.setIgstamount(Igstamount);
        n.setTotalPointvalue(totalPointvalue);
        n.setSaleRate(SaleRate);
        // The qty1 argument lands in setQty and qty in setPqty, so swapping the two arguments
        // swaps which quantity the cart screens change.
        n.setQty(qty1);
        n.setDp(dp);
        n.setBv(bv);
        n.setItembv(itembv);
        // The int is stored as its decimal text, so 42 becomes "42", and getSelectNotes must be
        // given that same text to find the row.
        n.setUniqueid(String.valueOf(uniqueid));
        SQLiteDatabase db = getWritableDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // value goes back to the caller unchanged.
        long id = db.insert(Note.TABLE_NAME, null, values(n));
        db.close();
        return id;
    }

    public Note getNote(long id) {
        List<Note> notes = query(Note.COLUMN_ID + "=?", String.valueOf(id));
        // If several rows match, the newest-first order makes the one with the highest id win;
        // with none the caller gets null, not an exception.
        return notes.isEmpty() ? null : notes.get(0);
    }

    public List<Note> getSelectNotes(String uniqueid) {
        // Matches the uniqueID column as text and returns an empty list, not null, when no row
        // matches.
        return query(Note.COLUMN_uniqueID + "=?", uniqueid);
    }

    /**
     * Newest first.
     */
    public List<Note> getAllNotes() {
        return query(null);
    }

    public int getNotesCount() {
        // Builds a Note for every row only to count them, so the cost grows with the cart.
        return getAllNotes().size();
    }

    public int updateNote(Note n) {
        SQLiteDatabase db = getWritableDatabase();
        // Every column is rewritten from n, so a null field in n writes NULL; the result is the
        // number of rows with that id, 0 when none.
        int rows = db.update(Note.TABLE_NAME, values(n), Note.COLUMN_ID + "=?", new String[]{String.valueOf(n.getId())});
        db.close();
        return rows;
    }

    public int updateRowData(Note n) {
        return updateNote(n);
    }

    public void deleteNote(Note n) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting an id that is not stored changes nothing and raises no error.
        db.delete(Note.TABLE_NAME, Note.COLUMN_ID + "=?", new String[]{String.valueOf(n.getId())});
        db.close();
    }

    public void deleteAllData() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(Note.TABLE_NAME, null, null);
        db.close();
    }

    private List<Note> query(String selection, String... args) {
        List<Note> notes = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // args is passed only with a selection; query(null) arrives with an empty array and sends
        // null instead.
        Cursor c = db.query(Note.TABLE_NAME, null, selection, selection == null ? null : args, null, null,
                Note.COLUMN_ID + " DESC");
        while (c.moveToNext()) {
            // getColumnIndex returns -1 for a name the table lacks, and reading index -1 throws,
            // so every Note column constant used here must exist in the table.
            Note n = new Note(c.getInt(c.getColumnIndex(Note.COLUMN_ID)), text(c, Note.COLUMN_ITEM_IMAGE),
                    text(c, Note.COLUMN_ITEM_TITLE));
            n.setPprice(text(c, Note.COLUMN_ITEM_PRICE));
            n.setPqty(text(c, Note.COLUMN_ITEM_QTY));
            n.setPtotalamount(text(c, Note.COLUMN_ITEM_TOTALAMTOUNT));
            n.setItemcode(text(c, Note.COLUMN_ITEM_CODE));
            n.setHSNCode(text(c, Note.COLUMN_HSNCode));
            n.setBillprice(text(c, Note.COLUMN_Billprice));
            n.setPointvalue(text(c, Note.COLUMN_Pointvalue));
            n.setTotalBillprice(text(c, Note.COLUMN_totalBillprice));
            n.setCGSTrate(text(c, Note.COLUMN_CGSTrate));
            n.setCgstamount(text(c, Note.COLUMN_Cgstamount));
            n.setSGSTrate(text(c, Note.COLUMN_SGSTrate));
            n.setSgstamount(text(c, Note.COLUMN_Sgstamount));
            n.setIGSTrate(text(c, Note.COLUMN_IGSTrate));
            n.setIgstamount(text(c, Note.COLUMN_Igstamount));
            n.setTotalPointvalue(text(c, Note.COLUMN_totalPointvalue));
            n.setSaleRate(text(c, Note.COLUMN_SaleRate));
            n.setQty(text(c, Note.COLUMN_qty));
            n.setDp(text(c, Note.COLUMN_dp));
            n.setBv(text(c, Note.COLUMN_bv));
            n.setItembv(text(c, Note.COLUMN_itembv));
            n.setUniqueid(text(c, Note.COLUMN_uniqueID));
            notes.add(n);
        }
        // Both are closed before returning; the Notes hold plain strings read out of the cursor,
        // so they remain usable afterwards.
        c.close();
        db.close();
        return notes;
    }

    private static String text(Cursor c, String column) {
        // getString yields null for a NULL column, which is how a null Note field round-trips
        // through values and query.
        return c.getString(c.getColumnIndex(column));
    }

    private static ContentValues values(Note n) {
        ContentValues v = new ContentValues();
        v.put(Note.COLUMN_ITEM_IMAGE, n.getPimage());
        v.put(Note.COLUMN_ITEM_TITLE, n.getPtitle());
        v.put(Note.COLUMN_ITEM_PRICE, n.getPprice());
        v.put(Note.COLUMN_ITEM_QTY, n.getPqty());
        v.put(Note.COLUMN_ITEM_TOTALAMTOUNT, n.getPtotalamount());
        v.put(Note.COLUMN_ITEM_CODE, n.getItemcode());
        v.put(Note.COLUMN_HSNCode, n.getHSNCode());
        v.put(Note.COLUMN_Billprice, n.getBillprice());
        v.put(Note.COLUMN_Pointvalue, n.getPointvalue());
        v.put(Note.COLUMN_totalBillprice, n.getTotalBillprice());
        v.put(Note.COLUMN_CGSTrate, n.getCGSTrate());
        v.put(Note.COLUMN_Cgstamount, n.getCgstamount());
        v.put(Note.COLUMN_SGSTrate, n.getSGSTrate());
        v.put(Note.COLUMN_Sgstamount, n.getSgstamount());
        v.put(Note.COLUMN_IGSTrate, n.getIGSTrate());
        v.put(Note.COLUMN_Igstamount, n.getIgstamount());
        v.put(Note.COLUMN_totalPointvalue, n.getTotalPointvalue());
        v.put(Note.COLUMN_SaleRate, n.getSaleRate());
        v.put(Note.COLUMN_qty, n.getQty());
        v.put(Note.COLUMN_dp, n.getDp());
        v.put(Note.COLUMN_bv, n.getBv());
        v.put(Note.COLUMN_itembv, n.getItembv());
        v.put(Note.COLUMN_uniqueID, n.getUniqueid());
        return v;
    }
}
