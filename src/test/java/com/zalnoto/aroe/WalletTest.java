/*
 * Checks the wallet, deposit, payout, income and reward screens against Backend's in-memory state.
 * Each test logs in and opens a screen by drawer group and index with fromDrawer. It then fills
 * fields, taps, and waits for the resulting dialog or table rows. Report tables are RecyclerViews
 * whose row 0 is a header and whose cells are TextViews with ids lbl1, lbl2 and so on; cell and
 * cells read them after forcing a layout. Figures checked after a transfer are read on a later
 * login or reopened screen, so they reflect what Backend stored.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Cell col of table row (row 0 is the header), or null while the row is not there. */
    private static String cell(Activity a, int row, int col) {
        RecyclerView rv = a.findViewById(R.id.recycle);
        // Measuring and laying out the list at 4000 by 4000 pixels makes the RecyclerView bind its
        // rows now, so the rows the tests read have holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 4000, 4000);
        // A row past the adapter's end, or not yet loaded, has no holder. Tests use the resulting
        // null to assert that a table has no more rows.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(row);
        // Columns are zero-based while the ids start at lbl1, so col 0 reads lbl1 and col 21 reads
        // lbl22.
        return h == null ? null : ((TextView) h.itemView.findViewById(a.getResources().getIdentifier("lbl" + (col + 1), "id", a.getPackageName()))).getText().toString();
    }

    /** Taps a date button and sets the picker to the date (month 1-12; year 0 keeps today). */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes a zero-based month, so 3 becomes 2, which is March. With year 0 the
        // picker is left on the date it opened with.
        if (year > 0) picker.getDatePicker().updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The member's wallet statement for today, as the wallet screen shows it. */
    private static MyWalletActivity statementToday(DashboardActivity d) throws Exception {
        MyWalletActivity w = fromDrawer(d, R.id.nav_wallet_panel, 0, MyWalletActivity.class);
        // Leaving both ends on today gives a one-day range that holds the transactions made during
        // the test.
        pickDate(w, R.id.btnFromDate, 0, 0, 0);
        pickDate(w, R.id.btnToDate, 0, 0, 0);
        w.findViewById(R.id.btnShowData).performClick();
        // Row 1 column 1 appearing means the statement reply has arrived.
        waitFor(() -> cell(w, 1, 1) != null);
        return w;
    }

    @Test
    public void transferToAnotherMemberChangesBothWallets() throws Exception {
        FundTransferActivity t = fromDrawer(loginAs("AR1000001", "pass1001"), R.id.nav_wallet_panel, 5, FundTransferActivity.class);
        waitFor(() -> text(t, R.id.txtTotalAmount).equals("2500"));
        type(t, R.id.txtIssueId, "AR1000003");
        // Typing the receiver's id makes the screen look up the member and show the name.
        waitFor(() -> text(t, R.id.txtIssueName).equals("Karan Singh"));
        type(t, R.id.txtIssuingAmount, "400");
        // The screen works out the balance left as the amount is typed: 2500 − 400 = 2100.
        assertEquals("2100", text(t, R.id.txtBalance));
        type(t, R.id.txtPassword, "pass1001");
        t.findViewById(R.id.btnSave).performClick();
        waitForDialog("Fund Transfer Successful");

        // Logging in again builds a fresh dashboard, so the balance shown comes from Backend after
        // the transfer.
        MyWalletActivity sender = statementToday(loginAs("AR1000001", "pass1001"));
        waitFor(() -> text(sender, R.id.txtBalance).equals("Current Balance:2100"));
        // The sender's newest statement row is the 400 transfer, marked Dr.
        assertEquals("Fund Transfer to AR1000003 400 Dr", cell(sender, 1, 1) + " " + cell(sender, 1, 2) + " " + cell(sender, 1, 3));
        shadowOf(sender).clickMenuItem(R.id.action_next);
        // action_next returns to the date form, and the start moves back to 1 March 2024 with the
        // end still today.
        pickDate(sender, R.id.btnFromDate, 2024, 3, 1);
        sender.findViewById(R.id.btnShowData).performClick();
        // With the wider range, an older transfer of 150 from the seeded data now fills row 1.
        waitFor(() -> "Fund Transfer to AR1000005 150".equals(cell(sender, 1, 1) + " " + cell(sender, 1, 2)));
        MyWalletActivity receiver = statementToday(loginAs("AR1000003", "pass1003"));
        waitFor(() -> text(receiver, R.id.txtBalance).equals("Current Balance:400"));
        // The receiver's statement shows the same 400 marked Cr.
        assertEquals("Fund Transfer from AR1000001 to AR1000003 400 Cr", cell(receiver, 1, 1) + " " + cell(receiver, 1, 2) + " " + cell(receiver, 1, 3));
    }

    @Test
    public void wholeBalanceCanBeTransferred() throws Exception {
        FundTransferActivity t = fromDrawer(loginAs("AR1000002", "pass1002"), R.id.nav_wallet_panel, 5, FundTransferActivity.class);
        waitFor(() -> text(t, R.id.txtTotalAmount).equals("800"));
        type(t, R.id.txtIssuingAmount, "800");
        // Transferring the whole balance leaves 0: 800 − 800. The save below is accepted with the
        // amount equal to the balance.
        assertEquals("0", text(t, R.id.txtBalance));
        type(t, R.id.txtIssueId, "AR1000003");
        type(t, R.id.txtPassword, "pass1002");
        t.findViewById(R.id.btnSave).performClick();
        waitForDialog("Fund Transfer Successful");
    }

    @Test
    public void withdrawalOverTheBalanceOrWithAWrongPasswordIsRefused() throws Exception {
        DashboardActivity d = loginAs("AR1000002", "pass1002");
        PaymentWithdrawalActivity w = fromDrawer(d, R.id.nav_wallet_panel, 4, PaymentWithdrawalActivity.class);
        waitFor(() -> text(w, R.id.txtTotalAmount).equals("800"));
        type(w, R.id.txtIssuingAmount, "801");
        type(w, R.id.txtPassword, "pass1002");
        w.findViewById(R.id.btnWithdraw).performClick();
        // 801 is one more than the 800 balance, so the field gets an error instead of a request
        // being sent.
        assertEquals("Amount Can't be more then Balance", ((EditText) w.findViewById(R.id.txtIssuingAmount)).getError().toString());
        type(w, R.id.txtIssuingAmount, "300");
        w.findViewById(R.id.btnWithdraw).performClick();
        waitForDialog("Withdrawal Request Sent Successfully");

        PaymentWithdraw p = fromDrawer(d, R.id.nav_wallet_panel, 1, PaymentWithdraw.class);
        // The withdraw screen at index 1 shows 500 = 800 − 300, so the earlier request already
        // took the amount off the wallet.
        waitFor(() -> text(p, R.id.etCurrentAmount).equals("500"));
        // A lone "." is typed before the real amount, so the field meets text that is not a number
        // on the way.
        type(p, R.id.etAmountTowithdraw, ".");
        type(p, R.id.etAmountTowithdraw, "100");
        type(p, R.id.etPassword, "wrong");
        p.findViewById(R.id.btnSave).performClick();
        waitForDialog("Your Password is wrong");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK on the wrong-password dialog, the screen stays open for another try.
        assertEquals(false, p.isFinishing());
    }

    @Test
    public void transfersToAVendorAndToAMembersFundsDebitTheWallet() throws Exception {
        DashboardActivity d = loginAs("AR1000002", "pass1002");
        WalletTransferToVendorActivity v = fromDrawer(d, R.id.nav_wallet_panel, 3, WalletTransferToVendorActivity.class);
        // The vendor spinner fills from a reply and is waited on until it holds 2 entries.
        waitFor(() -> ((Spinner) v.findViewById(R.id.spnVendor)).getCount() == 2);
        type(v, R.id.etAmount, "100");
        v.findViewById(R.id.btnSubmit).performClick();
        waitForDialog("Fund Transfered");
        // From here the vendor transfer answers HTTP 500, and the next submit must show the
        // network error.
        Backend.fail("FundTransfertoVendor");
        v.findViewById(R.id.btnSubmit).performClick();
        networkError(v);
        String[] done = {"Wallet Fund Transfer Successful", "Product Fund Transfer Successful"};
        Class[] screens = {WalletFundTransfer.class, ProductFundTransfer.class};
        // For i 0 this opens WalletFundTransfer at index 6, and for i 1 ProductFundTransfer at
        // index 7; each sends 50 to AR1000004.
        for (int i = 0; i < 2; i++) {
            Activity t = (Activity) fromDrawer(d, R.id.nav_wallet_panel, 6 + i, screens[i]);
            // The balance before each transfer is 800 less the 100 vendor transfer, giving 700 for
            // i 0, then 700 − 50 = 650 for i 1.
            String balance = "" + (700 - 50 * i);
            waitFor(() -> text(t, R.id.etTotalAmountLeft).equals(balance));
            type(t, R.id.etIssueTo, "AR1000004");
            type(t, R.id.etIssuingAmount, "50");
            type(t, R.id.etPassword, "pass1002");
            t.findViewById(R.id.btnSave).performClick();
            waitForDialog(done[i]);
        }
        WalletFundTransfer after = fromDrawer(d, R.id.nav_wallet_panel, 6, WalletFundTransfer.class);
        // After both transfers of 50 the balance reads 650 − 50 = 600.
        waitFor(() -> text(after, R.id.etTotalAmountLeft).equals("600"));
    }

    @Test
    public void depositRequestAppearsInTheDepositList() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        BankDepositeActivity b = fromDrawer(d, R.id.nav_wallet_fund, 0, BankDepositeActivity.class);
        // Each pair holds a field id, written as text to fit the string array and parsed back
        // below, and the value typed into it.
        String[][] fields = {{"" + R.id.etDepositAmount, "750"}, {"" + R.id.etMobile, "9800000001"}, {"" + R.id.etBankName, "HDFC"},
                {"" + R.id.etBranchName, "Camp"}, {"" + R.id.etAccountNo, "501002"}, {"" + R.id.etIFSC, "HDFC0000060"}, {"" + R.id.etDepositedBy, "TX99"}};
        for (String[] f : fields) type(b, Integer.parseInt(f[0]), f[1]);
        Uri receipt = Uri.parse("content://media/external/images/media/7");
        // The receipt URI is given fixed content so the app can read it when it uploads.
        shadowOf(b.getContentResolver()).registerInputStream(receipt, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}));
        b.findViewById(R.id.tvUpload).performClick();
        // The upload tap started a picker activity, and its result is fed back as if the user
        // chose the receipt.
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(receipt));
        b.findViewById(R.id.btnSave).performClick();
        waitForDialog("Request send Successfully");
        waitForStart(b, DashboardActivity.class);

        BankDepositActivity1 list = fromDrawer(d, R.id.nav_wallet_fund, 1, BankDepositActivity1.class);
        waitFor(() -> cell(list, 2, 1) != null);
        // Row 1 is a deposit already in the data, and its eighth cell (lbl8) reads Approved.
        assertEquals("Approved", cell(list, 1, 7));
        // The new request follows as row 2 with amount 750, bank HDFC and status Pending.
        assertEquals("750 HDFC Pending", cell(list, 2, 1) + " " + cell(list, 2, 2) + " " + cell(list, 2, 7));
        assertNull(cell(list, 3, 1));
    }

    @Test
    public void payoutsForAClosingAndPaidNeftComeFromTheLedger() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        MyAccountActivity a = fromDrawer(d, R.id.nav_myaccount, -1, MyAccountActivity.class);
        Spinner closing = a.findViewById(R.id.spnClosing);
        // The closing spinner fills from a reply with 3 entries; entry 1 is the closing dated
        // 05/02/2024.
        waitFor(() -> closing.getAdapter() != null && closing.getAdapter().getCount() == 3);
        assertEquals("05/02/2024", closing.getAdapter().getItem(1));
        closing.setSelection(1);
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> cell(a, 1, 1) != null);
        assertEquals("AR1000001 1500 1000 2500 125 2250", cell(a, 1, 1) + " " + cell(a, 1, 3) + " " + cell(a, 1, 4)
                + " " + cell(a, 1, 21) + " " + cell(a, 1, 22) + " " + cell(a, 1, 24));
        // The chosen closing gives a single payout row.
        assertNull(cell(a, 2, 1));

        // Without its pay types (the request failed) Submit has nothing to send.
        Backend.fail("PayoutType");
        MyAccountActivity none = fromDrawer(d, R.id.nav_myaccount, -1, MyAccountActivity.class);
        // The tap must land only after the progress dialog for the failed request has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        none.findViewById(R.id.btnSubmit).performClick();
        waitForDialog("Something went wrong! Please try again later.");

        // Index 8 of the wallet panel opens MyAccountActivity again, this time with a date form.
        MyAccountActivity neft = fromDrawer(d, R.id.nav_wallet_panel, 8, MyAccountActivity.class);
        // The range is 1 February to 31 March 2024, and it returns two rows, for the January and
        // February periods.
        pickDate(neft, R.id.btnFromDate, 2024, 2, 1);
        pickDate(neft, R.id.btnToDate, 2024, 3, 31);
        neft.findViewById(R.id.btnShowData).performClick();
        waitFor(() -> cell(neft, 2, 1) != null);
        assertEquals("2500 01/01/2024 - 31/01/2024", cell(neft, 1, 21) + " " + cell(neft, 1, 25));
        assertEquals("200 01/02/2024 - 29/02/2024", cell(neft, 2, 21) + " " + cell(neft, 2, 25));
        assertNull(cell(neft, 3, 1));
        shadowOf(neft).clickMenuItem(R.id.action_next);
        // Moving the start to 1 March leaves only the row for the February period.
        pickDate(neft, R.id.btnFromDate, 2024, 3, 1);
        neft.findViewById(R.id.btnShowData).performClick();
        waitFor(() -> "200 01/02/2024 - 29/02/2024".equals(cell(neft, 1, 21) + " " + cell(neft, 1, 25)));
        assertNull(cell(neft, 2, 1));
    }

    /** A report row's cells from the first, joined by spaces. */
    private static String cells(Activity a, int row, int cols) {
        // Column 0 starts the string, and cols counts the leading columns joined. The row must
        // exist, since a missing row makes cell give null.
        StringBuilder s = new StringBuilder(cell(a, row, 0));
        for (int c = 1; c < cols; c++) s.append(' ').append(cell(a, row, c));
        return s.toString();
    }

    @Test
    public void incomeReportsAndRewardsShowTheMembersFigures() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        ReportsActivity rounds = fromDrawer(d, R.id.nav_wallet_panel, 9, ReportsActivity.class);
        assertEquals("Round1.0 2500 0 0 2250", cells(rounds, 1, 5));
        assertEquals("Round2.0 500 0 450 0", cells(rounds, 2, 5));
        assertEquals("Round3.0 200 200 0 180", cells(rounds, 3, 5));
        assertNull(cell(rounds, 4, 0));

        ((RecyclerView) rounds.findViewById(R.id.recycle)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lbl6).performClick();
        ReportsActivity r = startNext(rounds, ReportsActivity.class);
        waitFor(() -> cell(r, 1, 1) != null);
        assertEquals("AR1000002 Anita Verma 1500", cell(r, 1, 1) + " " + cell(r, 1, 2) + " " + cell(r, 1, 3));
        // The two members' figures, 1500 + 1000, add up to Round1.0's 2500.
        assertEquals("AR1000004 Meena Joshi 1000", cell(r, 2, 1) + " " + cell(r, 2, 2) + " " + cell(r, 2, 3));
        assertNull(cell(r, 3, 1));

        // Index 10 opens a second report of the same class, and index 11 below opens a third.
        ReportsActivity legs = fromDrawer(d, R.id.nav_wallet_panel, 10, ReportsActivity.class);
        assertEquals("1 2 2 Paid 1500 1500 0", cells(legs, 1, 7));
        assertEquals("2 2 0 Pending 1500 1000 500", cells(legs, 2, 7));
        assertNull(cell(legs, 3, 0));

        ReportsActivity clubs = fromDrawer(d, R.id.nav_wallet_panel, 11, ReportsActivity.class);
        assertEquals("Star Club 220 2 110", cells(clubs, 1, 4));
        assertNull(cell(clubs, 2, 0));

        // Index 12 opens the rewards table, which also loads from a reply and is waited on.
        RewardActivity w = fromDrawer(d, R.id.nav_wallet_panel, 12, RewardActivity.class);
        waitFor(() -> cell(w, 1, 3) != null);
        assertEquals("Star 1000 Achieved", cell(w, 1, 1) + " " + cell(w, 1, 2) + " " + cell(w, 1, 3));
        assertEquals("Gold 25000 22100 BV to go", cell(w, 3, 1) + " " + cell(w, 3, 2) + " " + cell(w, 3, 3));
    }

    @Test
    public void memberWithoutIncomeGetsNoDataForEachIncomeReport() throws Exception {
        DashboardActivity d = loginAs("AR1000003", "pass1003");
        // Indexes 9 to 11 of the wallet panel are the three income reports checked in the previous
        // test.
        for (int row = 9; row <= 11; row++) {
            // No activity class is expected because no screen opens for a member without income.
            fromDrawer(d, R.id.nav_wallet_panel, row);
            waitForDialog("No Data").dismiss();
            // No screen of the app opens; the login's permission request (no component) may come by here.
            for (Intent started; (started = shadowOf(d).getNextStartedActivity()) != null; ) assertNull(started.getComponent());
        }
    }
}
