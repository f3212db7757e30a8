/*
 * Shows a membership screen that SplashThread opens when the app is not yet registered. The screen
 * is a fixed heading plus text decoded from the data array, shown by ContentRowAdapter with one
 * heading row. sendRegistration sends a fixed SMS through SmsManager, shows a toast and goes to
 * MainActivity. Back also goes to MainActivity, and either way this screen is finished.
 */
package com.zallebex.ziaratnahie.app;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zallebex.framework.util.TextDecoder;
import com.zallebex.framework.util.UiHelper;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.adapter.ContentRowAdapter;

public class MemberActivity extends Activity {

	private ListView listView;
	private ContentRowAdapter adapter;

	/**
	 * Input for TextDecoder.decode in onCreate; its result becomes the body rows below the
	 * heading.
	 */
	private short[] data = new short[] { 135, 65, 123, 158, -2, 99, 128, 53,
			128, 22, -4, 123, 74, 168, 73, 21, -4, 145, 66, 168, 67, 144, 60,
			-2, 99, 74, 168, 87, 60, -2, 71, 66, 134, -2, 165, 168, 119, 52,
			134, -2, 169, 129, -2, 67, 130, 73, -2, 169, 91, 128, 169, 131, 59,
			168, 55, -2, 135, 53, 78, 130, -2, 71, 62, 123, 122, 60, -2, 65,
			-2, 67, 52, 128, -2, 67, 122, 136, 60, -2, 59, 168, 55, -2, 149,
			134, 53, 134, -2, 175, 69, -2, 175, 79, 168, 61, -2, 119, 64, 53,
			134, -2, 71, 54, -2, 157, 64, 169, 67, 52, 134, -2, 79, 128, 53,
			66, 60, -2, 18, 99, 110, 64, 53, 158, 17, -2, 131, 169, -2, 169,
			129, -2, 71, 66, 64, 55, -2, 165, 130, 67, 168, 71, 60, -2, 169,
			67, 156, 136, 168, 167, -2, 67, 70, 168, 53, 52, 134, 23 };

	/**
	 * Finishing after starting MainActivity means Back from the menu does not come back to this
	 * screen.
	 */
	private void openMainActivity() {
		Intent intent_OpenMain = new Intent(MemberActivity.this,
				MainActivity.class);
		MemberActivity.this.startActivity(intent_OpenMain);
		finish();
	}

	@Override
	public void onBackPressed() {
		openMainActivity();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.page_in, R.anim.page_out);
		setContentView(R.layout.activity_member_list);

		listView = (ListView) findViewById(R.id.content_listview);
		// The trailing newline keeps the heading as the first line, which layoutType 1 turns into
		// the heading row.
		String memberText = "\u0639\u0636\u0648\u06cc\u062a \u062f\u0631 \u0645\u0624\u0633\u0633\u0647" + "\n"
				+ TextDecoder.decode(data);

		adapter = new ContentRowAdapter(this, memberText, 1);
		listView.setAdapter(adapter);

	}

	public void setFontLarge(View v) {
		UiHelper.playSoundIfAudible(MemberActivity.this);
		// The size is also stored in AppSettings by the adapter.
		adapter.setFontSize(40);
	}

	public void setFontSmall(View v) {
		UiHelper.playSoundIfAudible(MemberActivity.this);
		adapter.setFontSize(28);
	}

	public void sendRegistration(View v) {

		String SENT = "SMS_SENT";

		String phoneNumber = "5550100000";
		String message = "ziarat_nahie";
		// sentPI broadcasts an Intent with the SENT action once the send result is known; request
		// code and flags are 0.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);
		SmsManager sm = SmsManager.getDefault();
		// A null service center uses the default one, and a null delivery intent means no delivery
		// report is asked for. The toast and navigation follow at once, without waiting for the
		// send result.
		sm.sendTextMessage(phoneNumber, null, message, sentPI, null);
		Toast.makeText(this, "\u0628\u0627 \u062a\u0634\u06a9\u0631 \u0627\u0632 \u0639\u0636\u0648\u064a\u062a \u062c\u0646\u0627\u0628\u0639\u0627\u0644\u064a", Toast.LENGTH_SHORT).show();
		openMainActivity();
	}
}
