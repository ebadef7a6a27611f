/*
 * Runs the app's main menu. On creation it picks the storage root, sends standard output to a log
 * file there, and restores the font and printer choices and the stored printer addresses from
 * preferences. It then opens two databases, builds the whole layout in code and copies two asset
 * files to the storage root. Button clicks start customer selection, Bluetooth or platform
 * printing, SQL file import, deletion, export and other screens. decide_pcmd turns the selected
 * printer entry into Bt.address, imark and three model flags, and printing, the options menu and
 * shutdown all branch on those flags. btInit and btConnect cache the print library session in
 * static flags until shutdown clears them.
 */
package com.example.hoan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintManager;
import android.support.v4.print.PrintHelper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hoan.db.HoanDbHelper;
import com.example.hoan.jzipdb.JzipDbHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.datatech.printlib.PrintLib;

public class HoanMainActivity extends Activity implements View.OnClickListener {

	/**
	 * When true, onCreate tries the card path from MySub.getMount_sd and falls back to primary
	 * external storage if that yields an empty path, which shows up as sd equal to "/".
	 */
	static boolean extSD = false; // 外部SDカード利用の場合は true に設定する。
	public static String dvcID = "";
	public static String osVersion = "";
	public static String imeiID = "";
	/**
	 * Always ends with "/", because every file path in this class is built by plain concatenation
	 * onto it.
	 */
	public static String sd; 			// 入出力 SD Path
	/**
	 * Equal to sd, except on API 19 and later when the app directory on the card is missing; then
	 * it points back to primary external storage while sd keeps the card path.
	 */
	public static String sd4jzip; 		// j-zip 用SD Path
	private static final int REQUEST_ENABLE_BLUETOOTH = 0;
	static String version = "2.03";
	/**
	 * This and the size fields below are only defaults; onCreate overwrites them from the display
	 * metrics before any view is sized.
	 */
	static int wWidth = 480; // 画面の幅
	static int wHeigth = 800; // 画面の高さ
	static int BW = 240; // Width of Button
	static int BH = 88; // Height of Button
	static int TW = 240; // Width of TextView
	static int SW = 240; // Width of Spinner
	static int TH = 88; // Height of TextView

	// Blutooth
	public static Printcommon p_common = new Printcommon();
	/**
	 * Assigned by btSupported; null means the device has no Bluetooth, and onStart checks for that
	 * before using it.
	 */
	static BluetoothAdapter btAdapter;
	/**
	 * Set while btConnect is opening a link; while it is true, further btConnect calls return true
	 * at once instead of opening a second link.
	 */
	static boolean btcn_touched = false;
	// ----------

	static boolean result = false;

	public static int bgcolor = Color.rgb(160, 250, 220); // 背景色

	/**
	 * Created on the UI thread during construction, so Runnables posted to it from the worker
	 * threads below run on the UI thread and may touch dialogs and adapters.
	 */
	Handler handler = new Handler();
	/**
	 * Used inside nested Runnables, where this would refer to the Runnable rather than the
	 * activity.
	 */
	final Context self = this;

	/**
	 * Shared statically with other screens; opened in onCreate and written by the import and
	 * delete actions.
	 */
	public static SQLiteDatabase db;
	public static HoanDbHelper mDbHelper;
	public static SQLiteDatabase db4jzip;
	public static JzipDbHelper mJzipDbHelper;

	/**
	 * Import outcome as bit flags: +1 when the data file is missing and +2 when the code file is
	 * missing, so 0 means both were found and 3 means neither.
	 */
	static int resultInport = 0;
	/**
	 * The default of 22 is replaced in onCreate by fontAry[font_i]; with the default index 8 that
	 * gives 18.
	 */
	public static float ksize = 22; // Font Size
	TextView tViewFontSize;
	TextView tViewPrinter;

	/**
	 * The saved prn_i is a position in this array, so reordering it changes which printer is
	 * restored. decide_pcmd matches these exact strings, padding spaces included, and uses their
	 * first six characters to pick the model flags.
	 */
	static String[] prnAry = { "MPU-L465 : A", "MPU-L465 : B",
			"MPU-L465 : C", "SP650V 1 : A", "SP650V 1 : B", "SP650V 1 : C",
			"SP650V 2 : A", "SP650V 2 : B", "SP650V 2 : C", "PJ-663   : A",
			"PJ-663   : B", "PJ-663   : C", "SP650F 1 : A", "SP650F 1 : B",
			"SP650F 1 : C", "SP650F 2 : A", "SP650F 2 : B", "SP650F 2 : C" };

	/**
	 * 31 sizes from 10 to 40, so a position is always the size minus 10; font_i stores that
	 * position.
	 */
	static String[] fontAry = { "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
			"28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38",
			"39", "40" };

	/**
	 * Customer list: position 0 is always the "顧客を選択" placeholder, and each following entry has
	 * the form "id:name".
	 */
	private static ArrayAdapter<String> adptCstm;
	private static ArrayAdapter<String> adptFontSize;
	private static ArrayAdapter<String> adptPrinter;
	private Spinner spinnerCstm; // 顧客
	private Spinner spinnerFontSize;
	/**
	 * Static, so the static decide_pcmd can read the current selection.
	 */
	private static Spinner spinnerPrinter;
	private TextView tView;
	private Button btnStart;
	private Button btnClose;
	private Button btnDel;
	/**
	 * Static, so the static showDialog4Prn can enable it again after a print.
	 */
	private static Button btnPrintCstm;
	private Button btnPrintCst2; // for Wi-Fi
	private Button btnRegPrn;
	private Button btnLAN;
	private Button btnInport; // 外部ファイルを取り込む
	private Button btnExport; // 外部ファイルを作成する
	/**
	 * decide_pcmd sets it to 0 or 2, and btInit passes it to setSPParameterEx.
	 */
	public static int imark = 0; // sp650v3 の設定パラメータ イメージマーク,ハーフカット,プリセットパラメータ

