/*
 * Checks the genealogy, tree and downline screens of a member's network against the backend's
 * seeded members. open reaches each screen by clicking a dashboard tile and a row of its choice
 * list; rows and the view-walking texts flatten each attached RecyclerView row into one string of
 * its visible labels, so a whole row is compared at once. show sets the date range straight on the
 * date buttons, and popup with the label-joining texts reads detail dialogs and tree nodes once
 * they are filled.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Genealogy, binary trees, levels and downline reports of the logged-in member's network. */
public class NetworkTest extends AppTest {

    /** Picks the row of the dashboard's Genealogy (grid 0) or Downline (grid 1) list and starts the screen it opens. */
    private static <T extends Activity> T open(DashboardActivity d, int grid, int row, Class<T> screen) throws Exception {
        ((RecyclerView) d.findViewById(R.id.recycle)).getChildAt(grid).performClick();
        chooseRow(row);
        return startNext(d, screen);
    }

    /** The texts each list row shows, a row's visible labels joined by spaces. */
    private static List<String> rows(Activity a) {
        // Only rows attached as children are read, so this gives the laid-out rows, not the
        // adapter's item count.
        RecyclerView list = a.findViewById(R.id.recycle);
        List<String> rows = new ArrayList<>();
        // trim drops the space that texts leaves after a row's last label.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim());
        return rows;
    }

    private static String texts(View v) {
        // Button is tested before TextView because it extends TextView; a hidden group gives
        // nothing for all of its children.
        if (v.getVisibility() != View.VISIBLE || v instanceof Button) return "";
        // An empty label adds nothing, not even a space, so later columns shift left, as in report
        // rows whose date is blank.
        if (v instanceof TextView) return ((TextView) v).length() == 0 ? "" : ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        // Children are walked depth first in order; a view that is neither a TextView nor a
        // ViewGroup gives an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static List<String> waitForRows(Activity a, int n) throws Exception {
        // Waits for exactly n attached rows, then reads them again so the result is the list that
        // met the count.
        waitFor(() -> rows(a).size() == n);
        return rows(a);
    }

    /** Sets both dates as the date picker does and presses Show. */
    private static void show(Activity a, String from, String to) {
        Button f = a.findViewById(R.id.btnFromDate), t = a.findViewById(R.id.btnToDate);
        f.setText(from);
        f.setTag(from);
        t.setText(to);
        t.setTag(to);
        // The date texts are set before Show is pressed, so the request uses this range.
        a.findViewById(R.id.btnShowData).performClick();
    }

