/*
 * Base activity whose click handler drops clicks that arrive within one second of the last
 * accepted one.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // mis-clicking prevention, using threshold of 1000 ms
        if ((SystemClock.elapsedRealtime()-lastClickTime) < 1000){
            return;
        }
        // Only accepted clicks refresh the stored time; recording it is all this method does.
        lastClickTime = SystemClock.elapsedRealtime();
    }


}
