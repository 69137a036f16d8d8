package com.lanvelia.global.basic;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base screen. */
public class BasicActivity extends AppCompatActivity {

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /** The back button of the screen's own title bar. */
    public void onBackClick() {
        finish();
    }
}
