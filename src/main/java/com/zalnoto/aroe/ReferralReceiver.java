/*
 * Handles the Play Store install-referrer broadcast: it reads the referrer extra, logs it, and
 * opens RegistrationActivity with it under the message key.
 */
package com.zalnoto.aroe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            // Stays empty when the broadcast has no extras; Bundle.getString returns null if the
            // extras lack referrer.
            String referrer = "";
            Bundle extras = intent.getExtras();
            if (extras != null) {
                referrer = extras.getString("referrer");
            }
            Log.e("TAG", "Referal Code Is: " + referrer);
            Intent mIntent = new Intent(context, RegistrationActivity.class);
            // Required because the receiver's context is not an Activity, and starting an activity
            // from outside one needs a new task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("message", referrer);

            context.startActivity(mIntent);

        }
    }
}