    /** The texts of the labels of a screen or dialog, each followed by "|", once the first is filled. */
    private static String texts(IntFunction<View> find, int... ids) throws Exception {
        // Only the first label is waited on; any label still empty then shows as an empty slot, as
        // the trailing ||| of the two empty tree nodes shows.
        waitFor(() -> ((TextView) find.apply(ids[0])).length() > 0);
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) find.apply(id)).getText()).append('|');
        return s.toString();
    }

    /** Waits for the detail popup that holds the label and returns it. */
    private static Dialog popup(int label) throws Exception {
        // A dialog counts only once it holds the label, so any earlier dialog without it is passed
        // over.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(label) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void genealogyListsDirectMembersDrillsDownAndShowsDetails() throws Exception {
        GenealogyActivity g = open(loginAs("AR1000001", "pass1001"), 0, 0, GenealogyActivity.class);
        assertEquals(Arrays.asList("AR1000002 Anita Verma", "AR1000003 Karan Singh"), waitForRows(g, 2));

        RecyclerView list = g.findViewById(R.id.recycle);
        // The detail button opens a popup read from tv1 to tv10, with tv10 as the label that marks
        // it.
        list.getChildAt(0).findViewById(R.id.btnViewDetail).performClick();
        assertEquals("AR1000002|Anita Verma|20/02/2023|AR1000001|Ravi Sharma|1|700|2200|600|1500|", texts(popup(R.id.tv10)::findViewById,
                R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10));

        // Clicking the row itself opens a new GenealogyActivity for that member, listing that
        // member's direct members under the same title.
        list.getChildAt(0).performClick();
        GenealogyActivity child = startNext(g, GenealogyActivity.class);
        assertEquals(Arrays.asList("AR1000004 Meena Joshi", "AR1000005 Vijay Patil"), waitForRows(child, 2));
        assertEquals("Direct Tree", child.getSupportActionBar().getTitle());
    }

    @Test
    public void levelInformationListsTheChosenLevel() throws Exception {
        LevelInformation l = open(loginAs("AR1000001", "pass1001"), 0, 1, LevelInformation.class);
        // The level spinner changes the list without changing its size, so the wait is on row 1's
        // content instead.
        waitForRows(l, 3);
        ((Spinner) l.findViewById(R.id.level)).setSelection(1);
        waitFor(() -> rows(l).get(1).contains("AR1000004"));
        assertEquals(Arrays.asList("1 AR1000004 Meena Joshi AR1000002 15/04/2023 Gold 0 0 1500 0 1500 75",
                "2 AR1000005 Vijay Patil AR1000002 02/05/2023 Silver 0 0 700 0 0 35"), rows(l).subList(1, 3));
    }

    @Test
    public void downlineReportsListTheTeamThatJoinedWithinTheDates() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        DownlineDirectActivity direct = open(d, 1, 0, DownlineDirectActivity.class);
        show(direct, "01/01/2023", "31/12/2023");
        // Index 0 is not a data row: every data row starts at index 1 with its serial number.
        assertEquals("1 AR1000002 Anita Verma AR1000001 9800000002 2 20/02/2023 25/02/2023 700 2200 600 1500",
                waitForRows(direct, 3).get(1));

        DownlineDirectActivity all = open(d, 1, 1, DownlineDirectActivity.class);
        show(all, "01/03/2023", "30/04/2023");
        // The second row has no date at its end because texts drops the empty label.
        assertEquals(Arrays.asList("1 AR1000004 Meena Joshi AR1000002 1500 0 200 0 Green 20/04/2023",
                "2 AR1000003 Karan Singh AR1000001 0 0 0 0 Red"), waitForRows(all, 3).subList(1, 3));

        DownlineDirectActivity left = open(d, 1, 2, DownlineDirectActivity.class);
        show(left, "01/01/2023", "31/12/2023");
        // The left leg holds three members and the right leg one, each row ending in its colour
        // status and amounts.
        assertEquals(Arrays.asList("1 AR1000002 Anita Verma AR1000001 1 1 Silver Kit Green 25/02/2023 700 2200",
                "2 AR1000004 Meena Joshi AR1000002 0 0 Gold Kit Green 20/04/2023 1500 0",
                "3 AR1000005 Vijay Patil AR1000002 0 0 Silver Kit Red 700 0"), waitForRows(left, 4).subList(1, 4));

        DownlineDirectActivity right = open(d, 1, 3, DownlineDirectActivity.class);
        show(right, "01/01/2023", "31/12/2023");
        assertEquals("1 AR1000003 Karan Singh AR1000001 0 0 Silver Kit Red 0 0", waitForRows(right, 2).get(1));
    }

    @Test
    public void downlineAllReportAsksForItsOwnReport() throws Exception {
        // Row 5 of the Downline list opens DownlineDirectActivity2, whose rows have their own set
        // of columns.
        DownlineDirectActivity2 all = open(loginAs("AR1000001", "pass1001"), 1, 5, DownlineDirectActivity2.class);
        show(all, "01/01/2023", "28/02/2023");
        assertEquals("1 AR1000002 Anita Verma AR1000001 700 2200 150 900 Green 25/02/2023",
                waitForRows(all, 2).get(1));
    }

    @Test
    public void downlineDirectDetailOpensAMembersOwnDownline() throws Exception {
        DownlineDirectActivity1 top = open(loginAs("AR1000001", "pass1001"), 1, 4, DownlineDirectActivity1.class);
        show(top, "01/01/2023", "31/12/2023");
        assertEquals("1 AR1000002 Anita Verma AR1000001 2 20/02/2023 25/02/2023 700 2200 600 1500",
                waitForRows(top, 3).get(1));

        ((RecyclerView) top.findViewById(R.id.recycle)).getChildAt(1).findViewById(R.id.lbl2).performClick();
        // Tapping lbl2 of the first data row opens the same screen for that member, whose own
        // downline is then listed.
        DownlineDirectActivity1 member = startNext(top, DownlineDirectActivity1.class);
        show(member, "01/01/2023", "31/12/2023");
        assertEquals("2 AR1000005 Vijay Patil AR1000002 0 02/05/2023 700 0 0 0", waitForRows(member, 3).get(2));
    }

    @Test
    public void binaryTreeFillsBothLegsAndShowsANodesDetails() throws Exception {
        BinaryTreeActivity t = open(loginAs("AR1000001", "pass1001"), 0, 2, BinaryTreeActivity.class);
        // txtId5 is the last node expected to fill, so waiting on it means the tree is drawn
        // before reading all seven nodes.
        waitFor(() -> ((TextView) t.findViewById(R.id.txtId5)).length() > 0);
        assertEquals("AR1000001|AR1000002|AR1000003|AR1000004|AR1000005|||", texts(t::findViewById,
                R.id.txtId1, R.id.txtId2, R.id.txtId3, R.id.txtId4, R.id.txtId5, R.id.txtId6, R.id.txtId7));

        // btn2 opens the details of node 2; lbl23 marks the popup and only some labels between
        // lbl1 and lbl15 are compared.
        t.findViewById(R.id.btn2).performClick();
        assertEquals("AR1000002|Anita Verma|AR1000001|Ravi Sharma|20/02/2023|1|1|700|2200|1500|700|", texts(popup(R.id.lbl23)::findViewById,
                R.id.lbl1, R.id.lbl2, R.id.lbl3, R.id.lbl4, R.id.lbl5, R.id.lbl8, R.id.lbl9, R.id.lbl12, R.id.lbl13, R.id.lbl14, R.id.lbl15));

        // lin2, node 2's layout, opens a new tree rooted at that member, whose two legs fill the
        // child's nodes 2 and 3.
        t.findViewById(R.id.lin2).performClick();
        BinaryTreeActivity child = startNext(t, BinaryTreeActivity.class);
        waitFor(() -> ((TextView) child.findViewById(R.id.txtId3)).length() > 0);
        assertEquals("AR1000002|Anita Verma|AR1000004|AR1000005|", texts(child::findViewById, R.id.txtId1, R.id.txtName1, R.id.txtId2, R.id.txtId3));
    }

    @Test
    public void spillTreeFillsBothLegsAndShowsANodesDetails() throws Exception {
        TreeActivity t = open(loginAs("AR1000001", "pass1001"), 0, 3, TreeActivity.class);
        waitFor(() -> ((TextView) t.findViewById(R.id.txtId5)).length() > 0);
        assertEquals("Ravi Sharma|Anita Verma|Karan Singh|Meena Joshi|Vijay Patil|||", texts(t::findViewById,
                R.id.txtName1, R.id.txtName2, R.id.txtName3, R.id.txtName4, R.id.txtName5, R.id.txtName6, R.id.txtName7));

        // btn1 opens the root member's details, whose popup is marked by lbl16.
        t.findViewById(R.id.btn1).performClick();
        assertEquals("AR1000001|Ravi Sharma|3|1|2|0|Green|10/01/2023|4|2|2|", texts(popup(R.id.lbl16)::findViewById,
                R.id.lbl1, R.id.lbl2, R.id.lbl8, R.id.lbl9, R.id.lbl10, R.id.lbl11, R.id.lbl12, R.id.lbl13, R.id.lbl14, R.id.lbl15, R.id.lbl16));
    }

    @Test
    public void treesOpenAMemberWhoseNameCameBackEmpty() throws Exception {
        // The second seeded member's name is blanked before login, so opening node 2 must still
        // give a tree rooted at that id.
        Backend.state().getAsJsonArray("members").get(1).getAsJsonObject().addProperty("Membername", ""); // AR1000002
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        BinaryTreeActivity b = open(d, 0, 2, BinaryTreeActivity.class);
        waitFor(() -> ((TextView) b.findViewById(R.id.txtId2)).length() > 0);
        b.findViewById(R.id.lin2).performClick();
        assertEquals("AR1000002", ((TextView) startNext(b, BinaryTreeActivity.class).findViewById(R.id.txtId1)).getText().toString());

        TreeActivity t = open(d, 0, 3, TreeActivity.class);
        waitFor(() -> ((TextView) t.findViewById(R.id.txtId2)).length() > 0);
        t.findViewById(R.id.lin2).performClick();
        assertEquals("AR1000002", ((TextView) startNext(t, TreeActivity.class).findViewById(R.id.txtId1)).getText().toString());
    }

    @Test
    public void memberWithoutDownlineSeesNoData() throws Exception {
        // This member has no downline, so each screen must show a No Data dialog and draw no rows.
        DashboardActivity d = loginAs("AR1000003", "pass1003");
        GenealogyActivity g = open(d, 0, 0, GenealogyActivity.class);
        waitForDialog("No Data");
        assertEquals(0, rows(g).size());

        DownlineDirectActivity left = open(d, 1, 2, DownlineDirectActivity.class);
        show(left, "01/01/2023", "31/12/2023");
        waitForDialog("No Data");
        assertEquals(0, rows(left).size());
    }
}
