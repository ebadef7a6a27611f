/*
 * Shows and edits one buried-section record in table maisetu2, keyed by the cstmid and _id values
 * passed in the Intent extras. onCreate builds the whole form in code, loadSpinner fills eight
 * spinners from mcodetbl, and readData then sets the spinners and seven checkboxes from the stored
 * record. Each spinner value is stored as a base code (1100, 15 or 75) plus a list position, and
 * the checkboxes are packed into one bitmask integer. Saving updates the matching row or inserts
 * one when none matched, then closes the screen. The database handle, screen width and text size
 * are read from HoanMainActivity's static fields.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Handles clicks for its own Save and Close buttons; both paths end with finish().
 */
public class RegMaisetu2 extends Activity implements View.OnClickListener{
	private float fsize=20;
	private float ksize=22;
	/**
	 * Eight list adapters, one per spinner; loadSpinner replaces the instances created in onCreate
	 * and fills them.
	 */
	private ArrayAdapter<String> adptGasukan, adptHusyoku, adptWare, adptBosyoku, adptJiban, adptTikapit, adptDojo, adptHantei;
	private Button btnSave, btnClose;
	private Spinner spnrGasukan, spnrHusyoku,spnrWare,spnrBosyoku, spnrJiban, spnrTikapit, spnrDojo, spnrHantei;
	public static	SQLiteDatabase db;
	private String cid,itemId,maisetubu,numcstm;
	/**
	 * Seven location checkboxes; index i corresponds to bit i (value 2^i) of the stored 埋設部
	 * bitmask.
	 */
	private CheckBox[] checkBox;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトルなし
		final int wd1,wd2;
		// Labels and buttons take 30% of the screen width and spinners 60%; for a width of 1000
		// that gives 300 and 600 pixels.
		wd1=(int)(HoanMainActivity.wWidth*0.3);
		wd2=(int)(HoanMainActivity.wWidth*0.6);
		// The text size is always taken from HoanMainActivity, so the field's initial value of 22
		// is only a default that gets overwritten here.
		ksize=HoanMainActivity.ksize;
		ScrollView scrlView=new ScrollView(this);
		LinearLayout llayAll=new LinearLayout(this);
		llayAll.setOrientation(LinearLayout.VERTICAL);
		setLLParams(llayAll);
		LinearLayout llay=new LinearLayout(this);
		llay.setOrientation(LinearLayout.VERTICAL);
		setLLParams(llay);
		// Intentを取得
		numcstm="";
		// Without extras, numcstm stays empty and cid and itemId stay null, so readData treats the
		// screen as a new entry.
		Bundle extras=getIntent().getExtras();
		if (extras!=null){
			numcstm=extras.getString("numcstm");
			cid=extras.getString("cstmid");
			itemId=extras.getString("itemId");
		}

		TextView tvNumcstm=new TextView(this);
		tvNumcstm.setText(numcstm);
		tvNumcstm.setTextSize(ksize);

		// Seven boxes are split over two rows, indices 0 to 3 in the first and 4 to 6 in the
		// second.
		checkBox=new CheckBox[7];
		for (int i=0;i<7;i++){
			checkBox[i]=new CheckBox(this);
			checkBox[i].setTextSize(ksize);
		}
		checkBox[0].setText("無し ");
		checkBox[1].setText("土中 ");
		checkBox[2].setText("基礎 ");
		checkBox[3].setText("床下 ");
		checkBox[4].setText("隠ぺい ");
		checkBox[5].setText("犬走り ");
		checkBox[6].setText("その他");
		spnrGasukan=new Spinner(this);
		this.setLLParamsW(spnrGasukan,wd2);
		adptGasukan  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptGasukan.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrHusyoku=new Spinner(this);
		spnrHusyoku.setMinimumWidth(wd2);
		adptHusyoku  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrWare=new Spinner(this);
		spnrWare.setMinimumWidth(wd2);
		adptWare  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrJiban=new Spinner(this);
		spnrJiban.setMinimumWidth(wd2);
		adptJiban=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptJiban.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrBosyoku=new Spinner(this);
		spnrBosyoku.setMinimumWidth(wd2);
		adptBosyoku  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptBosyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrTikapit=new Spinner(this);
		spnrTikapit.setMinimumWidth(wd2);
		adptTikapit=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptTikapit.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrDojo=new Spinner(this);
		spnrDojo.setMinimumWidth(wd2);
		adptDojo  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptDojo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrHantei=new Spinner(this);
		spnrHantei.setMinimumWidth(wd2);
		adptHantei=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		TextView tvGasukan=new TextView(this);
		tvGasukan.setText("ガス管");
		tvGasukan.setTextSize(ksize);
		this.setLLParamsW(tvGasukan, wd1);
		TextView tvMaisetubu=new TextView(this);
		tvMaisetubu.setText("埋設部");
		tvMaisetubu.setTextSize(ksize);
		this.setLLParamsW(tvMaisetubu, wd1);
		TextView tvJiban=new TextView(this);
		tvJiban.setText("地盤沈下");
		tvJiban.setTextSize(ksize);
		this.setLLParamsW(tvJiban, wd1);
		TextView tvTikapit=new TextView(this);
		tvTikapit.setText("地下ピット");
		tvTikapit.setTextSize(ksize);
		this.setLLParamsW(tvTikapit, wd1);
		TextView tvDojo=new TextView(this);
		tvDojo.setText("土壌影響");
		tvDojo.setTextSize(ksize);
		this.setLLParamsW(tvDojo, wd1);
		TextView tvHusyoku=new TextView(this);
		tvHusyoku.setText("腐　食");
		tvHusyoku.setTextSize(ksize);
		this.setLLParamsW(tvHusyoku, wd1);
		TextView tvWare=new TextView(this);
		tvWare.setText("割　れ");
		tvWare.setTextSize(ksize);
		this.setLLParamsW(tvWare, wd1);

