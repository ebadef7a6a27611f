/*
 * Shows a scrollable form for one meter record of a customer, lets the user edit it and writes it
 * to the "meter" table. onCreate reads the customer number, customer id and item id from the
 * intent extras and builds every row in code. It then calls loadSpinner to fill the choice lists
 * from the master tables, and readData to preload any stored record. Each spinner position maps to
 * a stored code by adding a fixed base (15, 50, 60, 75 or 300): readData subtracts the base and
 * the save branch of onClick adds it back. The serial number, expiry and max-flow fields are
 * buttons whose current text is handed to GetNumDL.dl.
 */
package com.example.hoan;

import java.util.Locale;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

public class RegMeter extends Activity implements View.OnClickListener {

	/**
	 * Customer id from the "cstmid" extra. Together with itemId it is the key for the lookup in
	 * readData and for the update or insert in onClick. It is null when the activity starts
	 * without extras.
	 */
	private String cid;
	private Button btnSave,btnClose;
	/**
	 * Shown as the header line above the buttons. It stays empty when there are no extras, but
	 * becomes null if the bundle lacks the "numcstm" key.
	 */
	private String numcstm;
	private Spinner spnrSyubetu;
	private ArrayAdapter<String> adptSyubetu;
	private Spinner spnrHusyoku,spnrInput,spnrWare,spnrLeak,spnrYurumi,spnrKeiho,spnrHantei,spnrMaker;
	private ArrayAdapter<String> adptHusyoku,adptInput,adptWare,adptLeak,adptYurumi,adptKeiho,adptHantei,adptMaker;
	private float fsize = 20.0f;
	/**
	 * Replaced in onCreate by HoanMainActivity.ksize, so this value is only the starting default.
	 */
	private float ksize = 22.0f;
	private EditText editTextModel;
	private Button btnBango,btnKigen,btnMaxM3;
	public static SQLiteDatabase db;
	private String itemId;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Labels take 30% of the screen width and controls take 60%. For example, a width of 1000
		// gives lw 300 and tw 600.
		int lw = (int)(HoanMainActivity.wWidth * 0.3);
		int tw = (int)(HoanMainActivity.wWidth * 0.6);
		ksize = HoanMainActivity.ksize;
		//------
		ScrollView sv = new ScrollView(this);
		LinearLayout llBase = new LinearLayout(this);
		llBase.setOrientation(LinearLayout.VERTICAL);
		setLLParams(llBase);
		LinearLayout llMain = new LinearLayout(this);
		llMain.setOrientation(LinearLayout.VERTICAL);
		setLLParams(llMain);
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		numcstm = "";
		// Without extras, only numcstm gets a value; cid and itemId stay null and are passed to
		// the lookup and the save as they are.
		if (extras != null ) {
			numcstm = extras.getString("numcstm");
			cid = extras.getString("cstmid");
			itemId = extras.getString("itemId");
		}
		// ------
		TextView tvNumcstm = new TextView(this);
		tvNumcstm.setText(numcstm);
		tvNumcstm.setTextSize(ksize);
		// -------
		spnrSyubetu = new Spinner(this);
		spnrSyubetu.setMinimumWidth(tw);
		adptSyubetu = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		spnrMaker = new Spinner(this);
		setLLParamsW(spnrMaker, tw);
		adptMaker = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		spnrInput = new Spinner(this);
		spnrInput.setMinimumWidth(tw);
		adptInput = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptInput.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		spnrHusyoku = new Spinner(this);
		spnrHusyoku.setMinimumWidth(tw);
		adptHusyoku = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptHusyoku
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		spnrWare = new Spinner(this);
		spnrWare.setMinimumWidth(tw);
		adptWare = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		spnrLeak = new Spinner(this);
		spnrLeak.setMinimumWidth(tw);
		adptLeak = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		spnrYurumi = new Spinner(this);
		spnrYurumi.setMinimumWidth(tw);
		adptYurumi = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptYurumi.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		spnrKeiho = new Spinner(this);
		spnrKeiho.setMinimumWidth(tw);
		adptKeiho = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptKeiho.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		spnrHantei = new Spinner(this);
		spnrHantei.setMinimumWidth(tw);
		adptHantei = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// ------
		editTextModel = new EditText(this);
		// The keyboard is asked for capital letters, and the save step upper-cases the text as
		// well, so lower case typed or pasted here is stored upper case.
		editTextModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		setLLParamsW(editTextModel, tw);
		editTextModel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		editTextModel.setTextSize(ksize);
		// ------
		TextView tv1 = new TextView(this);
		tv1.setText("種　別");
		tv1.setTextSize(ksize);
		setLLParamsW(tv1, lw);
		TextView tv2 = new TextView(this);
		tv2.setText("製造番号");
		tv2.setTextSize(ksize);
		setLLParamsW(tv2, lw);
		TextView tv3 = new TextView(this);
		tv3.setText("型　式");
		tv3.setTextSize(ksize);
		setLLParamsW(tv3, lw);
		TextView tv4 = new TextView(this);
		tv4.setText("交換期限");
		tv4.setTextSize(ksize);
		setLLParamsW(tv4, lw);
		TextView tv5 = new TextView(this);
		tv5.setText("最大流量");
		tv5.setTextSize(ksize);
		setLLParamsW(tv5, lw);
		TextView tv6 = new TextView(this);
		tv6.setText("メーカー");
		tv6.setTextSize(ksize);
		setLLParamsW(tv6, lw);
		TextView tv7 = new TextView(this);
		tv7.setText("入　口");
		tv7.setTextSize(ksize);
		setLLParamsW(tv7, lw);
		// ------
		TextView tv8 = new TextView(this);
		tv8.setText("腐　食");
		tv8.setTextSize(ksize);
		setLLParamsW(tv8, lw);
		TextView tv9 = new TextView(this);
		tv9.setText("割　れ");
		tv9.setTextSize(ksize);
		setLLParamsW(tv9, lw);
		TextView tv10 = new TextView(this);
		tv10.setText("漏　れ");
		tv10.setTextSize(ksize);
		setLLParamsW(tv10, lw);
		TextView tv11 = new TextView(this);
		tv11.setText("緩　み");
		tv11.setTextSize(ksize);
		setLLParamsW(tv11, lw);
		TextView tv12 = new TextView(this);
		tv12.setText("警報表示");
		tv12.setTextSize(ksize);
		setLLParamsW(tv12, lw);
		TextView tv13 = new TextView(this);
		tv13.setText("判　定");
		tv13.setTextSize(ksize);
		setLLParamsW(tv13, lw);
		// --------
		btnClose = new Button(this);
		btnSave = new Button(this);
		btnClose.setTextSize(ksize);
		btnClose.setText("閉る");
		btnSave.setTextSize(ksize);
		btnSave.setText("保存");
		//------
		btnBango = new Button(this);
		btnKigen = new Button(this);
		btnMaxM3 = new Button(this);
		btnBango.setTextSize(ksize);
		btnKigen.setTextSize(ksize);
		btnMaxM3.setTextSize(ksize);
		//------
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnBango.setOnClickListener(this);
		btnKigen.setOnClickListener(this);
		btnMaxM3.setOnClickListener(this);
		//------
		setLLParamsW(btnClose, lw);
		setLLParamsW(btnSave, lw);
		setLLParamsW(btnBango, tw);
		setLLParamsW(btnKigen, tw);
		setLLParamsW(btnMaxM3, tw);
		//------
		LinearLayout llButtonGrp = new LinearLayout(this); //ボタングループ
		llButtonGrp.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llSyubetu = new LinearLayout(this);
		llSyubetu.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llMaker = new LinearLayout(this);
		llMaker.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llBango = new LinearLayout(this);
		llBango.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llModel = new LinearLayout(this);
		llModel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llInput = new LinearLayout(this);
		llInput.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llMaxM3 = new LinearLayout(this);
		llMaxM3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llKigen = new LinearLayout(this);
		llKigen.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llHusyoku = new LinearLayout(this);
		llHusyoku.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llWare = new LinearLayout(this);
		llWare.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llLeak = new LinearLayout(this);
		llLeak.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llYurumi = new LinearLayout(this);
		llYurumi.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llKeiho = new LinearLayout(this);
		llKeiho.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llHantei = new LinearLayout(this);
		llHantei.setOrientation(LinearLayout.HORIZONTAL);

