package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the splash and full-screen activities.
 */
public class BaseActivity extends AppCompatActivity {
}
