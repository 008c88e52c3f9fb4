/*
 * Shows the welcome layout and opens MainActivity when the start button is tapped.
 */
package take.care.anyror712;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so Back from MainActivity returns here.
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
        });
    }
}