		// Spacer whose width is the screen width minus two label widths. With a width of 1000 it
		// is 400, which pushes Save to the left edge and Close to the right.
		TextView tvWidth = new TextView(this);
		setLLParamsW(tvWidth, HoanMainActivity.wWidth-lw*2);
		llButtonGrp.addView(btnSave);
		llButtonGrp.addView(tvWidth);
		llButtonGrp.addView(btnClose);
		
		llSyubetu.addView(tv1);
		llSyubetu.addView(spnrSyubetu);
		llMaker.addView(tv6);
		llMaker.addView(spnrMaker);
		llBango.addView(tv2);
		llBango.addView(btnBango);
		llModel.addView(tv3);
		llModel.addView(editTextModel);
		llInput.addView(tv7);
		llInput.addView(spnrInput);
		llMaxM3.addView(tv5);
		llMaxM3.addView(btnMaxM3);
		llKigen.addView(tv4);
		llKigen.addView(btnKigen);
		llHusyoku.addView(tv8);
		llHusyoku.addView(spnrHusyoku);
		llWare.addView(tv9);
		llWare.addView(spnrWare);
		llLeak.addView(tv10);
		llLeak.addView(spnrLeak);
		llYurumi.addView(tv11);
		llYurumi.addView(spnrYurumi);
		llKeiho.addView(tv12);
		llKeiho.addView(spnrKeiho);
		llHantei.addView(tv13);
		llHantei.addView(spnrHantei);

