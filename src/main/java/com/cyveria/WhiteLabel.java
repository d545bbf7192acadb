/*
 * Image view that, when PreferenceStore reports white-labelling on, shows the host app's
 * "whitelabel" drawable at its natural size. On a tap it opens a web page in a browser with the
 * host app's package name as utm_source. Each constructor runs setup, which caches the Context and
 * preferences that onTouchEvent reads.
 */
package com.cyveria;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class WhiteLabel extends ImageView {
    PreferenceStore preferences;
    private Context context;

    public WhiteLabel( Context context ) {
        super(context);
        setup(context);
    }

    public WhiteLabel( Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
        setup(context);

    }

    public WhiteLabel( Context context, AttributeSet attrs ) {
        super(context, attrs);
        setup(context);

    }

    private void setup( Context context ) {
        this.context = context;
        preferences = PreferenceStore.getInstance(context);
        try {
            if (preferences.isWhiteLabel( )) {
                // getIdentifier looks the drawable up by name in the host app's package and
                // returns 0 if there is none, which leaves no background.
                int icon = context.getResources( ).getIdentifier("whitelabel", "drawable", context.getPackageName( ));
                setBackgroundResource(icon);
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } catch( Exception ex ) {
            ex.printStackTrace( );
        }
    }

    /**
     * Acts on ACTION_UP only. It returns true for every event, so the view keeps receiving the
     * gesture even when the flag is off. Errors, such as no app handling the link, are printed and
     * the touch is still consumed.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        try {
            switch( event.getAction( ) ) {
                case MotionEvent.ACTION_UP:
                    if (preferences.isWhiteLabel( )) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sdk-vendor.example/?utm_source=" + context.getPackageName( )));
                        context.startActivity(intent);
                    }
                    break;
            }
        } catch( Exception ex ) {
            ex.printStackTrace( );
        }
        return true;
    }
}
