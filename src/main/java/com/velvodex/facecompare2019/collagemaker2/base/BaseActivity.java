/*
 * Base activity whose setFullscreen hides the title and status bars. Call it before
 * setContentView, because requestWindowFeature fails after content is set.
 */
package com.velvodex.facecompare2019.collagemaker2.base;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
