/*
 * Stand-in for the pay screens of the outside billing SDKs that report back through
 * onActivityResult (UnionPay, Heepay, SwiftPass); they are not rebuilt. Their stand-ins in stubs/
 * start this activity for a result. It shows nothing and at once hands back the extra
 * "resultCode" that the SDK user's onActivityResult reads: "cancel" (unpaid), or "success" only
 * when a test has set that SDK's stand-in paid. No network.
 */
package stub.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class BillingResultActivity extends Activity {

	private static final String TAG = "BillingResultActivity";
	private static final String EXTRA_SDK = "stub_sdk";
	private static final String EXTRA_PAID = "stub_paid";

	public static void start(Activity activity, int requestCode, String sdk, boolean paid) {
		Intent intent = new Intent(activity, BillingResultActivity.class);
		intent.putExtra(EXTRA_SDK, sdk);
		intent.putExtra(EXTRA_PAID, paid);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean paid = getIntent().getBooleanExtra(EXTRA_PAID, false);
		Log.i(TAG, getIntent().getStringExtra(EXTRA_SDK) + " order " + (paid ? "paid" : "cancelled"));
		Intent data = new Intent();
		data.putExtra("resultCode", paid ? "success" : "cancel");
		setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
