/*
 * Counts taps from clicks, long clicks and preference clicks on one shared countdown and runs a
 * callback when the countdown reaches zero.
 */
package com.pelvino.android.commons.util;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.Toast;

public class TapCounter implements Preference.OnPreferenceClickListener, View.OnClickListener, View.OnLongClickListener{

    private final Context context;
    private final Runnable onReached;
    private int remainingTaps;



    public TapCounter(Context context, Runnable onReached, int startTaps){
        this.context = context;
        this.remainingTaps = startTaps;
        this.onReached = onReached;
    }

    @Override
    public boolean onLongClick(View v){
        return tap();
    }
    /**
     * With startTaps 4, the first tap leaves 3 without a message, the second toasts "2 hits to
     * go", the third "1 hits to go" and the fourth runs onReached. Every later tap runs it again,
     * because the count keeps falling.
     */
    protected boolean tap(){

        remainingTaps -= 1;

        boolean isDone = false;
        if(remainingTaps <= 0){
            onReached.run();
            isDone = true;
        }
        else if(remainingTaps <= 2){
            //tap toast
            Toast.makeText(context, remainingTaps + " hits to go", Toast.LENGTH_SHORT).show();
        }

        return isDone;
    }

    @Override
    public void onClick(View v) {
        tap();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return tap();
    }
}
