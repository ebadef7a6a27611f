/*
 * Lists the paired Bluetooth devices on a screen built in code. Each row shows a device's name and
 * address joined by a newline. Tapping a row sends the text after the last newline back as the
 * address, then closes the screen, so the address is recovered from the displayed string itself.
 */
package com.example.hoan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ペアリング済み Bluetooth 機器の一覧
 * 選んだ機器のアドレスを EXTRA_DEVICE_ADDRESS で返す。戻るでは RESULT_CANCELED。
 */
public class DeviceList extends Activity {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set before anything else, so leaving by back without choosing a row reports
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);

		// The main screen's text size is read once and captured by the row adapter below.
		final float ksize = HoanMainActivity.ksize;

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tvTitle = new TextView(this);
		tvTitle.setTextSize(ksize);
		tvTitle.setText("プリンタを選択してください");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1) {
			// Overridden so every row, recycled or new, uses the app's text size instead of the
			// size from the stock layout.
			public View getView(int position, View cnvtVw, ViewGroup prnt) {
				TextView view = (TextView) super.getView(position, cnvtVw, prnt);
				view.setTextSize(ksize);
				return view;
			}
		};
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null on hardware without Bluetooth; the list then stays empty.
		if (btAdapter != null) {
			for (BluetoothDevice device : btAdapter.getBondedDevices()) {
				adapter.add(device.getName() + "\n" + device.getAddress());
			}
		}
		// Replaces the prompt with a notice when nothing was added, whether there are no paired
		// devices or no adapter at all.
		if (adapter.getCount() == 0) {
			tvTitle.setText("ペアリングされた機器がありません");
		}

		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				String item = (String) parent.getItemAtPosition(pos);
				Intent intent = new Intent();
				// Keeps everything after the last newline. Example: "Printer\n00:11:22:33:44:55"
				// yields "00:11:22:33:44:55".
				intent.putExtra(EXTRA_DEVICE_ADDRESS, item.substring(item.lastIndexOf("\n") + 1));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		ll.addView(tvTitle);
		ll.addView(listView);
		setContentView(ll);
	}
}