		TextView tvBosyoku=new TextView(this);
		tvBosyoku.setText("防　食");
		tvBosyoku.setTextSize(ksize);
		this.setLLParamsW(tvBosyoku, wd1);
		TextView tvHantei=new TextView(this);
		tvHantei.setText("判　定");
		tvHantei.setTextSize(ksize);
		this.setLLParamsW(tvHantei, wd1);

		btnClose=new Button(this);
		btnSave=new Button(this);
		btnClose.setTextSize(ksize);
		btnClose.setText("閉じる");
		btnSave.setTextSize(ksize);
		btnSave.setText("保存");
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		setLLParamsW(btnClose, wd1);
		setLLParamsW(btnSave, wd1);

		LinearLayout llay01=new LinearLayout(this);llay01.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay0102=new LinearLayout(this);llay0102.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay02=new LinearLayout(this);llay02.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay03=new LinearLayout(this);llay03.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay04=new LinearLayout(this);llay04.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay05=new LinearLayout(this);llay05.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay06=new LinearLayout(this);llay06.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay07=new LinearLayout(this);llay07.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay08=new LinearLayout(this);llay08.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llay11=new LinearLayout(this);llay11.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay12=new LinearLayout(this);llay12.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay13=new LinearLayout(this);llay13.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay14=new LinearLayout(this);llay14.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay15=new LinearLayout(this);llay15.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay16=new LinearLayout(this);llay16.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llay17=new LinearLayout(this);llay17.setOrientation(LinearLayout.HORIZONTAL);

		TextView tvDummy=new TextView(this);
		// Empty spacer that fills the width left after the two buttons; with a width of 1000 it is
		// 1000 - 2*300 = 400 pixels, which pushes Close to the right edge.
		this.setLLParamsW(tvDummy,HoanMainActivity.wWidth - wd1*2);

		llay01.addView(btnSave);
		llay01.addView(tvDummy);
		llay01.addView(btnClose);
		llay02.addView(tvGasukan);
		llay02.addView(spnrGasukan);
		llay03.addView(tvMaisetubu);
		llay0102.addView(checkBox[0]);
		llay0102.addView(checkBox[1]);
		llay0102.addView(checkBox[2]);
		llay0102.addView(checkBox[3]);
		llay08.addView(checkBox[4]);
		llay08.addView(checkBox[5]);
		llay08.addView(checkBox[6]);

		llay15.addView(tvJiban);
		llay15.addView(spnrJiban);
		llay12.addView(tvTikapit);
		llay12.addView(spnrTikapit);
		llay13.addView(tvDojo);
		llay13.addView(spnrDojo);
		llay14.addView(tvHusyoku);
		llay14.addView(spnrHusyoku);
		llay11.addView(tvWare);
		llay11.addView(spnrWare);
		llay16.addView(tvBosyoku);
		llay16.addView(spnrBosyoku);
		llay17.addView(tvHantei);
		llay17.addView(spnrHantei);

		// Rows stack top to bottom: the 埋設部 label, both checkbox rows, then the gas pipe spinner
		// and the seven other spinner rows.
		llay.addView(llay03);
		llay.addView(llay0102);
		llay.addView(llay08);
		llay.addView(llay02);
		llay.addView(llay15);
		llay.addView(llay12);
		llay.addView(llay13);
		llay.addView(llay14);
		llay.addView(llay11);
		llay.addView(llay16);
		llay.addView(llay17);

