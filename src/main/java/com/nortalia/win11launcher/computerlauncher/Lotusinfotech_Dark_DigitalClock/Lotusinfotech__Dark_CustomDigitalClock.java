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
    // Reused on every tick; only its time is reset, so no allocation per second.
    public Calendar calendar;
    public boolean detached = false;
    public Handler handler;
    public String format = "hh:mm";
    public Runnable tickRunnable;

    public Lotusinfotech__Dark_CustomDigitalClock(Context context, AttributeSet set) {
        super(context, set);
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Cleared first so a view that is detached and attached again resumes ticking.
        this.detached = false;
        super.onAttachedToWindow();
        // A new handler per attach, bound to the thread that attaches the view, which is where run
        // executes.
        this.handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Once detached, the tick returns without posting again, which ends the chain; the
                // pending tick is also removed at detach, so a quick reattach starts only one chain.
                if (!Lotusinfotech__Dark_CustomDigitalClock.this.detached) {
                    Lotusinfotech__Dark_CustomDigitalClock.this.calendar.setTimeInMillis(System.currentTimeMillis());
                    Lotusinfotech__Dark_CustomDigitalClock customDigitalClock = Lotusinfotech__Dark_CustomDigitalClock.this;
                    customDigitalClock.setText(DateFormat.format(customDigitalClock.format, Lotusinfotech__Dark_CustomDigitalClock.this.calendar));
                    Lotusinfotech__Dark_CustomDigitalClock.this.invalidate();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // uptime of the next full second
                    long nextTick = (1000 - (System.currentTimeMillis() % 1000)) + uptimeMillis;
                    StringBuilder sb = new StringBuilder();
                    sb.append(uptimeMillis);
                    sb.append("");
                    Log.d("DigitalClock", sb.toString());
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(nextTick);
                    sb2.append("");
                    Log.d("DigitalClock", sb2.toString());
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(Lotusinfotech__Dark_CustomDigitalClock.this.calendar.getTimeInMillis());
                    sb3.append("");
                    Log.d("DigitalClock", sb3.toString());
                    // Each tick schedules the next one, so exactly one chain runs per attach.
                    Lotusinfotech__Dark_CustomDigitalClock.this.handler.postAtTime(Lotusinfotech__Dark_CustomDigitalClock.this.tickRunnable, nextTick);
                }
            }
        };
        this.tickRunnable = runnable;
        // The first tick runs at once so the text is correct before the first second boundary.
        runnable.run();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
        this.handler.removeCallbacks(this.tickRunnable);
    }

    // Takes effect on the next tick, not immediately.
    public void setFormat(String str) {
        this.format = str;
    }
}
