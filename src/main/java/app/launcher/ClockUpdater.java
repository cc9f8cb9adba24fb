/*
 * Writes the current time and date into the main activity's clockText each time it runs, and first
 * stores a fresh Calendar on that activity. In 12-hour mode the text is "hh:mm" followed by an AM
 * or PM suffix; otherwise it is "HH:mm". A newline and the date are then appended, so the view
 * shows two lines.
 */
package app.launcher;

import android.widget.TextView;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ClockUpdater implements Runnable {
    /**
     * The only constructor sets this to true, so the 12-hour branch is the one taken.
     */
    public final boolean use12HourFormat;
    public final Lotusinfotech_Dark_MainActivity activity;

    @Override
    public final void run() {
        // Any exception thrown while formatting or setting the text is caught and dropped, so run
        // always returns normally.
        try {
            this.activity.calendar = Calendar.getInstance();
            Calendar current = Calendar.getInstance();
            if (this.use12HourFormat) {
                this.activity.clockText.setText(new SimpleDateFormat("hh:mm").format(new Date()).toString());
                TextView textView;
                StringBuilder stringBuilder;
                // The AM/PM suffix is appended after "hh:mm", for example "03:07 PM".
                if (current.get(Calendar.AM_PM) == Calendar.AM) {
                    textView = this.activity.clockText;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(" ");
                    stringBuilder.append("AM");
                    textView.append(stringBuilder.toString());
                } else {
                    textView = this.activity.clockText;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(" ");
                    stringBuilder.append("PM");
                    textView.append(stringBuilder.toString());
                }
            } else {
                this.activity.clockText.setText(new SimpleDateFormat("HH:mm").format(new Date()).toString());
            }
            // The date is taken from the Calendar just stored on the activity; "dd-MM-yy" gives
            // the day, the month and a two-digit year.
            String date = new SimpleDateFormat("dd-MM-yy").format(this.activity.calendar.getTime());
            this.activity.clockText.append("\n");
            this.activity.clockText.append(date);
        } catch (Exception e) {
        }
    }

    public ClockUpdater(Lotusinfotech_Dark_MainActivity activity) {
        this.activity = activity;
        this.use12HourFormat = true;
    }
}
