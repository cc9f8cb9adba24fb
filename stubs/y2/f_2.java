// Stand-in for the ad helper module's Application base (not served).
package y2;

import android.app.Application;

public class f_2 extends Application {
}