		llMain.addView(llSyubetu);
		llMain.addView(llMaker);
		llMain.addView(llBango);
		llMain.addView(llModel);
		llMain.addView(llInput);
		llMain.addView(llMaxM3);
		llMain.addView(llKigen);
		llMain.addView(llHusyoku);
		llMain.addView(llWare);
		llMain.addView(llLeak);
		llMain.addView(llYurumi);
		llMain.addView(llKeiho);
		llMain.addView(llHantei);
		sv.addView(llMain);

		llBase.addView(tvNumcstm);
		llBase.addView(llButtonGrp);
		llBase.addView(sv);
		// ------
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(llBase);
		// loadSpinner must run before readData, because readData checks indices against the
		// adapter counts and sets selections on the filled spinners.
		loadSpinner();
		readData();
	}
	/**
	 * Rebuilds all nine adapters, fills them from two queries and attaches them to the spinners.
	 * Rows come back in ascending code order, so position n of a list holds the n-th code of its
	 * band.
	 */
	private void loadSpinner(){
		adptSyubetu = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptInput = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHusyoku = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptWare = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptLeak = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptYurumi = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptKeiho = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHantei = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptMaker = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptInput.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptYurumi.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptKeiho.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		
		
		// One query fetches codes 15–20 and 50–80. Codes 15–19 go to the alarm list, 50–59 to
		// type, 60–64 to inlet, and 75–79 to all five inspection lists (corrosion, crack, leak,
		// looseness, judgement). Codes 20 and 65–74 are fetched but added to no list.
		Cursor cursor = HoanMainActivity.db.rawQuery("select code,name from mcodetbl where " +
				"(code between 15 and 20) or (code between 50 and 80) order by code",null);
		// An empty result leaves these lists empty. The cursor is closed either way before it is
		// reused.
		if (!(cursor.getCount()==0)) {
			cursor.moveToFirst();
			int k=0;
			for (int i = 0; i < cursor.getCount(); i++) {
				k=cursor.getInt(0);
				if (k >= 15 && k < 20) {
					adptKeiho.add(cursor.getString(1));
				}
				if (k >= 50 && k < 60) {
					adptSyubetu.add(cursor.getString(1));
				}
				if (k>=60 && k<65) {
					adptInput.add(cursor.getString(1));
				}
				if (k >= 75 && k < 80) {
					adptHusyoku.add(cursor.getString(1));
					adptWare.add(cursor.getString(1));
					adptLeak.add(cursor.getString(1));
					adptYurumi.add(cursor.getString(1));
					adptHantei.add(cursor.getString(1));
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		// Maker codes 300–399 in code order. Only the names are kept, so the save step recovers a
		// maker code as position plus 300.
		cursor = HoanMainActivity.db.rawQuery("select code,name from mmaker where code between 300 and 399 order by code",null);
		if (!(cursor.getCount()==0)) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				adptMaker.add(cursor.getString(1));
				cursor.moveToNext();
			}
		}
		cursor.close();
		spnrSyubetu.setAdapter(adptSyubetu);
		spnrInput.setAdapter(adptInput);
		spnrHusyoku.setAdapter(adptHusyoku);
		spnrWare.setAdapter(adptWare);
		spnrLeak.setAdapter(adptLeak);
		spnrYurumi.setAdapter(adptYurumi);
		spnrKeiho.setAdapter(adptKeiho);
		spnrHantei.setAdapter(adptHantei);
		spnrMaker.setAdapter(adptMaker);
	}
	/* 入力済みのデータを表示
	 */
	private void readData(){
		int k;
		//--- DBからIDでデータを拾う------
		String[] strAry = MyMeter.confAry(cid,itemId,"raw");
		//------
		if(strAry[0]=="nothing"){
			spnrHusyoku.setSelection(1);
			spnrWare.setSelection(1);
			spnrLeak.setSelection(1);
			spnrYurumi.setSelection(1);
			spnrKeiho.setSelection(1);
			spnrHantei.setSelection(1);
			return;
		}
		// strAry[1] = 種別
		k = Integer.parseInt(strAry[1]) - 50;
		if(k<0 || k >= adptSyubetu.getCount()){
			spnrSyubetu.setSelection(0);
		}else{
			spnrSyubetu.setSelection(k);
		}
		// strAry[2] = メーカー
		k = Integer.parseInt(strAry[2]) - 300;
		if(k<0 || k >= adptMaker.getCount()){
			spnrMaker.setSelection(0);
		}else{
			spnrMaker.setSelection(k);
		}
		// strAry[3] =製造番号
		btnBango.setText(strAry[3]);
		// strAry[4] = 型式
		editTextModel.setText(strAry[4]);
		// strAry[5] = 入口
		k = Integer.parseInt(strAry[5]) - 60;
		if(k<0 || k >= adptInput.getCount()){
			spnrInput.setSelection(2);
		}else{
			spnrInput.setSelection(k);
		}
		// strAry[6] = 最大流量
		btnMaxM3.setText(strAry[6]);
		// strAry[7] = 交換期限
		btnKigen.setText(strAry[7]);
		// strAry[8] = 腐食
		k = Integer.parseInt(strAry[8]) - 75;
		if(k<0 || k >= adptHusyoku.getCount()){
			spnrHusyoku.setSelection(1);
		}else{
			spnrHusyoku.setSelection(k);
		}
		// strAry[9] = 割れ
		k = Integer.parseInt(strAry[9]) - 75;
		if(k<0 || k >= adptWare.getCount()){
			spnrWare.setSelection(1);
		}else{
			spnrWare.setSelection(k);
		}
		// strAry[10] = 漏れ
		k = Integer.parseInt(strAry[10]) - 75;
		if(k<0 || k >= adptLeak.getCount()){
			spnrLeak.setSelection(1);
		}else{
			spnrLeak.setSelection(k);
		}
		// strAry[11] = 緩み
		k = Integer.parseInt(strAry[11]) -75;
		if(k<0 || k >= adptYurumi.getCount()){
			spnrYurumi.setSelection(1);
		}else{
			spnrYurumi.setSelection(k);
		}
		// strAry[12] = 警報表示
		k = Integer.parseInt(strAry[12]) -15;
		if(k<0 || k >= adptKeiho.getCount()){
			spnrKeiho.setSelection(1);
		}else{
			spnrKeiho.setSelection(k);
		}
		// strAry[13] = 判定
		k = Integer.parseInt(strAry[13]) - 75;
		if(k<0 || k >= adptHantei.getCount()){
			spnrHantei.setSelection(1);
		}else{
			spnrHantei.setSelection(k);
		}
	//------
	}
	@Override
	public void onClick(View v) {
		if (v == btnSave) {
			ContentValues cvs = new ContentValues();
			String strK = btnKigen.getText().toString();
			// Expiry text starting with 無効 is stored as an empty string.
			if(strK.startsWith("無効")){
				strK = "";
			}
			// A seven-character year/month value such as "YYYY/MM" gets "/01" appended and is
			// stored as "YYYY/MM/01". Any other length is stored unchanged.
			if(strK.length()==7){
				strK = strK + "/01";
			}
			cvs.put("cstmid",cid);
			cvs.put("_id",itemId);
			// Each code is the spinner's first visible position plus the band base, the reverse of
			// the subtraction in readData. Example: a position of 2 on the alarm list stores 17.
			cvs.put("警報表示",spnrKeiho.getFirstVisiblePosition()+15);
			cvs.put("種別",spnrSyubetu.getFirstVisiblePosition()+50);
			cvs.put("入口", spnrInput.getFirstVisiblePosition()+60);
			cvs.put("メーカー", spnrMaker.getFirstVisiblePosition()+300);
			cvs.put("腐食",spnrHusyoku.getFirstVisiblePosition() + 75);
			cvs.put("割れ",spnrWare.getFirstVisiblePosition()+75);
			cvs.put("漏れ",spnrLeak.getFirstVisiblePosition()+75);
			cvs.put("緩み",spnrYurumi.getFirstVisiblePosition()+75);
			cvs.put("判定",spnrHantei.getFirstVisiblePosition()+75);
			cvs.put("製造番号",btnBango.getText().toString());
			// Upper-cased with the device's default locale before storing.
			cvs.put("型式",editTextModel.getText().toString().toUpperCase(Locale.getDefault()));
			cvs.put("最大流量",btnMaxM3.getText().toString());
			cvs.put("交換期限",strK);

			// Updates the row matching both cstmid and _id. update returns the number of rows
			// changed, so 0 means no row exists yet, and the same values, including both key
			// columns, are inserted instead.
			if (HoanMainActivity.db.update("meter", cvs, "cstmid=? and _id=?", new String[] {cid, itemId}) == 0) {
				HoanMainActivity.db.insert("meter", "", cvs);
			}
			// Reached after either the update or the insert.
			finish();
		}
		if (v == btnBango){
			String strBango = (String)btnBango.getText();
			// Serial number uses mode "num".
			GetNumDL.dl(this,btnBango,strBango,"num");
		}
		if (v == btnKigen){
			String strKigen = (String)btnKigen.getText();
			// Expiry uses mode "ym"; its text is the one converted by the save branch.
			GetNumDL.dl(this,btnKigen,strKigen,"ym");
		}
		if (v == btnMaxM3){
			String str = (String)btnMaxM3.getText();
			// Max flow uses mode "num" and is stored as the button's text.
			GetNumDL.dl(this,btnMaxM3,str,"num");
		}
		if (v == btnClose){
			finish();
		}

	}
	/**
	 * Fills the parent in both directions; used for the base and main vertical layouts.
	 */
	private static void setLLParams(View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
	 * Fixed pixel width and full parent height; used for labels (lw), controls (tw) and the
	 * spacer.
	 */
	private static void setLLParamsW(View view, int width) {
		view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
