/*
 * Shows a scrollable edit form for one row of the reg table, keyed by the cstmid and itemId
 * extras, with the numcstm extra as a heading. onCreate builds every view in code and then calls
 * loadSpinner to fill the code pickers from mcodetbl and mmaker. It then calls readData to copy
 * the stored values in through MyReg.confAry; readData must come second because it bounds each
 * selection by the adapter counts. Numeric and year-month fields are buttons whose taps go to
 * GetNumDL.dl from onClick. Saving turns each spinner position back into a code by adding a fixed
 * base (40, 100 or 75), updates the matching row or inserts one if none matched, and closes the
 * screen.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.ContentValues;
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

public class RegReg extends Activity implements View.OnClickListener {
	private float fsize=20;
	/**
	 * Text size for all labels, buttons and the model field; this 22 default is replaced by
	 * HoanMainActivity.ksize in onCreate before any view reads it.
	 */
	private float ksize=22;
	/**
	 * Key of the row being edited: cid goes to the cstmid column and itemId to the _id column,
	 * both in the MyReg.confAry lookup and in the save query; both stay null when the activity
	 * starts without extras.
	 */
	private String cid,itemId;
	public static SQLiteDatabase db;
	/**
	 * Heading text shown above the Save/Close bar; set to an empty string when the intent carries
	 * no extras.
	 */
	private String numcstm;
	private EditText editTextModel;
	/**
	 * Code pickers: Syubetu lists codes 40 to 44, Maker lists codes 100 to 199, and the six
	 * condition spinners each get their own copy of the same list of codes 75 to 79, all filled in
	 * loadSpinner.
	 */
	private Spinner spnrHusyoku,spnrWare,spnrSyubetu,spnrMaker,spnrHantei,spnrLeak,spnrYurumi,spnrRokyuka;
	/**
	 * Apart from Close and Save, these buttons display a value instead of a caption, and their
	 * text is what gets saved; tapping one hands it to GetNumDL.dl instead of editing in place.
	 */
	private Button btnClose,btnSave,btnRyuryo,btnSeizo,btnYuko,btnIriguti,btnDeguti,btnTyosei,btnHeisoku;
	/**
	 * loadSpinner assigns new adapters to all eight of these fields and attaches those to the
	 * spinners, so the lists come only from there.
	 */
	private ArrayAdapter<String>adptHantei;
	private ArrayAdapter<String>adptSyubetu;
	private ArrayAdapter<String>adptHusyoku;
	private ArrayAdapter<String>adptWare;
	private ArrayAdapter<String>adptLeak;
	private ArrayAdapter<String>adptYurumi;
	private ArrayAdapter<String>adptRokyuka;
	private ArrayAdapter<String>adptMaker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // Must run before setContentView at the end of this method, since Android rejects window
	    // feature requests once content has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

	    //ラベル・入力欄の幅指定用
	    final int wwd=(int)(HoanMainActivity.wWidth*0.3);
	    // Column widths from the screen width held by HoanMainActivity: labels get 30% and input
	    // widgets 60%, truncated to int; a width of 1080 gives 324 and 648.
	    final int wwd2=(int)(HoanMainActivity.wWidth*0.6);

	    ksize=HoanMainActivity.ksize;

	    final ScrollView scroll=new ScrollView(this);
	    //全体
	    final LinearLayout llMenu=new LinearLayout(this);
	    llMenu.setOrientation(LinearLayout.VERTICAL);
	    setLLParams(llMenu);

	    final LinearLayout llMain=new LinearLayout(this);
	    llMain.setOrientation(LinearLayout.VERTICAL);
	    setLLParams(llMain);

	    // getting bundle values from intent  
	    final Bundle extras = this.getIntent().getExtras();

	    // check if extras not null  
	    if (extras != null) {
	    	numcstm= extras.getString("numcstm");
	    	cid = extras.getString("cstmid");
	    	itemId = extras.getString("itemId");
	    }
	    else{
	    	numcstm= "";
	    }

	    final TextView tvTank=new TextView(this);
	    tvTank.setText(numcstm);
	    tvTank.setTextSize(ksize);
	    //種別
	    spnrSyubetu = new Spinner(this);
	    spnrSyubetu.setMinimumWidth(wwd2);
	    adptSyubetu=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
	    adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

	    //メーカー
	    spnrMaker = new Spinner(this);
	    // Unlike the other spinners, Maker gets fixed LayoutParams of width wwd2 rather than only
	    // a minimum width.
	    setLLParamsW(spnrMaker,wwd2);
	    adptMaker=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
	    adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	    //腐食
	    spnrHusyoku = new Spinner(this);
	    spnrHusyoku.setMinimumWidth(wwd2);
	    adptHusyoku=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
	    adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	    //割れ
	    spnrWare = new Spinner(this);
	    spnrWare.setMinimumWidth(wwd2);
	    adptWare=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
	    adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	    //漏れ
	    spnrLeak = new Spinner(this);
	    spnrLeak.setMinimumWidth(wwd2);
	    adptLeak=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
	    adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	    //緩み
	    spnrYurumi = new Spinner(this);
	    spnrYurumi.setMinimumWidth(wwd2);
	    adptYurumi=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
	    adptYurumi.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	    //老朽化
	    spnrRokyuka = new Spinner(this);
	    spnrRokyuka.setMinimumWidth(wwd2);
	    adptRokyuka=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
	    adptRokyuka.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	    //判定
	    spnrHantei = new Spinner(this);
	    spnrHantei.setMinimumWidth(wwd2);
	    adptHantei=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
	    adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	    //型式
	    editTextModel= new EditText(this);
	    // The capitals flag only affects the soft keyboard, so the save step also uppercases the
	    // text to make sure the stored model is in capitals.
	    editTextModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
	    setLLParamsW(editTextModel,wwd2);
	    editTextModel.setGravity(Gravity.CENTER);
	    editTextModel.setTextSize(ksize);


	    final TextView tvSyubetu=new TextView(this);
	    tvSyubetu.setText("種　別");
	    tvSyubetu.setTextSize(ksize);
	    setLLParamsW(tvSyubetu,wwd);

	    final TextView tvRyuryo=new TextView(this);
	    tvRyuryo.setText("流　量");
	    tvRyuryo.setTextSize(ksize);
	    setLLParamsW(tvRyuryo,wwd);

	    final TextView tvModel=new TextView(this);
	    tvModel.setText("型　式");
	    tvModel.setTextSize(ksize);
	    setLLParamsW(tvModel,wwd);

	    final TextView tvSeizo=new TextView(this);
	    tvSeizo.setText("製造年月");
	    tvSeizo.setTextSize(ksize);
	    setLLParamsW(tvSeizo,wwd);

	    final TextView tvYuko=new TextView(this);
	    tvYuko.setText("有効年月");
	    tvYuko.setTextSize(ksize);
	    setLLParamsW(tvYuko,wwd);

	    final TextView tvIriguti=new TextView(this);
	    tvIriguti.setText("燃焼器入口");
	    tvIriguti.setTextSize(ksize);
	    setLLParamsW(tvIriguti,wwd);

	    final TextView tvDeguti=new TextView(this);
	    tvDeguti.setText("調整器出口");
	    tvDeguti.setTextSize(ksize);
	    setLLParamsW(tvDeguti,wwd);

	    final TextView tvTyosei=new TextView(this);
	    tvTyosei.setText("調整圧");
	    tvTyosei.setTextSize(ksize);
	    setLLParamsW(tvTyosei,wwd);

	    final TextView tvHeisoku=new TextView(this);
	    tvHeisoku.setText("閉塞圧");
	    tvHeisoku.setTextSize(ksize);
	    setLLParamsW(tvHeisoku,wwd);

	    final TextView tvMaker=new TextView(this);
	    tvMaker.setText("メーカー");
	    tvMaker.setTextSize(ksize);
	    setLLParamsW(tvMaker,wwd);

	    final TextView tvHusyoku=new TextView(this);
	    tvHusyoku.setText("腐　食");
	    tvHusyoku.setTextSize(ksize);
	    setLLParamsW(tvHusyoku,wwd);

	    final TextView tvWare=new TextView(this);
	    tvWare.setText("割　れ");
	    tvWare.setTextSize(ksize);
	    setLLParamsW(tvWare,wwd);

	    final TextView tvLeak=new TextView(this);
	    tvLeak.setText("漏　れ");
	    tvLeak.setTextSize(ksize);
	    setLLParamsW(tvLeak,wwd);

	    final TextView tvYurumi=new TextView(this);
	    tvYurumi.setText("緩　み");
	    tvYurumi.setTextSize(ksize);
	    setLLParamsW(tvYurumi,wwd);

	    final TextView tvRokyuka=new TextView(this);
	    tvRokyuka.setText("老朽化");
	    tvRokyuka.setTextSize(ksize);
	    setLLParamsW(tvRokyuka,wwd);

	    final TextView tvHantei=new TextView(this);
	    tvHantei.setText("判　定");
	    tvHantei.setTextSize(ksize);
	    setLLParamsW(tvHantei,wwd);

	    //閉じるボタン
	    btnClose = new Button(this);
	    //保存ボタン
	    btnSave = new Button(this);

	    btnClose.setTextSize(ksize);
	    btnClose.setText("閉る");

	    btnSave.setTextSize(ksize);
	    btnSave.setText("保存");

	    // These value buttons start with no text; only readData sets their text from a stored row,
	    // so for a new record they stay blank until a value is entered.
	    btnRyuryo=new Button(this);
	    btnSeizo=new Button(this);
	    btnYuko=new Button(this);
	    btnIriguti=new Button(this);
	    btnDeguti=new Button(this);
	    btnTyosei=new Button(this);
	    btnHeisoku=new Button(this);

	    btnRyuryo.setTextSize(ksize);
	    btnSeizo.setTextSize(ksize);
	    btnYuko.setTextSize(ksize);
	    btnIriguti.setTextSize(ksize);
	    btnDeguti.setTextSize(ksize);
	    btnTyosei.setTextSize(ksize);
	    btnHeisoku.setTextSize(ksize);

	    // Every button routes to this activity's onClick, which tells them apart by comparing
	    // object identity.
	    btnClose.setOnClickListener(this);
	    btnSave.setOnClickListener(this);
	    btnRyuryo.setOnClickListener(this);
	    btnSeizo.setOnClickListener(this);
	    btnYuko.setOnClickListener(this);
	    btnIriguti.setOnClickListener(this);
	    btnDeguti.setOnClickListener(this);
	    btnTyosei.setOnClickListener(this);
	    btnHeisoku.setOnClickListener(this);

	    setLLParamsW(btnClose,wwd);
	    setLLParamsW(btnSave,wwd);
	    // Value buttons take the 60% width, the same as the spinners and the model field, so each
	    // row is a 30% label plus a 60% control.
	    setLLParamsW(btnRyuryo,wwd2);
	    setLLParamsW(btnSeizo,wwd2);
	    setLLParamsW(btnYuko,wwd2);
	    setLLParamsW(btnIriguti,wwd2);
	    setLLParamsW(btnDeguti,wwd2);
	    setLLParamsW(btnTyosei,wwd2);
	    setLLParamsW(btnHeisoku,wwd2);

	    //一番上（保存・閉じる）
	    final LinearLayout llTop=new LinearLayout(this);
	    llTop.setOrientation(LinearLayout.HORIZONTAL);

	    //種別
	    final LinearLayout inLL7=new LinearLayout(this);
	    inLL7.setOrientation(LinearLayout.HORIZONTAL);
	    //流量
	    final LinearLayout inLL8=new LinearLayout(this);
	    inLL8.setOrientation(LinearLayout.HORIZONTAL);
	    //型式
	    final LinearLayout inLL2=new LinearLayout(this);
	    inLL2.setOrientation(LinearLayout.HORIZONTAL);
	    //製造年月
	    final LinearLayout inLL3=new LinearLayout(this);
	    inLL3.setOrientation(LinearLayout.HORIZONTAL);
	    //有効年月
	    final LinearLayout inLL4=new LinearLayout(this);
	    inLL4.setOrientation(LinearLayout.HORIZONTAL);
	    //燃焼器入口
	    final LinearLayout inLL41=new LinearLayout(this);
	    inLL41.setOrientation(LinearLayout.HORIZONTAL);	
	    //調整器出口
	    final LinearLayout inLL42=new LinearLayout(this);
	    inLL42.setOrientation(LinearLayout.HORIZONTAL);	
	    //調整圧	
	    final LinearLayout inLL43=new LinearLayout(this);
	    inLL43.setOrientation(LinearLayout.HORIZONTAL);	
	    //閉塞圧	
	    final LinearLayout inLL44=new LinearLayout(this);
	    inLL44.setOrientation(LinearLayout.HORIZONTAL);
	    //メーカー
	    final LinearLayout inLL14=new LinearLayout(this);
	    inLL14.setOrientation(LinearLayout.HORIZONTAL);
	    //腐食
	    final LinearLayout inLL5=new LinearLayout(this);
	    inLL5.setOrientation(LinearLayout.HORIZONTAL);
	    //割れ
	    final LinearLayout inLL6=new LinearLayout(this);
	    inLL6.setOrientation(LinearLayout.HORIZONTAL);
	    //漏れ
	    final LinearLayout inLL9=new LinearLayout(this);
	    inLL9.setOrientation(LinearLayout.HORIZONTAL);
	    //緩み
	    final LinearLayout inLL10=new LinearLayout(this);
	    inLL10.setOrientation(LinearLayout.HORIZONTAL);
	    //老朽化
	    final LinearLayout inLL11=new LinearLayout(this);
	    inLL11.setOrientation(LinearLayout.HORIZONTAL);
	    //判定
	    final LinearLayout inLL12=new LinearLayout(this);
	    inLL12.setOrientation(LinearLayout.HORIZONTAL);

	    // Spacer sized so Save, spacer and Close add up to the full width: wWidth minus 2 times
	    // wwd, e.g. 1080 minus 2 times 324 gives 432.
	    TextView tvSp=new TextView(this);
	    setLLParamsW(tvSp,HoanMainActivity.wWidth-wwd*2);
	    llTop.addView(btnSave);
	    llTop.addView(tvSp);
	    llTop.addView(btnClose);

	   //種別
	    inLL7.addView(tvSyubetu);
	    inLL7.addView(spnrSyubetu);

	    //流量
	    inLL8.addView(tvRyuryo);
	    inLL8.addView(btnRyuryo);
	    //型式
	    inLL2.addView(tvModel);
	    inLL2.addView(editTextModel);
	    //製造年月
	    inLL3.addView(tvSeizo);
	    inLL3.addView(btnSeizo);
	    //有効年月
	    inLL4.addView(tvYuko);
	    inLL4.addView(btnYuko);
	    //調整器出口
	    inLL42.addView(tvDeguti);
	    inLL42.addView(btnDeguti);
	    //燃焼器入口
	    inLL41.addView(tvIriguti);
	    inLL41.addView(btnIriguti);
	    //調整圧
	    inLL43.addView(tvTyosei);
	    inLL43.addView(btnTyosei);
	    //閉塞圧
	    inLL44.addView(tvHeisoku);
	    inLL44.addView(btnHeisoku);

	    //メーカー
	    inLL14.addView(tvMaker);
	    inLL14.addView(spnrMaker);
	    inLL5.addView(tvHusyoku);
	    inLL5.addView(spnrHusyoku);
	    inLL6.addView(tvWare);
	    inLL6.addView(spnrWare);
	    inLL9.addView(tvLeak);
	    inLL9.addView(spnrLeak);
	    inLL10.addView(tvYurumi);
	    inLL10.addView(spnrYurumi);
	    inLL11.addView(tvRokyuka);
	    inLL11.addView(spnrRokyuka);
	    inLL12.addView(tvHantei);
	    inLL12.addView(spnrHantei);

	    //本体を追加

	    llMain.addView(inLL7);
	    llMain.addView(inLL8);
	    llMain.addView(inLL2);
	    llMain.addView(inLL3);
	    llMain.addView(inLL4);
	    llMain.addView(inLL42);
	    llMain.addView(inLL41);
	    llMain.addView(inLL43);
	    llMain.addView(inLL44);
	    llMain.addView(inLL14);
	    llMain.addView(inLL5);
	    llMain.addView(inLL6);
	    llMain.addView(inLL9);
	    llMain.addView(inLL10);
	    llMain.addView(inLL11);
	    llMain.addView(inLL12);

	    // Only the field rows scroll; the heading and the Save/Close bar are added to llMenu
	    // outside the ScrollView and stay fixed.
	    scroll.addView(llMain);

	    //全体
	    llMenu.addView(tvTank);
	    llMenu.addView(llTop);
	    llMenu.addView(scroll);

	    // Keeps the soft keyboard hidden when the screen opens, even if the model EditText gets
	    // focus.
	    this.getWindow().setSoftInputMode(
	    		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
	    setContentView(llMenu);

	    // loadSpinner must run first, because readData checks each stored code against the adapter
	    // counts and selects positions in these adapters.
	    loadSpinner();
	    readData();
 	}

	/**
	 * Builds fresh adapters, fills them from the two master tables in code order, then attaches
	 * them to the spinners. From mcodetbl, codes 40 to 44 go into the type list, and codes 75 to
	 * 79 are added to all six condition lists. Rows with code 45 or 80 match the query but are
	 * added nowhere, because the range checks in the loop use a strict upper bound. List position
	 * maps back to a code by adding the base only when codes run without gaps from that base.
	 */
	private void loadSpinner(){

		adptSyubetu=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHusyoku=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptWare=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptLeak=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptYurumi=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptRokyuka=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptMaker=new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptYurumi.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptRokyuka.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		Cursor cu = HoanMainActivity.db.rawQuery("select code,name from mcodetbl where (code between 40 and 45) or (code between 75 and 80)"
		        + " order by code", null);
		    // When the query returns no rows the adapters stay empty and the spinners show
		    // nothing.
		    if (cu.getCount() != 0) {
		        cu.moveToFirst();
		        for (int i = 0; i < cu.getCount(); i++) {
		            int kbn=cu.getInt(0);
		            // For example, with codes 40, 41 and 42 present, the row with code 42 lands at
		            // position 2 of the type list.
		            if((40<=kbn)&&(kbn<45)){
		            	adptSyubetu.add(cu.getString(1));
		            }
		            if((75<=kbn)&&(kbn<80)){
		            	adptHusyoku.add(cu.getString(1));
		            	adptWare.add(cu.getString(1));
		            	adptLeak.add(cu.getString(1));
		            	adptYurumi.add(cu.getString(1));
		            	adptRokyuka.add(cu.getString(1));
		            	adptHantei.add(cu.getString(1));
		            }            
		            cu.moveToNext();
		        }
		    }
		    cu.close();

		    // Every mmaker row with code 100 to 199 goes into the maker list, so maker position
		    // plus 100 equals the code only when maker codes start at 100 with no gaps.
		    Cursor cuM = HoanMainActivity.db.rawQuery("select code,name from mmaker where code between 100 and 199"
			        + " order by code", null);
			    if (cuM.getCount() != 0) {
			        cuM.moveToFirst();
			        for (int i = 0; i < cuM.getCount(); i++) {
			        	adptMaker.add(cuM.getString(1));            
			        	cuM.moveToNext();
			        }
			    }
			    cuM.close();

		spnrSyubetu.setAdapter(adptSyubetu);
		spnrHusyoku.setAdapter(adptHusyoku);
		spnrWare.setAdapter(adptWare);
		spnrLeak.setAdapter(adptLeak);
		spnrYurumi.setAdapter(adptYurumi);
		spnrRokyuka.setAdapter(adptRokyuka);
		spnrHantei.setAdapter(adptHantei);
		spnrMaker.setAdapter(adptMaker);
}

