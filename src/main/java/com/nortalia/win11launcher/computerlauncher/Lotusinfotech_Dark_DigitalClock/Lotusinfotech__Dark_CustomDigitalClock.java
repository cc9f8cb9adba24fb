/*
 * Shows the current wall-clock time as text, refreshed on each full second while the view is
 * attached to a window. Attaching creates a Handler and a tick that formats calendar with the
 * pattern in format, sets the text and posts itself again for the start of the next second.
 * Detaching sets detached and removes the pending tick, which ends the chain.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_DigitalClock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

@SuppressLint({"AppCompatCustomView"})
public class Lotusinfotech__Dark_CustomDigitalClock extends TextView {
    // Reused by every tick, which only resets its time, so no Calendar is allocated per second.
    public Calendar calendar;
    public boolean detached = false;
    public Handler handler;
    // A DateFormat pattern; "hh:mm" gives 12-hour time without seconds or an AM/PM marker, for
    // example 03:07.
    public String format = "hh:mm";
    public Runnable tickRunnable;

    public Lotusinfotech__Dark_CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        this.detached = false;
        super.onAttachedToWindow();
        // A new Handler is made on each attach, so the tick is posted on the thread that attached
        // the view.
        this.handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Once detached, the tick returns without posting again, which ends the chain; the
                // pending tick is also removed at detach, so a quick reattach starts only one chain.
                if (!detached) {
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    setText(DateFormat.format(format, calendar));
                    invalidate();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // uptime of the next full second
                    long nextTick = (1000 - (System.currentTimeMillis() % 1000)) + uptimeMillis;
                    Log.d("DigitalClock", uptimeMillis + "");
                    Log.d("DigitalClock", nextTick + "");
                    Log.d("DigitalClock", calendar.getTimeInMillis() + "");
                    handler.postAtTime(tickRunnable, nextTick);
                }
            }
        };
        this.tickRunnable = runnable;
        // Runs the first tick at once so the text is correct as soon as the view is attached,
        // rather than up to a second later.
        runnable.run();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
        this.handler.removeCallbacks(this.tickRunnable);
    }

    // Only stores the pattern; the text changes at the next tick, within a second.
    public void setFormat(String format) {
        this.format = format;
    }
}
