package com.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.custom.AppActivityClass;
import com.zalnoto.aroe.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small helpers shared by the screens: message dialogs, the date picker behind the date buttons,
 * a progress dialog and the screen size.
 */
public class Util {

    public static int screenHeight, screenWidth;
    private static ProgressDialog progressBar;

    public static void showDialog(Context context, String msg, String title) {
        AppActivityClass.displayDialog(context, msg, title);
    }

    /**
     * OK closes the screen the dialog was shown on.
     */
    public static void showDialogForFinish(Context context, String msg, String title) {
        AppActivityClass.displayDialog(true, context, msg, title);
    }

    public static void DatePickerDialog(Context context, View view) {
        DatePickerDialog(context, view, 0);
    }

    /**
     * Lets the user pick a date for a date button. The chosen date becomes both the button's text
     * and its tag, as a "dd/MM/yyyy" string; minDate, when not 0, is the earliest date offered.
     */
    public static void DatePickerDialog(Context context, final View view, long minDate) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                Calendar chosen = Calendar.getInstance();
                chosen.set(year, month, day);
                String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(chosen.getTime());
                ((TextView) view).setText(date);
                view.setTag(date);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        if (minDate != 0) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        dialog.show();
    }

    public static void showProgressBar(Context context) {
        hideProgressBar();
        progressBar = ProgressDialog.show(context, context.getString(R.string.PROGESS_TITLE),
                context.getString(R.string.PROGESS_MSG), true, false);
    }

    public static void hideProgressBar() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        progressBar = null;
    }

    public static void setScreenHightWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }
}
