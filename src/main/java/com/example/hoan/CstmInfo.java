/*
 * Shows one customer's inspection records one category at a time and lets the user add, edit or
 * delete them, or print a summary. The customer string arrives as the "numcstm" extra, and cid is
 * its part before the first colon. Picking a spinner category runs reNewData, which loads that
 * category's rows into mDatas, records the table in tbl and sets the button states. updateListView
 * then shows one list entry per row, while "すべて" builds a single combined entry through
 * updateListViewAll and confStr. The Add and Edit buttons start the category's editor for a
 * result, and onActivityResult reloads the current category.
 */
package com.example.hoan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;

/**
 * All three buttons share the onClick handler below, which tells them apart by comparing the
 * clicked view with each button field.
 */
public class CstmInfo extends Activity implements OnClickListener {
	private Spinner spinner;
	private TextView textView;
	private Button btnClose;
	private Button btnAdd;
	private Button btnMod;
	private ListView listView;

	/**
	 * Backs the list of records; each element is the multi-line text of one row.
	 */
	private ArrayAdapter<String> adapter;
	/**
	 * Backs the category spinner and is filled by conf_adpt.
	 */
	private ArrayAdapter<String> adpt;

	/**
	 * The selected spinner label. Handlers compare it by reference with literals, which matches
	 * because the adapter hands back the same literal objects added in conf_adpt.
	 */
	private String sItem;

	/**
	 * Sent with every editor launch; onActivityResult ignores it and always reloads.
	 */
	private static final int REQUEST_REG = 2;

	/**
	 * Static so the anonymous list adapter can read the size copied from HoanMainActivity in
	 * onCreate.
	 */
	static float ksize = 20.f;

	/**
	 * Rows of the current category; each inner array holds the lines of one entry, and the first
	 * line doubles as the record id.
	 */
	private String[][] mDatas;
	private String numcstm;
	/**
	 * Customer id, e.g. "12:…" gives "12"; it is used in every query, delete and editor extra.
	 */
	private String cid;
	/**
	 * Record id for Edit and delete: the first line of the tapped or first entry, a fixed "0" or
	 * "4" for single-record categories, or MySub.getMaxInt's result when adding.
	 */
	private String itemId;

	private String str4All;

	/**
	 * Table that the long-press delete targets, set by reNewData for the current category.
	 */
	private String tbl;

	/**
	 * Activity reference for building dialogs inside anonymous listeners, where this would be the
	 * listener.
	 */
	final Context self = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Copied before any widget is built so every text size below uses it.
		ksize = HoanMainActivity.ksize;

		// Gives mDatas a value before the first category is selected.
		mDatas = new String[1][];

		// Must precede setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		setLLParams(ll);

		LinearLayout ll_btm = new LinearLayout(this);
		ll_btm.setOrientation(LinearLayout.HORIZONTAL);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Add and Edit each take a quarter of the screen width, and the spinner takes at least two
		// quarters.
		int qw = metrics.widthPixels / 4;

		Bundle extras = getIntent().getExtras();
		// Without extras, numcstm and cid stay null.
		if (extras != null) {
			numcstm = extras.getString("numcstm");
			cid = numcstm.split(":")[0];
		}

		setContentView(ll);

		spinner = new Spinner(this);
		adpt = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adpt.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// Filled before setAdapter; the spinner's initial selection fires onItemSelected, which
		// first fills the list.
		conf_adpt();
		spinner.setAdapter(adpt);

		textView = new TextView(this);
		btnClose = new Button(this);
		btnAdd = new Button(this);
		btnMod = new Button(this);
		btnClose.setTextSize(ksize);
		btnAdd.setTextSize(ksize);
		btnMod.setTextSize(ksize);

		listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1) {
			// Applies ksize to every recycled or new row view.
			public View getView(int position, View cnvtVw, ViewGroup prnt) {

				TextView view = (TextView) super
						.getView(position, cnvtVw, prnt);
				view.setTextSize(ksize);
				return view;
			}
		};

		textView.setText(numcstm);
		btnAdd.setText("追加");
		btnMod.setText("編集");
		btnClose.setText("閉じる");

		textView.setTextSize(ksize);

		btnAdd.setWidth(qw);
		btnMod.setWidth(qw);
		spinner.setMinimumWidth(qw * 2);

		btnClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnMod.setOnClickListener(this);

		ll_btm.addView(btnAdd);
		ll_btm.addView(spinner);
		ll_btm.addView(btnMod);

		ll.addView(textView);
		ll.addView(ll_btm);
		ll.addView(listView);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				sItem = (String) parent.getAdapter().getItem(pos);
				// "すべて" skips reNewData because updateListViewAll loads all categories and sets
				// the buttons itself.
				if (sItem == "すべて")
					updateListViewAll();
				else {
					reNewData(sItem);
					updateListView();
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// For these single-record categories a tap leaves itemId alone, since onClick
				// assigns their fixed id.
				if (sItem == "基本１")
					return;
				if (sItem == "基本２")
					return;
				if (sItem == "圧力検査")
					return;
				if (sItem == "総合判定")
					return;
				String item = (String) ((ListView) parent)
						.getItemAtPosition(pos);
				// The first line of an entry is the record id, because updateListView writes row
				// element 0 first.
				String[] itm = item.split("\n");
				itemId = itm[0];
			}
		});

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Delete is offered only for the eight multi-record categories from "調整器" to
				// "給排気設備"; returning false leaves the long press unconsumed.
				if (sItem == "すべて")
					return false;
				if (sItem == "基本１")
					return false;
				if (sItem == "基本２")
					return false;
				if (sItem == "外観検査")
					return false;
				if (sItem == "埋設管")
					return false;
				if (sItem == "圧力検査")
					return false;
				if (sItem == "総合判定")
					return false;
				String item = (String) ((ListView) parent)
						.getItemAtPosition(pos);
				String[] itm = item.split("\n");
				itemId = itm[0];

				AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(self);
				alertDialog2.setTitle(" ");
				alertDialog2.setMessage("\n\n削除しますか\n\n");
				alertDialog2.setPositiveButton("はい",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Deletes the row matching both customer and record id in the
								// table chosen by the last reNewData, then reloads the same
								// category.
								HoanMainActivity.db.delete(tbl, "cstmid=? and _id=?", new String[] {cid, itemId});
								reNewData(sItem);
								updateListView();
							}
						});
				alertDialog2.setNegativeButton("いいえ",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				alertDialog2.setCancelable(true);
				alertDialog2.create().show();
				// Consuming the long press keeps it from also counting as a click.
				return true;
			}
		});
	}

	/**
	 * The order here is the spinner order, so "基本１" is the initial selection.
	 */
	private void conf_adpt() {
		adpt.add("基本１");
		adpt.add("基本２");
		adpt.add("外観検査");
		adpt.add("埋設管");
		adpt.add("圧力検査");
		adpt.add("調整器");
		adpt.add("接続管");
		adpt.add("安全機器");
		adpt.add("ガスメータ");
		adpt.add("警報器");
		adpt.add("ガス栓");
		adpt.add("燃焼器具");
		adpt.add("給排気設備");
		adpt.add("総合判定");
		adpt.add("すべて");
	}

	/**
	 * Add is enabled only for multi-record categories; elsewhere its label becomes full-width
	 * spaces. Edit is disabled only for "すべて", and an unknown label changes nothing.
	 */
	private void reNewData(String s) {
		if (s == "すべて") {
			mDatas = MyKihon.mkArys(cid, "display");
			tbl = "kihon";
			btnAdd.setEnabled(false);
			btnAdd.setText("　　");
			btnMod.setEnabled(false);
		} else if (s == "基本１") {
			mDatas = MyKihon.mkArys(cid, "display");
			tbl = "kihon";
			btnAdd.setEnabled(false);
			btnAdd.setText("　　");
			btnMod.setEnabled(true);
		} else if (s == "基本２") {
			mDatas = MyKihon3.mkArys(cid, "display");
			tbl = "kihon3";
			btnAdd.setEnabled(false);
			btnAdd.setText("　　");
			btnMod.setEnabled(true);
		} else if (s == "外観検査") {
			mDatas = MyGaikan.mkArys(cid, "display");
			tbl = "gaikan";
			btnAdd.setEnabled(false);
			btnAdd.setText("　　");
			btnMod.setEnabled(true);
		} else if (s == "埋設管") {
			mDatas = MyMaisetu2.mkArys(cid, "display");
			tbl = "maisetu2";
			btnAdd.setEnabled(false);
			btnAdd.setText("　　");
			btnMod.setEnabled(true);
		} else if (s == "圧力検査") {
			mDatas = MyKoji.mkArys(cid, "4", "display");
			tbl = "koji";
			btnAdd.setEnabled(false);
			btnAdd.setText("　　");
			btnMod.setEnabled(true);
		} else if (s == "調整器") {
			mDatas = MyReg.mkArys(cid, "display");
			tbl = "reg";
			btnAdd.setEnabled(true);
			btnAdd.setText("追加");
			btnMod.setEnabled(true);
		} else if (s == "接続管") {
			mDatas = MyStzk.mkArys(cid, "display");
			tbl = "stzk";
			btnAdd.setEnabled(true);
			btnAdd.setText("追加");
			btnMod.setEnabled(true);
		} else if (s == "安全機器") {
			mDatas = MySafe.mkArys(cid, "display");
			tbl = "safe";
			btnAdd.setEnabled(true);
			btnAdd.setText("追加");
			btnMod.setEnabled(true);
		} else if (s == "ガスメータ") {
			mDatas = MyMeter.mkArys(cid, "display");
			tbl = "meter";
			btnAdd.setEnabled(true);
			btnAdd.setText("追加");
			btnMod.setEnabled(true);
		} else if (s == "警報器") {
			mDatas = MyAlarm.mkArys(cid, "display");
			tbl = "alarm";
			btnAdd.setEnabled(true);
			btnAdd.setText("追加");
			btnMod.setEnabled(true);
		} else if (s == "ガス栓") {
			mDatas = MySen.mkArys(cid, "display");
			tbl = "sen";
			btnAdd.setEnabled(true);
			btnAdd.setText("追加");
			btnMod.setEnabled(true);
		} else if (s == "燃焼器具") {
			MyKigu.mkArys(cid, "raw");
			mDatas = MyKigu.mkArys(cid, "display");
			tbl = "kigu";
			btnAdd.setEnabled(true);
			btnAdd.setText("追加");
			btnMod.setEnabled(true);
		} else if (s == "給排気設備") {
			mDatas = MyKigu2.mkArys(cid, "display");
			tbl = "kigu2";
			btnAdd.setEnabled(true);
			btnAdd.setText("追加");
			btnMod.setEnabled(true);
		} else if (s == "総合判定") {
			mDatas = MySogoHantei.mkArys(cid, "display");
			tbl = "sogohantei";
			btnAdd.setEnabled(false);
			btnAdd.setText("　　");
			btnMod.setEnabled(true);
		}
	}

	/**
	 * Builds one list entry holding every category in a fixed order, reusing mDatas as scratch, so
	 * afterwards it holds the "総合判定" rows.
	 */
	private void updateListViewAll() {
		btnAdd.setEnabled(false);
		btnMod.setEnabled(false);

		str4All = "";

		adapter.clear();
		mDatas = MyKihon.mkArys(cid, "display");
		confStr("基本１");

		mDatas = MyKihon3.mkArys(cid, "display");
		confStr("基本２");

		mDatas = MyGaikan.mkArys(cid, "display");
		confStr("外観検査");

		mDatas = MyMaisetu2.mkArys(cid, "display");
		confStr("埋設管");

		mDatas = MyKoji.mkArys(cid, "4", "display");
		confStr("圧力検査");

		mDatas = MyReg.mkArys(cid, "display");
		confStr("調整器");

		mDatas = MyStzk.mkArys(cid, "display");
		confStr("接続管");

		mDatas = MySafe.mkArys(cid, "display");
		confStr("安全機器");

		mDatas = MyMeter.mkArys(cid, "display");
		confStr("ガスメータ");

		mDatas = MyAlarm.mkArys(cid, "display");
		confStr("警報器");

		mDatas = MySen.mkArys(cid, "display");
		confStr("ガス栓");

		mDatas = MyKigu.mkArys(cid, "display");
		confStr("燃焼器具");

		mDatas = MyKigu2.mkArys(cid, "display");
		confStr("給排気設備");

		mDatas = MySogoHantei.mkArys(cid, "display");
		confStr("総合判定");

		adapter.add(str4All);

		listView.setAdapter(adapter);
	}

	/**
	 * Longer labels get fewer '=' so headers stay about the same width: 3 characters give 10 on
	 * each side, 5 give 8. Every label passed in is 3 to 5 characters, so each gets a header.
	 */
	private void confStr(String msg) {
		if (msg.length() == 3)
			str4All += String.format("\n========== %s ==========\n", msg);
		else if (msg.length() == 4)
			str4All += String.format("\n========= %s =========\n", msg);
		else if (msg.length() == 5)
			str4All += String.format("\n======== %s ========\n", msg);

		// Appends each line followed by a newline, with nothing between rows.
		for (int i = 0; i < mDatas.length; i++) {
			for (int j = 0; j < mDatas[i].length; j++) {
				if (mDatas[i] == null)
					str4All += "\n";
				else
					str4All += String.format("%s\n", mDatas[i][j]);
			}
		}
	}

	/**
	 * Rebuilds the list from mDatas with one entry per row, each line ending in a newline.
	 */
	private void updateListView() {
		adapter.clear();

		for (int i = 0; i < mDatas.length; i++) {
			String str4item = "";
			for (int j = 0; j < mDatas[i].length; j++) {
				if (mDatas[i] == null)
					str4item += "\n";
				else
					str4item += String.format("%s\n", mDatas[i][j]);
			}
			adapter.add(str4item);
		}
		listView.setAdapter(adapter);
		// Presets itemId to the first entry's id, so Edit without a tap opens the first record.
		// Edit is disabled when that line starts with "データがありません".
		String sel = (String) listView.getItemAtPosition(0);
		String[] str = sel.split("\n");
		itemId = str[0];
		if (itemId.startsWith("データがありません"))
			btnMod.setEnabled(false);
		else
			btnMod.setEnabled(true);
	}

	public void onClick(View v) {
		// No return follows, but the later checks fail because v is the close button.
		if (v == btnClose) {
			finish();
		}

		if (v == btnMod) {
			Intent intent = null;

			// Single-record categories use a fixed id; the others keep the id from the last tap or
			// the first entry.
			if (sItem == "基本１") {
				intent = new Intent(this, RegKihon.class);
				itemId = "0";
			}
			if (sItem == "基本２") {
				intent = new Intent(this, RegKihon3.class);
				itemId = "0";
			}
			if (sItem == "埋設管") {
				intent = new Intent(this, RegMaisetu2.class);
			}
			if (sItem == "外観検査") {
				intent = new Intent(this, RegGaikan.class);
			}
			if (sItem == "圧力検査") {
				intent = new Intent(this, RegKoji.class);
				itemId = "4";
			}
			if (sItem == "総合判定") {
				intent = new Intent(this, RegSogo.class);
				itemId = "0";
			}
			if (sItem == "調整器") {
				intent = new Intent(this, RegReg.class);
			}
			if (sItem == "接続管") {
				intent = new Intent(this, RegStzk.class);
			}
			if (sItem == "安全機器") {
				intent = new Intent(this, RegSafe.class);
			}
			if (sItem == "ガスメータ") {
				intent = new Intent(this, RegMeter.class);
			}
			if (sItem == "警報器") {
				intent = new Intent(this, RegAlarm.class);
			}
			if (sItem == "ガス栓") {
				intent = new Intent(this, RegSen.class);
			}
			if (sItem == "燃焼器具") {
				intent = new Intent(this, RegKigu.class);
			}
			if (sItem == "給排気設備") {
				intent = new Intent(this, RegKigu2.class);
			}

			// The editors receive the full customer string, the customer id and the record id.
			intent.putExtra("numcstm", numcstm);
			intent.putExtra("cstmid", cid);
			intent.putExtra("itemId", itemId);
			this.startActivityForResult(intent, REQUEST_REG);
		}
		if (v == btnAdd) {
			// For "総合判定" this button prints the customer instead, using the printer selected by
			// HoanMainActivity's flags.
			if (sItem == "総合判定") {
				if (HoanMainActivity.sp650 || HoanMainActivity.sp650f) {
					// Initialization and connection must both succeed before printing; either
					// failure shows a message and stops.
					if (!HoanMainActivity.btInit()) {
						showDialog(this, "\n\n初期化失敗\n\n");
						return;
					}
					if (!HoanMainActivity.btConnect()) {
						showDialog(this, "\n\n接続失敗\n\n");
						return;
					}

					// The button is disabled during printCstm to block a second print request.
					btnAdd.setEnabled(false);
					HoanMainActivity.p_common.printCstm(this, cid);
					btnAdd.setEnabled(true);
					return;

				} else if (HoanMainActivity.pj663) {
					if (Bt.address == "") {
						showDialog(this, "\n\n\n未登録のプリンタです\n\n\n");
						return;
					}
				} else {

					// The button is disabled while PrnCmd prints and re-enabled on both the
					// failure and the success path.
					btnAdd.setEnabled(false);
					try {
						PrnCmd.printCstm(this, cid);
					} catch (IOException e) {
						e.printStackTrace();
						HoanMainActivity.showDialog4Prn(this, "\n\n\n印刷失敗\n\n\n");
						btnAdd.setEnabled(true);
						return;
					}
					HoanMainActivity.showDialog4Prn(this,
							"\n\n\n印刷が終わったら\n閉じてください\n\n\n");
					btnAdd.setEnabled(true);
					return;
				}
				return;
			}

			// A new record's id comes from MySub.getMaxInt for the category's table, and the
			// editor receives it as itemId.
			Intent intent = null; // 総合判定以外の場合
			if (sItem == "調整器") {
				intent = new Intent(this, RegReg.class);
				itemId = Integer.toString(MySub.getMaxInt(cid, "reg"));
			}
			if (sItem == "接続管") {
				intent = new Intent(this, RegStzk.class);
				itemId = Integer.toString(MySub.getMaxInt(cid, "stzk"));
			}
			if (sItem == "安全機器") {
				intent = new Intent(this, RegSafe.class);
				itemId = Integer.toString(MySub.getMaxInt(cid, "safe"));
			}
			if (sItem == "ガスメータ") {
				intent = new Intent(this, RegMeter.class);
				itemId = Integer.toString(MySub.getMaxInt(cid, "meter"));
			}
			if (sItem == "警報器") {
				intent = new Intent(this, RegAlarm.class);
				itemId = Integer.toString(MySub.getMaxInt(cid, "alarm"));
			}
			if (sItem == "ガス栓") {
				intent = new Intent(this, RegSen.class);
				itemId = Integer.toString(MySub.getMaxInt(cid, "sen"));
			}
			if (sItem == "燃焼器具") {
				intent = new Intent(this, RegKigu.class);
				itemId = Integer.toString(MySub.getMaxInt(cid, "kigu"));
			}
			if (sItem == "給排気設備") {
				intent = new Intent(this, RegKigu2.class);
				itemId = Integer.toString(MySub.getMaxInt(cid, "kigu2"));
			}
			intent.putExtra("numcstm", numcstm);
			intent.putExtra("cstmid", cid);
			intent.putExtra("itemId", itemId);
			CstmInfo.this.startActivityForResult(intent, REQUEST_REG);
		}
	}

	/**
	 * Static so other code can show a simple message with any context; OK only closes the dialog.
	 */
	static void showDialog(Context cntx, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(cntx);
		dialog.setMessage(message);
		dialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.create();
		dialog.show();
	}

	/**
	 * Reloads the current category whatever the request or result code, so the list reflects any
	 * change the editor saved.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		reNewData(sItem);
		updateListView();
	}

	/**
	 * Makes the root layout fill its parent in both directions.
	 */
	private static void setLLParams(View v) {
		v.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