	/**
	 * btInit appends to this on each failed initialisation, and nothing in this class clears it,
	 * so the options-menu dialogs show all earlier failures too.
	 */
	public static String sgetErrInfo = "";

	/**
	 * Holds the full selected entry, and decide_pcmd then cuts it to its first six characters.
	 */
	private static String pcmd = ""; // 選択プリンタ文字列
	/**
	 * decide_pcmd sets these flags so that at most one of sp650, sp650f and pj663 is true; all
	 * false means the remaining model family.
	 */
	public static boolean sp650 = false; // SP650V3
	public static boolean sp650f = false; // SP650F
	public static boolean pj663 = false; // PJ-663
	public static boolean bp100 = false;
	/**
	 * True when the adapter exists but Bluetooth is off, set together with the matching prnmsg.
	 */
	static boolean test = false;

	static String prnmsg = "\n\n数秒後に印刷が始まります\n合計３ページ印刷します。\n各ページの間に数秒間隔が入ります。\n印刷が終わったら\n閉じてください\n\n";

	// 基本ダイアログ
	static void showDialog(Context context, String msg) {
		// Shows a message with an OK button that only closes the dialog.
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setMessage(msg);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		ad.create();
		ad.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Device identifiers are kept in public statics for use beyond this screen.
		dvcID = android.os.Build.SERIAL;
		osVersion = Build.VERSION.RELEASE;
		TelephonyManager telman = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		imeiID = telman.getDeviceId();
		sd = Environment.getExternalStorageDirectory().getPath() + "/";
		sd4jzip = sd;
		if (extSD) {
			// An empty mount path turns sd into "/", which the next check treats as no card found.
			sd = MySub.getMount_sd() + "/";
			sd4jzip = sd;
			if (sd.equals("/")) {
				Toast.makeText(this,
						"外部SDカードが見つかりません。内部領域を使用します。",
						Toast.LENGTH_LONG).show();
				sd = Environment.getExternalStorageDirectory().getPath() + "/";
				sd4jzip = sd;
			} else {
				// getExternalFilesDirs is called for its side effect of asking the platform to
				// create the app's directories on each volume; its return value is discarded and
				// the path is built by hand. If that directory still does not exist, only sd4jzip
				// falls back to primary storage.
				if (Build.VERSION.SDK_INT >= 19) { // Build.VERSION_CODES.KITKAT
					getExternalFilesDirs(null);
					sd = sd + "Android/data/com.example.hoan/";
					sd4jzip = sd;

					File df = new File(sd);
					if (!df.exists()) {
						sd4jzip = Environment.getExternalStorageDirectory()
								.getPath() + "/";
						Toast
								.makeText(this,
										"Android 4.4 以降では事前の作業が必要です。ご連絡ください。",
										Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		// Makes the 0FromTo exchange folder under both roots. out.txt is opened without append, so
		// each launch starts a new log, and any failure here is ignored and leaves standard output
		// unchanged.
		try {
			File dp = new File(sd + "0FromTo");
			if ((!dp.exists())) {
				dp.mkdir();
			}
			System.setOut(new PrintStream(new FileOutputStream(sd
					+ "0FromTo/out.txt")));
			dp = new File(sd4jzip + "0FromTo");
			if ((!dp.exists())) {
				dp.mkdir();
			}
		} catch (Exception e) {
		}

		// Must run before setContentView further down, because the platform rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Load Configuration
		int selected_i1 = 8;
		int selected_i2 = 0;

		SharedPreferences settings = getSharedPreferences("Hoan",
				Context.MODE_PRIVATE);
		// Missing keys give index 8 (size 18) and printer index 0 (the first entry); empty address
		// strings mean a printer is not registered.
		selected_i1 = settings.getInt("font_i", 8);
		selected_i2 = settings.getInt("prn_i", 0);
		Bt.mpuAadr = settings.getString("mpuAadr", "");
		Bt.mpuBadr = settings.getString("mpuBadr", "");
		Bt.mpuCadr = settings.getString("mpuCadr", "");
		Bt.sp650Aadr = settings.getString("sp650Aadr", "");
		Bt.sp650Badr = settings.getString("sp650Badr", "");
		Bt.sp650Cadr = settings.getString("sp650Cadr", "");
		Bt.sp650FAadr = settings.getString("sp650FAadr", "");
		Bt.sp650FBadr = settings.getString("sp650FBadr", "");
		Bt.sp650FCadr = settings.getString("sp650FCadr", "");
		Bt.pj663Aadr = settings.getString("pj663Aadr", "");
		Bt.pj663Badr = settings.getString("pj663Badr", "");
		Bt.pj663Cadr = settings.getString("pj663Cadr", "");
		
		ksize = Float.parseFloat(fontAry[selected_i1]);

		// Open DataBase
		mDbHelper = new HoanDbHelper(this);
		mJzipDbHelper = new JzipDbHelper(this);

		// Display Size
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		wWidth = dm.widthPixels;
		wHeigth = dm.heightPixels;
		// For example, on a 720x1280 screen: BW 360, TW 252, SW 468, BH 1280/9 = 142 and TH
		// 1280/13 = 98 (integer division).
		BW = (int) (dm.widthPixels * 0.50);
		TW = (int) (dm.widthPixels * 0.35);
		SW = (int) (dm.widthPixels * 0.65);
		BH = dm.heightPixels / 9;
		TH = dm.heightPixels / 13;

		ScrollView vscroll = new ScrollView(this);
		LinearLayout llall = new LinearLayout(this);
		llall.setOrientation(LinearLayout.VERTICAL);
		LinearLayout ll1 = new LinearLayout(this);
		ll1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll3 = new LinearLayout(this);
		ll3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll5 = new LinearLayout(this);
		ll5.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll6 = new LinearLayout(this);
		ll6.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout lle = new LinearLayout(this);
		lle.setOrientation(LinearLayout.HORIZONTAL);

		// The scroll view holds one vertical column, and the horizontal rows built above become
		// entries of that column further down.
		vscroll.addView(llall);
		setContentView(vscroll);

		spinnerFontSize = new Spinner(this);
		spinnerCstm = new Spinner(this);
		spinnerPrinter = new Spinner(this);

		adptFontSize = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptFontSize.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		adptCstm = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCstm.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		adptPrinter = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptPrinter.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		// Both databases must be open, and the ConfOption calls done, before confNumCstm runs,
		// because it queries db and reads ConfOption.cstm_keta for its number width.
		db = mDbHelper.getReadableDatabase();
		db4jzip = mJzipDbHelper.getReadableDatabase();

		// Configuration Option
		ConfOption.conf_dict();
		ConfOption.conf_opt();

		// This runs before LicenceCheck.check near the end of onCreate, so the five-customer limit
		// uses whatever LicenceCheck.Ok held at this point.
		confNumCstm();
		// ----------
		
		// Set Printers
		for (int pi = 0; pi < prnAry.length; pi++) {
			if (prnAry[pi] != null)
				adptPrinter.add(prnAry[pi]);
		}
		// fontSize
		for (int i = 0; i < fontAry.length; i++) {
			adptFontSize.add(fontAry[i]);
		}
		
		spinnerFontSize.setAdapter(adptFontSize);
		
		// Set Printer
		spinnerPrinter.setPrompt("プリンタ");
		spinnerPrinter.setAdapter(adptPrinter);

		btnStart = new Button(this);
		btnClose = new Button(this);
		btnDel = new Button(this);
		btnPrintCstm = new Button(this); // for BT
		btnPrintCst2 = new Button(this); // for Wi-Fi
		btnRegPrn = new Button(this);
		btnLAN = new Button(this);
		btnInport = new Button(this);
		btnExport = new Button(this);

		btnStart.setTextColor(Color.RED);

		btnRegPrn.setWidth(BW);
		btnPrintCstm.setWidth(BW);
		btnPrintCst2.setWidth(BW);
		btnClose.setWidth(BW);
		btnDel.setWidth(BW);
		btnLAN.setWidth(BW);
		btnStart.setHeight(BH);
		btnClose.setHeight(BH);
		btnDel.setHeight(BH);
		btnPrintCstm.setHeight(BH);
		btnPrintCst2.setHeight(BH);
		btnRegPrn.setHeight(BH);
		btnLAN.setHeight(BH);
		btnInport.setHeight(BH);
		btnExport.setHeight(BH);
		btnStart.setText("定期点検調査");
		btnClose.setText("終　了");
		btnDel.setText("全顧客削除");
		btnPrintCstm.setText("印刷 BT");
		btnPrintCst2.setText("印刷 Wi-Fi");
		btnRegPrn.setText("プリンタ登録");
		btnLAN.setText("LAN接続");
		btnInport.setText("データ取込");
		btnExport.setText("PCへの転送データを作成");

		btnStart.setOnClickListener(this);
		btnLAN.setOnClickListener(this);
		btnInport.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnExport.setOnClickListener(this);
		btnRegPrn.setOnClickListener(this);
		btnPrintCstm.setOnClickListener(this);
		btnPrintCst2.setOnClickListener(this); // for Wi-Fi

		tViewFontSize = new TextView(this);
		tViewPrinter = new TextView(this);
		tViewFontSize.setText(" 文字サイズ");
		tViewPrinter.setText(" プリンタ");

		tViewFontSize.setWidth(TW);
		tViewPrinter.setWidth(TW);

		spinnerFontSize.setMinimumWidth(SW);
		spinnerPrinter.setMinimumWidth(SW);

		tView = new TextView(this);

		ll5.addView(btnPrintCstm);
		ll5.addView(btnPrintCst2); // for Wi-Fi
		ll1.addView(tViewFontSize);
		ll1.addView(spinnerFontSize);
		ll3.addView(tViewPrinter);
		ll3.addView(spinnerPrinter);
		ll6.addView(btnRegPrn);
		ll6.addView(btnDel);
		lle.addView(btnClose);
		lle.addView(btnLAN);
		llall.addView(tView);
		llall.addView(spinnerCstm);
		llall.addView(ll1);
		llall.addView(ll3);
		llall.addView(btnStart);
		llall.addView(btnInport);
		llall.addView(ll6);
		llall.addView(btnExport);
		llall.addView(ll5); // BTprinter
		llall.addView(lle);

		// Set Config
		spinnerFontSize.setSelection(selected_i1);
		spinnerPrinter.setSelection(selected_i2);

		spinnerFontSize
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapter,
							View view, int position, long id) {
						// Resizes only the buttons and the two labels; the spinners and the title
						// keep their size.
						String sspf = (String) adapter.getAdapter().getItem(
								position);
						ksize = Float.parseFloat(sspf);
						btnStart.setTextSize(ksize);
						btnClose.setTextSize(ksize);
						btnDel.setTextSize(ksize);
						btnPrintCstm.setTextSize(ksize);
						btnPrintCst2.setTextSize(ksize); // for Wi-Fi
						btnRegPrn.setTextSize(ksize);
						btnLAN.setTextSize(ksize);
						btnInport.setTextSize(ksize);
						btnExport.setTextSize(ksize);
						tViewFontSize.setTextSize(ksize);
						tViewPrinter.setTextSize(ksize);
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		// -------------------------------

		// BluetoothAdapter starts
		if (btSupported()) {
			if (btEnabled()) {
				test = false;
				prnmsg = "\n\n数秒後に印刷が始まります\n合計３ページ印刷します。\n各ページの間に数秒間隔が入ります。\n印刷が終わったら\n閉じてください\n\n";
			} else {
				test = true;
				prnmsg = "\nBluetooth が OFF です\n\n";
			}
		}
		// BluetoothAdapter ends

		// SP650 ドライバファイルを SD にコピーする
		AssetManager as_manager1 = getResources().getAssets();
		InputStream is;
		FileOutputStream fos;
		int read;
		// Each pass writes only the read count, so a final partial chunk of fewer than 256 bytes
		// is copied exactly.
		byte[] data = new byte[256];
		// Both copies share one try block, so an IOException in the first skips the second, and
		// the error is ignored.
		try {
			is = as_manager1.open("sp650fco.dat");
			fos = new FileOutputStream(sd + "sp650f");
			while ((read = is.read(data)) != -1) {
				fos.write(data, 0, read);
			}
			fos.flush();
			fos.close();
			is.close();
			is = as_manager1.open("sp650vco.dat");
			fos = new FileOutputStream(sd + "sp650v");
			while ((read = is.read(data)) != -1) {
				fos.write(data, 0, read);
			}
			fos.flush();
			fos.close();
			is.close();
		} catch (IOException e) {
		}
		// -----

		// Check Licence
		LicenceCheck.check();
		if (!LicenceCheck.Ok) {
			tView.setText("LPガス定期点検調査(体験版) " + version);
		} else {
			tView.setText("LPガス定期点検調査(正式版) " + version);
		}
	}

	/**
	 * Fills the customer spinner from kihon ordered by cstmid. Each id is zero-padded to
	 * ConfOption.cstm_keta digits; with a width of 4, id 12 becomes "0012:name". The placeholder
	 * always comes first, and without a licence only the first five customers are added.
	 */
	private void confNumCstm() {
		Cursor cs1 = db.rawQuery(
				"select cstmid,氏名 from kihon order by cstmid;", null);
		List<String> strs = new ArrayList<String>();
		if (cs1.getCount() != 0) {
			/** Move to 1st */
			cs1.moveToFirst();
			String format = "%0" + ConfOption.cstm_keta + "d:%s";
			for (int i = 0; i < cs1.getCount(); i++) {
				strs.add(String.format(format, cs1.getInt(0), cs1.getString(1)));
				cs1.moveToNext();
			}
		}
		cs1.close();
		adptCstm.clear();
		adptCstm.add("顧客を選択");

		int cnt = 0;
		for (String cs : strs) {
			if (!LicenceCheck.Ok && cnt >= 5) {
				break;
			}
			adptCstm.add(cs);
			cnt++;
		}
		spinnerCstm.setAdapter(adptCstm);
	}

	/**
	 * Prints one customer over Bluetooth. It first calls decide_pcmd so the address and flags
	 * match the spinner. Stream-based models need a registered address and an output from
	 * Bt.createOutput, and the print button stays disabled until showDialog4Prn's OK.
	 * Library-driven models reuse the cached btInit/btConnect session and enable the button again
	 * as soon as printCstm returns.
	 */
	private void printTnkn(String cstmid) {
		decide_pcmd();
		if (!sp650 && !sp650f) { // MPU-L465 or PJ-663
			// An empty address means the chosen printer slot was never saved in the registration
			// screen.
			if ("".equals(Bt.address)) {
				showDialog(this, "\n\n\n未登録のプリンタです\n\n\n");
				return;
			}
			// On failure this returns without a dialog or any change to the button.
			if (!Bt.createOutput(this)) {
				return;
			}
			btnPrintCstm.setEnabled(false);
			if (pj663) {
				try {
					PrnCmd.printCstm4PJ663(this, cstmid);
				} catch (IOException e) {
					e.printStackTrace();
					showDialog4Prn(this, "\n\n\n印刷失敗\n\n\n");
					return;
				}
			} else {
				try {
					PrnCmd.printCstm(this, cstmid);
				} catch (IOException e) {
					e.printStackTrace();
					showDialog4Prn(this, "\n\n\n印刷失敗\n\n\n");
					return;
				}
			}
			showDialog4Prn(this, pj663 ? "\n\n\n印刷が終わったら\n閉じてください\n\n\n"
					: "\n\n数秒後に印刷が始まります\n合計３ページ印刷します。\n各ページの間に数秒間隔が入ります。\n印刷が終わったら\n閉じてください\n\n");
		} else { // SP650V or SP650F
			if (!btInit()) {
				showDialog(this, "\n初期化失敗\n");
				return;
			}
			if (!btConnect()) {
				showDialog(this, "\n接続失敗\n");
				return;
			}
			btnPrintCstm.setEnabled(false);
			p_common.printCstm(this, cstmid);
			btnPrintCstm.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch below checks one button; a click matches at most one of them, so the lack of
		// else does not run two actions.
		if (v == btnPrintCst2) { // for Wi-Fi

			String ncstm = (String) spinnerCstm.getSelectedItem();
			if (ncstm == "顧客を選択") {
				showDialog(this, "\n\n\n顧客を選択してください\n\n\n");
				return;
			}
			// For "0012:name" the id is "0012"; any colon inside the name does not affect element
			// 0.
			String[] cstms = ncstm.split(":");
			String cstmid = cstms[0];

			// Hands the customer to the platform print framework, with the id as the job name; the
			// adapter class renders the pages.
			if (PrintHelper.systemSupportsPrint()) {
				PrintManager printManager = (PrintManager) this
						.getSystemService(Context.PRINT_SERVICE);
				printManager.print(cstmid, new CustomDocumentPrintAdapter(this,
						cstmid), null);

			} else {
				Toast.makeText(getApplicationContext(),
						"この端末では印刷をサポートしていません",
						Toast.LENGTH_LONG).show();
			}
		}

		if (v == btnPrintCstm) // BT
		{
			// Asks for confirmation first; the selection is read again when "はい" is pressed, so it
			// follows any change made while the dialog was open.
			if ((String) spinnerCstm.getSelectedItem() == "顧客を選択") {
				showDialog(this, "\n\n\n顧客を選択してください\n\n\n");
				return;
			}

			AlertDialog.Builder diag = new AlertDialog.Builder(this);

			diag.setTitle("");
			diag.setMessage("\n\n\n印刷しますか？\n\n\n");
			diag.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String selected_cstm = (String) spinnerCstm
							.getSelectedItem();
					String[] args = selected_cstm.split(":");
					String selected_cstmid = args[0];
					printTnkn(selected_cstmid);
				}
			});

			diag.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			diag.setCancelable(true);
			diag.create().show();
		}

		if (v == btnInport) {
			AlertDialog.Builder diag = new AlertDialog.Builder(this);

			diag.setTitle("転送データ取込");
			diag.setMessage("\n\n\nデータを取込ますか？\n\n\n");
			diag.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// "withCode" makes the import also run the code file, not only the data file.
					inportData5("withCode");
				}
			});
			diag.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			diag.setCancelable(true);
			diag.create().show();
		}

		// LAN Connect
		if (v == btnLAN) {
			// Turns Wi-Fi on if needed before opening the LAN screen; onActivityResult ignores
			// request code 12.
			WifiManager wifiManager = (WifiManager) getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
			Intent wiFiIntent = new Intent(this, SocketLAN.class);
			startActivityForResult(wiFiIntent, 12);
		}

		// Export PC
		if (v == btnExport) {
			Intent xprtIntent = new Intent(this, MkSql4PC.class);
			startActivityForResult(xprtIntent, 1);
		}

		if (v == btnDel) {
			AlertDialog.Builder diag = new AlertDialog.Builder(this);

			diag.setTitle("削除");
			diag.setMessage("\n\n\n顧客データをクリヤしますか？\n\n\n");
			diag.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					delCstmData();
				}
			});
			diag.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			diag.setCancelable(true);
			diag.create().show();
		}

		if (v == btnClose) {
			// Saves preferences and closes both database helpers before finishing. For
			// library-driven printers, the port close and deinit run on a worker thread while
			// finish continues.
			mDbHelper.close();
			mJzipDbHelper.close();
			savePref();

			if (!sp650 && !sp650f) {
				if (Bt.output != null) {
					try {
						Bt.output.close();
					} catch (IOException e) {
					}
				}
			} else {
				final ProgressDialog dialog = new ProgressDialog(this);
				dialog.setTitle("終了中");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setMessage("しばらくお待ちください");
				dialog.setCancelable(true);
				dialog.show();
				new Thread(new Runnable() { // もう一つのスレッドを作る
					public void run() {
						// 同期
						synchronized (this) {
							printLib.closeCom();
							printLib.prnDeInit();
						}
						handler.post(new Runnable() { // スレッドをポストする
									@Override
									public void run() {
										dialog.dismiss();
									}
								});
					}
				}).start(); // スレッドを走らせる
			}

			// These static flags outlive the activity, so they are cleared here to make the next
			// launch initialise and connect again.
			sp650init = false;
			sp650connect = false;
			finish();
		}

		if (v == btnStart) {
			String ncstm = (String) spinnerCstm.getSelectedItem();
			if (ncstm == "顧客を選択") {
				return;
			}
			// Refreshes Bt.address and the model flags from the printer spinner before the
			// customer screen opens, which receives the whole "id:name" entry under "numcstm".
			decide_pcmd();
			Intent ist = new Intent(this, CstmInfo.class);
			ist.putExtra("numcstm", ncstm);
			startActivityForResult(ist, 2);
		}

		if (v == btnRegPrn) {
			Intent ist = new Intent(this, TorokuPrn.class);
			startActivityForResult(ist, 11);
		}
	}

	/** 戻る */
	public static void showDialog4Prn(final Activity c, String msg) {

		AlertDialog.Builder ad = new AlertDialog.Builder(c);
		ad.setMessage(msg);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				c.setResult(RESULT_OK);
				if (Bt.output != null) {
					try {
						Bt.output.close();
						Bt.output = null;
					} catch (IOException e) {
						Bt.output = null;
					}
				}
				Bt.output = null;
				btnPrintCstm.setEnabled(true);
			}
		});
		ad.create();
		ad.show();
	}

	/**
	 * Deletes every row from these fifteen tables, one statement each with no transaction, keeps
	 * the tables themselves, and resets the spinner to just the placeholder.
	 */
	private void delCstmData() {
		String args[] = { "kihon", "kihon3", "gaikan", "maisetu2", "reg",
				"stzk", "safe", "meter", "alarm", "sen", "kigu", "kigu2",
				"koji", "sogohantei", "syuti" };
		for (String darg : args) {
			db.execSQL("delete from " + darg);
		}
		adptCstm.clear();
		adptCstm.add("顧客を選択");
		spinnerCstm.setAdapter(adptCstm);
	}

	/**
	 * Runs tabletData.sql one line per statement, skipping blank lines and the listed insert
	 * prefixes, and turns every '#' into a quote. For example, "insert into kihon values(#1#)"
	 * becomes "insert into kihon values('1')". Failing statements are skipped one by one. With
	 * "withCode", tabletCode.sql then runs as-is, without '#' replacement and without Msyuti
	 * inserts. It returns the resultInport flags.
	 */
	private int inportData5Sub(String proc) {
		resultInport = 0;
		File dtfl = new File(sd + "0FromTo/tabletData.sql");
		if (!dtfl.exists()) {
			resultInport += 1;
		} else {
			try {
				// 2. ファイルを読み込む(InputStreamReader,FileReader)
				BufferedReader br = new BufferedReader(
						new FileReader(dtfl), 8192);
				String line;
				// バッファ分読み込む
				while ((line = br.readLine()) != null) {
					if ((line.isEmpty())
							|| (line.startsWith("insert into kihon4"))
							|| (line.startsWith("insert into itaku_each"))
							|| (line.startsWith("insert into leaktest"))
							|| (line.startsWith("insert into maisetu values"))
							|| (line.startsWith("insert into syuti"))
					) {
						continue;
					}
					String sql2 = line.replaceAll("#", "'");
					try {
						db.execSQL(sql2);
					} catch (Exception e) {

					}
				}
				br.close();
			} catch (Exception e) {
			}
		}

		// The only caller passes the literal "withCode", and identical literals are the same
		// interned object, so this reference comparison matches it.
		if (proc == "withCode") {
			File dtfl2 = new File(sd + "0FromTo/tabletCode.sql");
			if (!dtfl2.exists()) {
				resultInport += 2;
			} else {
				try {
					// 2. ファイルを読み込む(InputStreamReader,FileReader)
					BufferedReader br = new BufferedReader(
							new FileReader(dtfl2), 8192);
					String line;
					// バッファ分読み込む
					while ((line = br.readLine()) != null) {
						if ((line.isEmpty()) || (line.startsWith("insert into Msyuti"))) {
							continue;
						}
						try {
							db.execSQL(line);
						} catch (Exception e) {

						}
					}
					br.close();
				} catch (Exception e) {
				}
			}
		}
		return resultInport;
	}

	/**
	 * Shows a spinner dialog and runs the import on a worker thread inside one transaction on db.
	 * Because single statement errors are caught inside, the statements that succeeded are
	 * committed together. The result is then posted to the UI thread.
	 */
	private void inportData5(final String proc) {
		resultInport = 0;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle("取込中...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("\nしばらくお待ちください\n");
		dialog.setCancelable(true);
		dialog.show();
		new Thread(new Runnable() { // もう一つのスレッドを作る
					public void run() {
						// 同期
						synchronized (this) {
							db.beginTransaction();
							try {
								resultInport = inportData5Sub(proc);
								db.setTransactionSuccessful();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								db.endTransaction();
							}
						}
						handler.post(new Runnable() { // スレッドをポストする
									@Override
									public void run() {
										// 下記の内容はコールバックされる。
										// 親スレッドのUIを変更する事ができる。
										dialog.dismiss();
										// For example, a result of 2 (code file missing) still
										// lists customers again but does not reload the
										// dictionary, and it shows the no-file message because the
										// result is not 0.
										if (resultInport == 0
												|| resultInport == 2) {
											confNumCstm(); // Re-list cstm
										}
										if ((resultInport == 0 || resultInport == 1)
												&& proc == "withCode") {
											ConfOption.conf_dict();
										}
										if (resultInport != 0) {
											showDialog(self,
													"\n\n\n取込ファイルが\nありませんでした\n\n\n"); // End
																				// Message
										} else {
											showDialog(self,
													"\n\n\n取り込みました\n\n\n");
										}
									}
								});
					}
				}).start(); // スレッドを走らせる
	}

	/**
	 * Writes the same preference keys onCreate reads. A font position of 0 is stored as 8, so size
	 * 10 is never saved and comes back as 18 on the next launch.
	 */
	private void savePref() {
		int mtmp1 = -1;
		int mtmp2 = -1;
		mtmp1 = spinnerFontSize.getFirstVisiblePosition();
		mtmp2 = spinnerPrinter.getFirstVisiblePosition();
		if (mtmp1 == 0)
			mtmp1 = 8;
		SharedPreferences settings = getSharedPreferences("Hoan",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("font_i", mtmp1);
		editor.putInt("prn_i", mtmp2);
		editor.putString("mpuAadr", Bt.mpuAadr);
		editor.putString("mpuBadr", Bt.mpuBadr);
		editor.putString("mpuCadr", Bt.mpuCadr);
		editor.putString("sp650Aadr", Bt.sp650Aadr);
		editor.putString("sp650Badr", Bt.sp650Badr);
		editor.putString("sp650Cadr", Bt.sp650Cadr);
		editor.putString("sp650FAadr", Bt.sp650FAadr);
		editor.putString("sp650FBadr", Bt.sp650FBadr);
		editor.putString("sp650FCadr", Bt.sp650FCadr);
		editor.putString("pj663Aadr", Bt.pj663Aadr);
		editor.putString("pj663Badr", Bt.pj663Badr);
		editor.putString("pj663Cadr", Bt.pj663Cadr);

		// commit writes synchronously, so the values are stored before the callers go on to finish
		// the activity.
		editor.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (btAdapter != null) {
			// ユーザーのデバイスが Bluetooth 機能有効に設定しているかどうかを示します
			if (!btAdapter.isEnabled()) {
				// Bluetooth is not enabled
				Toast.makeText(this, "Bluetooth が OFF です", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private boolean btSupported() {
		// Bluetooth サポート確認
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter == null) {
			// Device does not support Bluetooth
			showDialog(this, "この機器は Bluetooth をサポートしていません。\n印刷はできません。\n");
			return false;
		}
		return true;
	}

	private boolean btEnabled() {
		// Bluetooth スタートアップ確認
		if (btAdapter.isEnabled()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent userClick) {
		// Bluetooth
		switch (requestCode) {
		// Handles only request code 0: on success it restores the normal print message and checks
		// the licence again for the title, otherwise it marks Bluetooth as off.
		case REQUEST_ENABLE_BLUETOOTH:
			boolean ff = (resultCode == Activity.RESULT_OK) ? true
					: false;
			if (ff) { // Bluetooth は有効化されました
				test = false;
				prnmsg = "\n\n数秒後に印刷が始まります\n合計３ページ印刷します。\n各ページの間に数秒間隔が入ります。\n印刷が終わったら\n閉じてください\n\n";
				LicenceCheck.check();
				if (!LicenceCheck.Ok) {
					tView.setText("LPガス定期点検調査(体験版) " + version);
				} else {
					tView.setText("LPガス定期点検調査(正式版) " + version);
				}
			} else { // 有効化失敗
				// Bluetooth は無効のまま
				showDialog(this,
						"Bluetooth が OFF です。\n印刷はできません。\n");
				test = true;
				prnmsg = "\nBluetooth が OFF です\n\n";
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		mDbHelper.close();
		mJzipDbHelper.close();
		savePref();
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		decide_pcmd();
		if (!sp650 && !sp650f) { // MPU-L465 or PJ-663
			return false;
		} else {
			menu.clear();
			menu.add(1, 3, 0, "OVL 強制登録");
		}
		return true;
	}

	/**
	 * 初期化
	 */
	public static boolean sp650init = false; // 初期化済み判定フラグ
	public static boolean sp650connect = false; // 接続済み判定フラグ
	/**
	 * One shared library instance for the whole app; its init and connection state are tracked by
	 * the two flags above.
	 */
	static PrintLib printLib = new PrintLib();

	/**
	 * Initialises the print library once and then returns true until shutdown clears sp650init.
	 * Type 5 with the sp650v file is the default; sp650f switches to type 4 and the sp650f file.
	 * On a non-zero parameter result, the library error code is appended to sgetErrInfo and the
	 * flag stays false, so the next call tries again.
	 */
	public static boolean btInit() {
		if (sp650init) { // 初期化済み
			return true;
		}

		String comFilePath = "";
		int prt = 5;
		if (sp650) {
			comFilePath = ConfOption.sd + "sp650v";
		}
		if (sp650f) {
			prt = 4;
			comFilePath = ConfOption.sd + "sp650f";
		}

		// パラメータ (初期化時)
		// 2066 : 2 x HalfCut,Preset 2,
		// 2083 : 3 x HalfCut,Preset 3
		int mode = 2066;

		// 定数定義
		int SP650DEF_RESOLUTIONHEIGHT = 3; // 縦の解像度
		int SP650DEF_ROLLBACK = 47; // ロールバック量
		int SP650DEF_LINEFEEDHEIGHT = 12500;
		int SPDEF_COOL_TIME = 5500;
		// 初期化
		printLib.prnInit(comFilePath);
		printLib.setPrinterType(prt);
		// SPパラメータ設定
		int iii = printLib.setSPParameterEx(mode, HoanMainActivity.imark,
				SP650DEF_RESOLUTIONHEIGHT, SP650DEF_ROLLBACK,
				SP650DEF_LINEFEEDHEIGHT, SPDEF_COOL_TIME);
		if (iii == 0) {
			sp650init = true;
		} else {
			iii = printLib.getErrInfo();
			sgetErrInfo += "\n初期化失敗:" + String.valueOf(iii) + "\n";
			return false;
		}
		return true;
	}

	/**
	 * 終了処理
	 */
	public void btDeInit() {
		printLib.closeCom();
		if (printLib.prnDeInit() != 0) {
			showDialog(this, "\n\n終了処理 失敗:"
					+ String.valueOf(printLib.getErrInfo()) + "\n\n");
		}
		sp650init = false;
	}

	/**
	 * 接続
	 */
	public static boolean btConnect() {
		if (sp650connect) { // 接続済み
			return true;
		}
		if (btcn_touched) { // 接続中
			return true;
		}
		String szbtaddr = "";
		boolean result = true;
		btcn_touched = true;
		szbtaddr = Bt.address;
		// アドレスからコロンを取り除く
		szbtaddr = szbtaddr.replaceAll(":", "");
		// ReplaceすればtrueかfalseではなくStringが戻る。
		if (printLib.openCom(szbtaddr) == 0) { // 接続
			sp650connect = true;
		} else {
			int iii = printLib.getErrInfo();
			String ss = "\n\n接続 失敗:" + String.valueOf(iii) + "\n\n";
			sp650connect = false;
			ss += szbtaddr + "\n\n";
			result = false;
		}
		btcn_touched = false;
		return result;
	}

	/**
	 * 切断
	 */
	public static void btDisConnect() {
		printLib.closeCom();
		sp650connect = false;
	}

	/**
	 * フォーマット作成
	 */
	public void regOVL() {
		p_common.Overlay_Entry(this);
	}

	/**
	 * オプションメニューで項目が選択されたときの処理
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (!sp650 && !sp650f) { // MPU-L465 or PJ-663
			return false;
		}
		switch (item.getItemId()) {
		case 2: // recconect
			if (!btInit()) {
				showDialog(this, sgetErrInfo);
				break;
			}
			if (!btConnect()) {
				showDialog(this, sgetErrInfo);
				break;
			}
			break;
		case 3: // OVL
			if (!btInit()) {
				showDialog(this, "\n初期化失敗\n");
				break;
			}
			if (!btConnect()) {
				showDialog(this, "\n接続失敗\n");
				break;
			}
			regOVL();
			break;
		case 4: // DisConnect
			btDisConnect();
			btDeInit();
			break;
		}
		return true;
	}

	/**
	 * Each "1" and "2" entry with the same letter shares one stored address and differs only in
	 * imark (0 or 2). Stream-based entries leave imark as it was. The first six characters then
	 * set the flags, and any entry not matching the first three prefixes sets pj663.
	 */
	static void decide_pcmd() {
		pcmd = (String) spinnerPrinter.getSelectedItem();
		if (pcmd.equals("MPU-L465 : A")) {
			Bt.address = Bt.mpuAadr;
		}
		if (pcmd.equals("MPU-L465 : B")) {
			Bt.address = Bt.mpuBadr;
		}
		if (pcmd.equals("MPU-L465 : C")) {
			Bt.address = Bt.mpuCadr;
		}
		if (pcmd.equals("SP650V 1 : A")) {
			Bt.address = Bt.sp650Aadr;
			imark = 0;
		}
		if (pcmd.equals("SP650V 1 : B")) {
			Bt.address = Bt.sp650Badr;
			imark = 0;
		}
		if (pcmd.equals("SP650V 1 : C")) {
			Bt.address = Bt.sp650Cadr;
			imark = 0;
		}
		if (pcmd.equals("SP650V 2 : A")) {
			Bt.address = Bt.sp650Aadr;
			imark = 2;
		}
		if (pcmd.equals("SP650V 2 : B")) {
			Bt.address = Bt.sp650Badr;
			imark = 2;
		}
		if (pcmd.equals("SP650V 2 : C")) {
			Bt.address = Bt.sp650Cadr;
			imark = 2;
		}
		//
		// SP650F Setting
		//
		if (pcmd.equals("SP650F 1 : A")) {
			Bt.address = Bt.sp650FAadr;
			imark = 0;
		}
		if (pcmd.equals("SP650F 1 : B")) {
			Bt.address = Bt.sp650FBadr;
			imark = 0;
		}
		if (pcmd.equals("SP650F 1 : C")) {
			Bt.address = Bt.sp650FCadr;
			imark = 0;
		}
		if (pcmd.equals("SP650F 2 : A")) {
			Bt.address = Bt.sp650FAadr;
			imark = 2;
		}
		if (pcmd.equals("SP650F 2 : B")) {
			Bt.address = Bt.sp650FBadr;
			imark = 2;
		}
		if (pcmd.equals("SP650F 2 : C")) {
			Bt.address = Bt.sp650FCadr;
			imark = 2;
		}

		if (pcmd.equals("PJ-663   : A")) {
			Bt.address = Bt.pj663Aadr;
		}
		if (pcmd.equals("PJ-663   : B")) {
			Bt.address = Bt.pj663Badr;
		}
		if (pcmd.equals("PJ-663   : C")) {
			Bt.address = Bt.pj663Cadr;
		}
		 
		pcmd = pcmd.substring(0, 6);
		if (pcmd.equals("SP650V")) {
			sp650 = true;
			sp650f = false;
			pj663 = false;
		} else {
			if (pcmd.equals("SP650F")) {
				sp650 = false;
				sp650f = true;
				pj663 = false;
			} else {
				if (pcmd.equals("MPU-L4")) {
					sp650 = false;
					sp650f = false;
					pj663 = false;
					// Called only for this family, before the stream-based print path uses it.
					PrnCmd.setMPU465();
				} else {
					sp650 = false;
					sp650f = false;
					pj663 = true;
				}
			}
		}

	}
	
	/***
	 * 戻るキー onBackPressed
	 * 
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, and the same cleanup as the close button then
		// runs: saving preferences, closing the databases and releasing the printer.
		super.onBackPressed();
		mDbHelper.close();
		mJzipDbHelper.close();
		savePref();
		if (!sp650 && !sp650f) {
			if (Bt.output != null) {
				try {
					Bt.output.close();
				} catch (IOException e) {
				}
			}
		} else {
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("終了中");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("しばらくお待ちください");
			dialog.setCancelable(true);
			dialog.show();
			new Thread(new Runnable() { // もう一つのスレッドを作る
						public void run() {
							// 同期
							synchronized (this) {
								printLib.closeCom();
								printLib.prnDeInit();
							}
							handler.post(new Runnable() { // スレッドをポストする
										@Override
										public void run() {
											dialog.dismiss();
										}
									});
						}
					}).start(); // スレッドを走らせる
		}
		sp650init = false;
		sp650connect = false;
		finish();
	}
}