		// Only the inner list scrolls; the record label and the Save/Close row stay fixed above
		// it.
		scrlView.addView(llay);
		llayAll.addView(tvNumcstm);
		llayAll.addView(llay01);
		llayAll.addView(scrlView);
		// The form has no text fields, so the soft keyboard is kept hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(llayAll);
		// Order matters: the spinners must exist before loadSpinner gives them adapters, and
		// readData needs the filled adapters because it range-checks positions against getCount().
		loadSpinner();
		readData();
	}
	/**
	 * Builds fresh adapters, replacing the ones created in onCreate, and fills them from one query
	 * on mcodetbl.
	 */
	private void loadSpinner(){
		adptGasukan  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHusyoku  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptWare  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptJiban=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptBosyoku  =new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptTikapit=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptDojo=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptGasukan.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptJiban.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptBosyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptTikapit.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptDojo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// One query fetches every code group; ordering by code makes each adapter position follow
		// ascending code order, which readData and onClick rely on when they add or subtract the
		// base code.
		Cursor cur=HoanMainActivity.db.rawQuery("select code,name from mcodetbl where ( code between 15 and 80 ) or ( code between 1100 and 1200 ) order by code",null);
		if(cur.getCount()!=0){//もし、存在すれば・・・
			cur.moveToFirst();				// カーソルの先頭に移動する
			// Walks the rows by count instead of testing moveToNext's return value, so the cursor
			// must be moved once per pass.
			for(int i=0; i<cur.getCount();i++){
				int code = cur.getInt(0);
				// The upper bounds are exclusive, so code 1200 and code 80, though returned by the
				// query, reach no adapter, and codes 20 to 74 are also skipped.
				if(code>=1100 && code<1200){
					adptGasukan.add(cur.getString(1));
				}
				// Three spinners share the same choices, so position p in any of them means code
				// 15+p, provided the codes in this range have no gaps.
				if(code>=15 && code<20){
					adptJiban.add(cur.getString(1));
					adptTikapit.add(cur.getString(1));
					adptDojo.add(cur.getString(1));
				}
				// Four spinners share the choices from codes 75 to 79, so position p means code
				// 75+p.
				if(code>=75 && code<80){
					adptHusyoku.add(cur.getString(1));
					adptWare.add(cur.getString(1));
					adptBosyoku.add(cur.getString(1));
					adptHantei.add(cur.getString(1));
				}
				cur.moveToNext();		// カーソルを次のレコードに移動する
			}
		}
		cur.close();
		spnrGasukan.setAdapter(adptGasukan);
		spnrJiban.setAdapter(adptJiban);
		spnrTikapit.setAdapter(adptTikapit);
		spnrDojo.setAdapter(adptDojo);
		spnrHusyoku.setAdapter(adptHusyoku);
		spnrWare.setAdapter(adptWare);
		spnrBosyoku.setAdapter(adptBosyoku);
		spnrHantei.setAdapter(adptHantei);
	}
	/**
	 * Loads the stored record through MyMaisetu2.confAry and turns each saved code back into a
	 * spinner position or checkbox state. From the indices used: aru[2] is the gas pipe code,
	 * aru[3] the bitmask, aru[4] to aru[6] codes based on 15, and aru[7] to aru[10] codes based on
	 * 75.
	 */
	private void readData(){
		int icode;
		try{
			icode=Integer.parseInt(itemId);
		}
		catch(Exception e){
			icode=0;// 新規入力.
		}
		String[] aru=MyMaisetu2.confAry(cid,icode,"raw");
		if(aru[0]=="nothing") return;		// 指定のデータが無ければ.
		int spincod;
		// For a new entry the gas pipe spinner is disabled, yet the remaining fields are still
		// read from aru below.
		if(icode==0){// 新規入力︵▼へ選択不可としておく.
			spnrGasukan.setEnabled(false);
		}else{
			// A stored code of 1103 gives position 3; any position that is negative or beyond the
			// list falls back to the first entry.
			spincod = Integer.parseInt(aru[2])-1100;
			if (spincod>=0 && spincod < adptGasukan.getCount()) {
				spnrGasukan.setSelection(spincod);
			} else {
				spnrGasukan.setSelection(0);
			}
		}
		// 埋設部はビット値で保持されている(下位ビットから順にチェックボックスへ)
		String chkd = Integer.toBinaryString(Integer.parseInt(aru[3]));
		maisetubu="";
		int cbcnt=0;
		for (int i = chkd.length()-1; i >= 0; i--) {
			if (chkd.substring(i, i + 1).startsWith("1"))
				checkBox[cbcnt].setChecked(true);
			cbcnt++;
			// At most seven bits are read, matching the array size; higher bits are ignored.
			if(cbcnt==7) break;
		}
		maisetubu=maisetubu.trim().replaceAll(" ", "/");
		// A stored 17 gives position 2; a code outside 15 to 19 or past the list end selects
		// position 0, and the same rule applies to the next two spinners.
		spincod = Integer.parseInt(aru[4])-15;
		if (spincod >= 0 && spincod < adptJiban.getCount()) {
			spnrJiban.setSelection(spincod);
		} else {
			spnrJiban.setSelection(0);
		}
		spincod = Integer.parseInt(aru[5])-15;
		if (spincod >= 0 && spincod < adptTikapit.getCount()) {
			spnrTikapit.setSelection(spincod);
		} else {
			spnrTikapit.setSelection(0);
		}
		spincod = Integer.parseInt(aru[6])-15;
		if (spincod >= 0 && spincod < adptDojo.getCount()) {
			spnrDojo.setSelection(spincod);
		} else {
			spnrDojo.setSelection(0);
		}
		// Same mapping with base 75: a stored 76 gives position 1.
		spincod = Integer.parseInt(aru[7])-75;
		if (spincod >= 0 && spincod < adptHusyoku.getCount()) {
			spnrHusyoku.setSelection(spincod);
		} else {
			spnrHusyoku.setSelection(0);
		}
		spincod = Integer.parseInt(aru[8])-75;
		if (spincod >= 0 && spincod < adptWare.getCount()) {
			spnrWare.setSelection(spincod);
		} else {
			spnrWare.setSelection(0);
		}
		spincod = Integer.parseInt(aru[9])-75;
		if (spincod >= 0 && spincod < adptBosyoku.getCount()) {
			spnrBosyoku.setSelection(spincod);
		} else {
			spnrBosyoku.setSelection(0);
		}
		spincod = Integer.parseInt(aru[10])-75;
		if (spincod >= 0 && spincod < adptHantei.getCount()) {
			spnrHantei.setSelection(spincod);
		} else {
			spnrHantei.setSelection(0);
		}
	}
	@Override
	public void onClick(View v) {
		// Save gathers every field into ContentValues keyed by the table's Japanese column names,
		// writes them, and closes the screen.
		if (v==btnSave){
			ContentValues values=new ContentValues();
			values.put("cstmid",cid);	values.put("_id",itemId);
			// Each value is the spinner's getFirstVisiblePosition() plus that group's base code,
			// the reverse of the subtraction in readData.
			values.put("ガス管",spnrGasukan.getFirstVisiblePosition()+1100);
			values.put("地盤沈下",spnrJiban.getFirstVisiblePosition()+15);
			values.put("地下ピット",spnrTikapit.getFirstVisiblePosition()+15);
			values.put("土壌影響",spnrDojo.getFirstVisiblePosition()+15);
			values.put("腐食",spnrHusyoku.getFirstVisiblePosition()+75);
			values.put("割れ",spnrWare.getFirstVisiblePosition()+75);
			values.put("防食",spnrBosyoku.getFirstVisiblePosition()+75);
			values.put("判定",spnrHantei.getFirstVisiblePosition()+75);
			// Packs the checkboxes into one integer: boxes 1 and 3 checked give 2 + 8 = 10, which
			// readData decodes back to the same two boxes.
			int ten = 0;
			for (int i = 0; i < 7; i++) {
				if (checkBox[i].isChecked())	// 2のi乗を加算
					ten = ten + (int)Math.pow((double)2, (double)i);
			}
			maisetubu=Integer.toString(ten);
			values.put("埋設部",maisetubu);
			// Tries an update of the row matching both cid and itemId first; when no row is
			// affected, the same values are inserted as a new row, _id included.
			int rno= HoanMainActivity.db.update("maisetu2",values,"cstmid=?" + " and " + "_id=?" ,new String[]{cid,itemId});
			if (rno==0){		// 上記要件、更新されずという事は、、DBに登録されない、、、という事で、登録しておく.
				HoanMainActivity.db.insert("maisetu2", "", values);
			}
			// Closes only after the write, so the calling screen sees the saved row when it
			// resumes.
			finish();
		}
		if (v==btnClose){
			finish();
		}
	}
	// レイアウトパラメータの設定(親一杯)
	private static void setLLParams(View v){
		LayoutParams lp=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		v.setLayoutParams(lp);
	}
	/**
	 * Gives the view a fixed width in pixels while it fills the parent's height; it is used to
	 * align the label and spinner columns.
	 */
	private static void setLLParamsW(View v,int width){
		LayoutParams lp=new LayoutParams(width,LayoutParams.FILL_PARENT);
		v.setLayoutParams(lp);
	}
	@Override
	protected void onDestroy() {
		// Adds nothing to the default teardown; the shared database stays open.
		super.onDestroy();
	}
}