/**
 * Fills the form from the array returned by MyReg.confAry for cid and itemId. The indexes used
 * are: 1 type code, 2 maker code, 3 model, 4 flow, 5 inlet, 6 regulation pressure, 7 blockage
 * pressure, 8 manufacture month, 9 expiry month, 10 to 15 the six condition codes, 16 outlet. Code
 * entries go through Integer.parseInt, so a non-numeric entry throws NumberFormatException.
 */
private void readData(){
	String[] reCfig=MyReg.confAry(cid,itemId,"raw");
	// In the no-data branch, type and maker keep the spinner default of position 0, and the value
	// buttons and the model field stay blank.
	if(reCfig[0]=="nothing"){//データがなければ判定を正常に
		spnrHusyoku.setSelection(1);
		spnrWare.setSelection(1);
		spnrLeak.setSelection(1);
		spnrYurumi.setSelection(1);
		spnrRokyuka.setSelection(1);
		spnrHantei.setSelection(1);
	}else{
		editTextModel.setText(reCfig[3]);
		// The unit suffix is removed for display; since save stores the button text, the value is
		// written back without the suffix.
		btnRyuryo.setText(reCfig[4].replace(" kPa",""));
		btnDeguti.setText(reCfig[16].replace(" kPa",""));
		btnIriguti.setText(reCfig[5].replace(" kPa",""));
		btnTyosei.setText(reCfig[6].replace(" kPa",""));
		btnHeisoku.setText(reCfig[7].replace(" kPa",""));
		btnSeizo.setText(reCfig[8]);
		btnYuko.setText(reCfig[9]);

		// Stored code minus 40 gives the list position, e.g. code 42 becomes position 2; a result
		// below 0 or past the end of the list selects position 0.
		int kbn2=Integer.parseInt(reCfig[1])-40;//コードを種別分引いて0スタート
		if(kbn2>=0&&kbn2<adptSyubetu.getCount()){
			spnrSyubetu.setSelection(kbn2);
		}else{
			spnrSyubetu.setSelection(0);
		}
		// Condition codes start at 75, so code 77 becomes position 2; out-of-range results select
		// position 1 rather than 0, the same default as the no-data branch.
		kbn2=Integer.parseInt(reCfig[10])-75;//retuを種別分引いて0スタート 4種だと0-3
		if(kbn2>=0&&kbn2<adptHusyoku.getCount()){
			spnrHusyoku.setSelection(kbn2);
		}else{
			spnrHusyoku.setSelection(1);
		}
		kbn2=Integer.parseInt(reCfig[11])-75;//retuを種別分引いて0スタート 4種だと0-3
		if(kbn2>=0&&kbn2<adptWare.getCount()){
			spnrWare.setSelection(kbn2);
		}else{
			spnrWare.setSelection(1);
		}
		kbn2=Integer.parseInt(reCfig[12])-75;//retuを種別分引いて0スタート 4種だと0-3
		if(kbn2>=0&&kbn2<adptLeak.getCount()){
			spnrLeak.setSelection(kbn2);
		}else{
			spnrLeak.setSelection(1);
		}
		kbn2=Integer.parseInt(reCfig[13])-75;//retuを種別分引いて0スタート 4種だと0-3
		if(kbn2>=0&&kbn2<adptYurumi.getCount()){
			spnrYurumi.setSelection(kbn2);
		}else{
			spnrYurumi.setSelection(1);
		}
		kbn2=Integer.parseInt(reCfig[14])-75;//retuを種別分引いて0スタート 4種だと0-3
		if(kbn2>=0&&kbn2<adptRokyuka.getCount()){
			spnrRokyuka.setSelection(kbn2);
		}else{
			spnrRokyuka.setSelection(1);
		}
		kbn2=Integer.parseInt(reCfig[15])-75;//retuを種別分引いて0スタート 4種だと0-3
		if(kbn2>=0&&kbn2<adptHantei.getCount()){
			spnrHantei.setSelection(kbn2);
		}else{
			spnrHantei.setSelection(1);
		}
		// Maker position is the code minus 100, so code 103 selects position 3; an out-of-range
		// result selects the first maker.
		kbn2=Integer.parseInt(reCfig[2])-100;//コードをメーカー分引いて0スタート
		if(kbn2>=0&&kbn2<adptMaker.getCount()){
			spnrMaker.setSelection(kbn2);
		}else{
			spnrMaker.setSelection(0);
		}
	}

	}
	/**
	 * Handles every button in the form; each branch compares v by identity, so only the branch for
	 * the tapped button does anything, even though Save keeps checking the later branches after
	 * calling finish.
	 */
	@Override
	public void onClick(View v) {
	        if(v == btnSave){
	        	//保存

	        	ContentValues newRes = new ContentValues();

	        	// A month value starting with 無効 is stored as empty. A seven-character year/month
	        	// text gets "/01" appended to make a ten-character date; any other length is
	        	// stored unchanged.
	        	String btnSe=btnSeizo.getText().toString();
	        	if(btnSe.startsWith("無効")){
	        		btnSe="";
	        	}
	        	if(btnSe.length()==7){
	        		btnSe=btnSe+"/01";
	        	}
	        	String btnYu=btnYuko.getText().toString();
	        	if(btnYu.startsWith("無効")){
	        		btnYu="";
	        	}
	        	if(btnYu.length()==7){
	        		btnYu=btnYu+"/01";
	        	}
	        	String btnDe=btnDeguti.getText().toString();
	        	String btnIr=btnIriguti.getText().toString();
	        	String btnTy=btnTyosei.getText().toString();
	        	String btnHe=btnHeisoku.getText().toString();
	        	// Blank pressure values are stored as "0"; the flow value has no such default and
	        	// is saved exactly as shown.
	        	if(btnDe.equals("")){btnDe="0";}
	        	if(btnIr.equals("")){btnIr="0";}
	        	if(btnTy.equals("")){btnTy="0";}
	        	if(btnHe.equals("")){btnHe="0";}

	        	newRes.put("cstmid", cid);
	        	newRes.put("_id", itemId);
	        	// Positions become codes by adding each list's base (type 40, maker 100,
	        	// conditions 75), the reverse of readData, so position 2 in the type list saves as
	        	// 42. The position comes from getFirstVisiblePosition.
	        	newRes.put("種別",spnrSyubetu.getFirstVisiblePosition()+40);
	          	newRes.put("メーカー",spnrMaker.getFirstVisiblePosition()+100);
	        	newRes.put("腐食",spnrHusyoku.getFirstVisiblePosition()+75);
	        	newRes.put("割れ",spnrWare.getFirstVisiblePosition()+75);
	        	newRes.put("漏れ",spnrLeak.getFirstVisiblePosition()+75);
	        	newRes.put("緩み",spnrYurumi.getFirstVisiblePosition()+75);
	        	newRes.put("老朽化",spnrRokyuka.getFirstVisiblePosition()+75);
	        	newRes.put("判定",spnrHantei.getFirstVisiblePosition()+75);
	        	// Uppercased with the default locale before storing.
	        	newRes.put("型式",editTextModel.getText().toString().toUpperCase());//型式
	        	newRes.put("流量",btnRyuryo.getText().toString());
	        	newRes.put("製造年月",btnSe);
	        	newRes.put("有効年月",btnYu);
	        	newRes.put("調整器出口",btnDe);
	        	newRes.put("燃焼器入口",btnIr);
	        	// The stored column is named 調整圧力, while the on-screen label reads 調整圧.
	        	newRes.put("調整圧力",btnTy);
	        	newRes.put("閉塞圧",btnHe);


	        	// Update first on cstmid and _id; if no row changed, insert the same values, which
	        	// already hold both keys, so a later save with the same keys takes the update
	        	// path.
	        	if(HoanMainActivity.db.update("reg",newRes, "cstmid=? and _id=?", new String[] {cid,itemId}) == 0){
	        		HoanMainActivity.db.insert("reg", "", newRes);
	            }
	        	// The screen closes right after writing, whichever of the update or insert paths
	        	// ran.
	        	finish();
	        }
	        if(v==btnRyuryo){
	    		// The button's current text is passed as the starting value; the flow and pressure
	    		// buttons use mode "num" and the two month buttons use "ym".
	    		String bNum=(String)btnRyuryo.getText();
	    		GetNumDL.dl(this, btnRyuryo,bNum,"num");
	    	}
	        if(v==btnSeizo){
	    		String bNum=(String)btnSeizo.getText();
	    		GetNumDL.dl(this, btnSeizo,bNum,"ym");
	    	}
	        if(v==btnYuko){
	    		String bNum=(String)btnYuko.getText();
	    		GetNumDL.dl(this, btnYuko,bNum,"ym");
	    	}
	        if(v==btnDeguti){
	    		String bNum=(String)btnDeguti.getText();
	    		GetNumDL.dl(this, btnDeguti,bNum,"num");
	    	}
	        if(v==btnIriguti){
	    		String bNum=(String)btnIriguti.getText();
	    		GetNumDL.dl(this, btnIriguti,bNum,"num");
	    	}
	        if(v==btnTyosei){
	    		String bNum=(String)btnTyosei.getText();
	    		GetNumDL.dl(this, btnTyosei,bNum,"num");
	    	}
	        if(v==btnHeisoku){
	    		String bNum=(String)btnHeisoku.getText();
	    		GetNumDL.dl(this, btnHeisoku,bNum,"num");
	    	}
	        // Close leaves without writing anything, so unsaved edits are dropped.
	        if(v==btnClose){
	            finish();
	        }
	}
	/**
	 * Fills the parent in both directions; used for the two vertical containers.
	 */
	private static void setLLParams(View v){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        v.setLayoutParams(params);
    }
    /**
     * Fixed pixel width with full parent height; used for labels, buttons, spinners, the model
     * field and the spacer, so widths follow the 30%/60% split.
     */
    private static void setLLParamsW(View v,int intw){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(intw,LinearLayout.LayoutParams.MATCH_PARENT);

        v.setLayoutParams(params);
    }
	/**
	 * Only calls the superclass; both cursors opened by loadSpinner are already closed by the time
	 * it returns.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();

	}
}
