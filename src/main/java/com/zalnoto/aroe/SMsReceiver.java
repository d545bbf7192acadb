/*
 * Receives incoming SMS broadcasts and re-sends each message inside the app. For every PDU in the
 * bundle it decodes an SmsMessage and trims the sender. It then sends a broadcast limited to this
 * package, with action SmsMessage.intent.MAIN and a get_msg extra holding "sender:body".
 */
package com.zalnoto.aroe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMsReceiver extends BroadcastReceiver {
    private static final String SMS_Received = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Both fields are overwritten for each PDU, so after a multi-part delivery they hold only the
     * last part.
     */
    String sender = null, body = null;

    @Override
    public void onReceive(Context context, final Intent intent) {


        if (intent.getAction().equals(SMS_Received)) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                Object[] pdus = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdus.length; i++) {

                    SmsMessage currentMassage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    sender = currentMassage.getDisplayOriginatingAddress();


                    if (sender.length() > 0) {
                        // Drops the first three characters of the sender; for example, a
                        // 13-character address keeps its last ten.
                        sender = sender.substring(3);
                    }

                    body = currentMassage.getDisplayMessageBody().toString();

                    // setPackage limits delivery to receivers in this app, and one broadcast goes
                    // out per PDU, so a multi-part message arrives as several separate pieces.
                    context.sendBroadcast(new Intent("SmsMessage.intent.MAIN").setPackage(context.getPackageName()).putExtra("get_msg", sender + ":" + body));

                }
            }
        }
    }
}
