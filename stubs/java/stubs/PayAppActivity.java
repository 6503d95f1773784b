/*
 * Stand-in for the vendor's pay app, which the pay dialog starts for a result. It answers
 * resultCode "NOTPAY" unless a test's own call sets answer to "success".
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayAppActivity extends Activity {

    public static String answer = "NOTPAY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(getIntent().getStringExtra("tn") == null ? RESULT_CANCELED : RESULT_OK,
                new Intent().putExtra("resultCode", answer));
        finish();
    }
}
