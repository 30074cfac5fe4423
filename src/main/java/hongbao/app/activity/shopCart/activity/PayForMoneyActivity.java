/*
 * Loads the shop_main layout and shows a long toast when created; no other work happens on this
 * screen.
 */
package hongbao.app.activity.shopCart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import hongbao.app.R;

public class PayForMoneyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_main);
        Toast.makeText(PayForMoneyActivity.this,"还真付款啊",Toast.LENGTH_LONG).show();
    }
}
