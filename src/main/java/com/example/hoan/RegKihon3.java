/*
 * Shows a scrolling form for one customer, fills its spinners from the code/name rows of mcodetbl,
 * preloads any stored values and saves the result to the kihon3 table. onCreate builds every view
 * in code, then calls loadSpinner and then readData; that order matters because readData picks
 * spinner positions and checks them against adapter counts. Each stored code becomes a spinner
 * position by subtracting a fixed base (20, 5, 10, 15 or 2120), and saving adds the same base
 * back. Text buttons are edited through GetNumDL.dl, or through RegKihonSub for btnVar[9..11],
 * whose answer returns in onActivityResult. Save updates the row keyed by cstmid, inserts one if
 * nothing was updated, and closes the screen.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * One activity instance serves one customer; it is its own click listener, so every button tap
 * ends up in onClick and is told apart there by object identity.
 */
public class RegKihon3 extends Activity implements OnClickListener {
	private Spinner spnrYoki,spnrBasyo,spnrKakuheki,spnrSyuno,spnrJobu;
	private Spinner spnrMsen,spnrTsen,spnrKika,spnrHusyoku;
	private Spinner spnrTento,spnrKaki;
	private Spinner spnrDrain,spnrTyudan,spnrHyosiki,spnrSyutyu;
	
	/**
	 * Only slots 9 to 11 get buttons (see onCreate), matching the labels in tvVar and the varId
	 * strings sent to RegKihonSub; every other slot stays null.
	 */
	private Button[] btnVar;
	private Button btnKg1,btnKg2,btnBnbNum1,btnBnbNum2,btnSyuti,btnTenken;
	private Button btnSave,btnClose;
	private Button btnKaki;
	/**
	 * Display text for the header row; it is set to "" before the extras are read, so the header
	 * shows nothing if no "numcstm" extra arrives.
	 */
	private String numcstm;
	/**
	 * Customer key from the "cstmid" extra; readData passes it to MyKihon3.confAry and save uses
	 * it as the cstmid column and the update filter. It stays unset when the intent has no extras.
	 */
	private String cid;
	private int chcnt = 0;
	/**
	 * Raw values of the stored record, filled by readData; the meaning of each index is listed
	 * where readData reads it.
	 */
	String[] dAry;
	public static SQLiteDatabase db;
	/**
	 * ksize is overwritten in onCreate with HoanMainActivity.ksize, so the 22 here only holds
	 * before that.
	 */
	private float fsize=20,ksize=22;
	/**
	 * Each call to loadSpinner replaces these adapters.
	 */
	private ArrayAdapter<String> adptSyutyu,adptYoki,adptBasyo,adptKakuheki,adptSyuno,adptJobu,adptMsen,adptTsen;
	private ArrayAdapter<String> adptKika,adptHusyoku,adptTento,adptKaki,adptDrain,adptTyudan,adptHyosiki;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int rnum;
		// Pixel widths as fractions of HoanMainActivity.wWidth, truncated by the int cast; with
		// wWidth 1000 this gives pw1 300, pw2 and pw3 350, pw4 150, pw5 1000, and pw6 to pw8 500.
		int pw1=(int)(HoanMainActivity.wWidth*0.3),pw2,pw3,pw4,pw5,pw6,pw7,pw8;
		pw2=(int)(HoanMainActivity.wWidth*0.35);
		pw3=(int)(HoanMainActivity.wWidth*0.35);
		pw4=(int)(HoanMainActivity.wWidth*0.15);
		pw5=HoanMainActivity.wWidth;
		pw6=(int)(HoanMainActivity.wWidth*0.5);
		pw7=(int)(HoanMainActivity.wWidth*0.5);
		pw8=(int)(HoanMainActivity.wWidth*0.5);
		ksize=HoanMainActivity.ksize;
		
		ScrollView scv = new ScrollView(this);
		LinearLayout ll = new LinearLayout(this);
	    ll.setOrientation(LinearLayout.VERTICAL);
	    setLLParams(ll);
	    
	    LinearLayout lm = new LinearLayout(this);
	    lm.setOrientation(LinearLayout.VERTICAL);
	    setLLParams(lm);
		
	    numcstm = "";
	    Bundle b = getIntent().getExtras();
	    if( b!=null ){
	    	numcstm=b.getString("numcstm");
	    	cid = b.getString("cstmid");	    	
	    }	    	    
		
		// 客先情報
	    TextView tvNum = new TextView(this);
	    tvNum.setText(numcstm);
	    tvNum.setTextSize(ksize);
	    
	    //spinner
	    rnum=pw5;
	    spnrSyutyu = new Spinner(this);
	    spnrSyutyu.setMinimumWidth(rnum);
	    
	    rnum=pw5;
	    spnrYoki = new Spinner(this);
	    spnrYoki.setMinimumWidth(rnum);
	    
	    // Every spinner from here on gets half the width (pw7), so it fits beside a pw6-wide label
	    // in one row.
	    rnum=pw7;
	    spnrBasyo = new Spinner(this);
	    spnrBasyo.setMinimumWidth(rnum);
	    
	    spnrKakuheki = new Spinner(this);
	    spnrKakuheki.setMinimumWidth(rnum);
	    
	    spnrSyuno = new Spinner(this);
	    spnrSyuno.setMinimumWidth(rnum);
	    
	    spnrJobu = new Spinner(this);
	    spnrJobu.setMinimumWidth(rnum);
	    
	    spnrMsen = new Spinner(this);
	    spnrMsen.setMinimumWidth(rnum);
	    
	    spnrTsen = new Spinner(this);
	    spnrTsen.setMinimumWidth(rnum);
	    
	    spnrKika = new Spinner(this);
	    spnrKika.setMinimumWidth(rnum);
	    
	    spnrHusyoku = new Spinner(this);
	    spnrHusyoku.setMinimumWidth(rnum);
	    
	    spnrTento = new Spinner(this);
	    spnrTento.setMinimumWidth(rnum);
	    
	    spnrKaki = new Spinner(this);
	    spnrKaki.setMinimumWidth(rnum);
	    
	    spnrDrain = new Spinner(this);
	    spnrDrain.setMinimumWidth(rnum);
	    
	    spnrTyudan = new Spinner(this);
	    spnrTyudan.setMinimumWidth(rnum);
	    
	    spnrHyosiki = new Spinner(this);
	    spnrHyosiki.setMinimumWidth(rnum);
	    
	    // TextView
	    TextView tvYoki = new TextView(this);
	    tvYoki.setText("容器種別");
	    tvYoki.setTextSize(ksize);
	    
	    TextView tvkg1 = new TextView(this);
	    tvkg1.setText("Kg");
	    tvkg1.setTextSize(ksize);
	    
	    TextView tvm1 = new TextView(this);
	    tvm1.setText("本");
	    tvm1.setTextSize(ksize);
	    
	    TextView tvkg2 = new TextView(this);
	    tvkg2.setText("Kg");
	    tvkg2.setTextSize(ksize);
	    
	    TextView tvm2 = new TextView(this);
	    tvm2.setText("本");
	    tvm2.setTextSize(ksize);
	    
	    // Var
	    rnum=13;
	    TextView[] tvVar = new TextView[rnum];
	    for( int j=9; j<13; j++){
	    	tvVar[j] = new TextView(this);
	    	String value=ConfOption.varLabel[j];
	    	String dvalue;
	    	if( value.length()>8 ) dvalue=value.substring(0,8);
	    	tvVar[j].setText(ConfOption.varLabel[j]);
	    	tvVar[j].setTextSize(ksize);
	    	
	    	setLLParamsW(tvVar[j], pw8);

	    }

	    // Each label is pw6 wide and its control pw7 or pw8 wide, both half the width, so one
	    // label and its control fill a row.
	    TextView tvSyuti = new TextView(this);
	    tvSyuti.setText("周知配布周期");
	    tvSyuti.setTextSize(ksize);
	    setLLParamsW(tvSyuti, pw6);

	    TextView tvTenken = new TextView(this);
	    tvTenken.setText("定期点検周期");
	    tvTenken.setTextSize(ksize);
	    setLLParamsW(tvTenken, pw6);
	    	    
	    TextView tvBasyo = new TextView(this);
	    tvBasyo.setText("　　設置場所");
	    tvBasyo.setTextSize(ksize);
	    setLLParamsW(tvBasyo, pw6);
	    
	    TextView tvKakuheki = new TextView(this);
	    tvKakuheki.setText("　　　隔　壁");
	    tvKakuheki.setTextSize(ksize);
	    setLLParamsW(tvKakuheki, pw6);
	    
	    TextView tvSyuno = new TextView(this);
	    tvSyuno.setText("　収　納　覆");
	    tvSyuno.setTextSize(ksize);
	    setLLParamsW(tvSyuno, pw6);
	    
	    TextView tvJobu = new TextView(this);
	    tvJobu.setText("　上　部　覆");
	    tvJobu.setTextSize(ksize);
	    setLLParamsW(tvJobu, pw6);
	    
	    TextView tvMsen = new TextView(this);
	    tvMsen.setText("メータガス栓");
	    tvMsen.setTextSize(ksize);
	    setLLParamsW(tvMsen, pw6);
	    
	    TextView tvTsen = new TextView(this);
	    tvTsen.setText("　中間ガス栓");
	    tvTsen.setTextSize(ksize);
	    setLLParamsW(tvTsen, pw6);
	    
	    TextView tvKika = new TextView(this);
	    tvKika.setText("　　気化装置");
	    tvKika.setTextSize(ksize);
	    setLLParamsW(tvKika, pw6);
	    
	    TextView tvHusyoku = new TextView(this);
	    tvHusyoku.setText("腐食防止措置");
	    tvHusyoku.setTextSize(ksize);
	    setLLParamsW(tvHusyoku, pw6);
	    
	    TextView tvTento = new TextView(this);
	    tvTento.setText("転倒転落防止");
	    tvTento.setTextSize(ksize);
	    setLLParamsW(tvTento, pw6);
	    
	    TextView tvKaki = new TextView(this);
	    tvKaki.setText("火気２ｍ以上");
	    tvKaki.setTextSize(ksize);
	    setLLParamsW(tvKaki, pw6);
	    
	    TextView tvDrain = new TextView(this);
	    tvDrain.setText("　ドレン抜き");
	    tvDrain.setTextSize(ksize);
	    setLLParamsW(tvDrain, pw6);
	    
	    TextView tvTyudan = new TextView(this);
	    tvTyudan.setText("供給中断なし");
	    tvTyudan.setTextSize(ksize);
	    setLLParamsW(tvTyudan, pw6);
	    
	    TextView tvHyoshiki = new TextView(this);
	    tvHyoshiki.setText("　　危険標識");
	    tvHyoshiki.setTextSize(ksize);
	    setLLParamsW(tvHyoshiki, pw6);
	    
	     
	    btnClose = new Button(this);
	    btnSave = new Button(this);
 	      btnClose.setTextSize(ksize);
         btnClose.setText("閉る");                                                                                                                                                               
         btnSave.setTextSize(ksize);
         btnSave.setText("保存");
	    btnKg1 = new Button(this);
	    btnKg2 = new Button(this);
	    btnBnbNum1 = new Button(this);
	    btnBnbNum2 = new Button(this);
	    btnSyuti  = new Button(this);
	    btnTenken  = new Button(this);
	    // btnTenken ends up pointing at the second Button; only that one receives a text size, a
	    // listener and a place in the layout.
	    btnTenken = new Button(this);
	    
	    btnKg1.setTextSize(ksize);
	    btnKg2.setTextSize(ksize);
	    btnBnbNum1.setTextSize(ksize);
	    btnBnbNum2.setTextSize(ksize);
	    btnSyuti.setTextSize(ksize);
	    btnTenken.setTextSize(ksize);
	    setLLParamsW(btnSyuti, pw7);
	    setLLParamsW(btnTenken, pw7);
	    
	    
	    // Only indexes 9 to 11 are created and get this activity as listener; onClick and
	    // onActivityResult look up only those indexes.
	    rnum=12;
	    btnVar = new Button[rnum];
	    for( int j=9; j<12; j++){
	    	btnVar[j] = new Button(this);
	    	btnVar[j].setTextSize(ksize);
	    	btnVar[j].setOnClickListener(this);
	    	setLLParamsW(btnVar[j], pw8);
	    }
	    btnClose.setOnClickListener(this);
	    btnSave.setOnClickListener(this);
	    btnKg1.setOnClickListener(this);
	    btnKg2.setOnClickListener(this);
	    btnBnbNum1.setOnClickListener(this);
	    btnBnbNum2.setOnClickListener(this);
	    btnSyuti.setOnClickListener(this);
	    btnTenken.setOnClickListener(this);
	    
	    setLLParamsW(btnClose,pw1);
	    setLLParamsW(btnSave,pw1);
	    setLLParamsW(tvkg1,pw4);
	    setLLParamsW(tvkg2,pw4);
	    setLLParamsW(tvm1,pw4);
	    setLLParamsW(tvm2,pw4);
	    setLLParamsW(btnKg1,pw2);
	    setLLParamsW(btnKg2,pw2);
	    setLLParamsW(btnBnbNum1,pw3);
	    setLLParamsW(btnBnbNum2,pw3);
	    
	    // 保存・閉るボタンの行
	    LinearLayout llHead = new LinearLayout(this);
	    llHead.setOrientation(LinearLayout.HORIZONTAL);
	    
	    // 41 horizontal rows: row 0 holds spnrYoki, rows 1 and 2 each hold a weight/count pair,
	    // odd rows 3 to 39 hold label/control pairs, and even rows 4 to 40 stay empty.
	    rnum = 41;
	    // 行ごとのLinearLayoutを準備
	    LinearLayout[] llr = new LinearLayout[rnum];

	    for(int j=0;j<rnum;j++){
		    llr[j] = new LinearLayout(this);
		    llr[j].setOrientation(LinearLayout.HORIZONTAL);
	    }	    
	    
	    TextView tvx1 = new TextView(this);
	    // Spacer width is the full width minus both header buttons; with wWidth 1000 that is 1000
	    // - 2*300 = 400, which pushes save to the left edge and close to the right.
	    rnum=pw5-pw1*2; 
	    setLLParamsW(tvx1,rnum);
	    llHead.addView(btnSave);
	    llHead.addView(tvx1);
	    llHead.addView(btnClose);	    
	    
	    //項目と入力欄をllrに追加（偶数行は空行のまま）
   		llr[0].addView(spnrYoki);
   		llr[1].addView(btnKg1);
   		llr[1].addView(tvkg1);
   		llr[1].addView(btnBnbNum1);
   		llr[1].addView(tvm1);
   		llr[2].addView(btnKg2);
   		llr[2].addView(tvkg2);
   		llr[2].addView(btnBnbNum2);
   		llr[2].addView(tvm2);
   		llr[3].addView(tvVar[9]);
   		llr[3].addView(btnVar[9]);
     		llr[5].addView(tvVar[10]);
   		llr[5].addView(btnVar[10]);
     		llr[7].addView(tvVar[11]);
   		llr[7].addView(btnVar[11]);
   		llr[9].addView(tvVar[12]);
   		llr[9].addView(spnrSyutyu);
   		llr[11].addView(tvSyuti);
   		llr[11].addView(btnSyuti);
   		llr[13].addView(tvTenken);
   		llr[13].addView(btnTenken);
   		llr[15].addView(tvBasyo);
   		llr[15].addView(spnrBasyo);
      		llr[17].addView(tvKakuheki);
      		llr[17].addView(spnrKakuheki);
      		llr[19].addView(tvSyuno);
      		llr[19].addView(spnrSyuno);
      		llr[21].addView(tvJobu);
      		llr[21].addView(spnrJobu);
      		llr[23].addView(tvMsen);
      		llr[23].addView(spnrMsen);
      		llr[25].addView(tvTsen);
      		llr[25].addView(spnrTsen);
      		llr[27].addView(tvKika);
      		llr[27].addView(spnrKika);
      		llr[29].addView(tvHusyoku);
      		llr[29].addView(spnrHusyoku);
      		llr[31].addView(tvTento);
      		llr[31].addView(spnrTento);
      		llr[33].addView(tvKaki);
      		llr[33].addView(spnrKaki);
      		llr[35].addView(tvDrain);
      		llr[35].addView(spnrDrain);
      		llr[37].addView(tvTyudan);
      		llr[37].addView(spnrTyudan);
      		llr[39].addView(tvHyoshiki);
      		llr[39].addView(spnrHyosiki);

	    // Rows are added in index order, so the on-screen order is the llr index order, empty
	    // spacer rows included.
	    for(int j=0;j<llr.length;j++)
	    	lm.addView(llr[j]);  

	     scv.addView(lm);
	     
	     
	     ll.addView(tvNum);
	     ll.addView(llHead);
	     ll.addView(scv);
	     
	     // The form has no text fields (input goes through spinners, GetNumDL.dl and RegKihonSub),
	     // so the keyboard is kept hidden when the screen opens.
	     getWindow().setSoftInputMode(
                 WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	     setContentView(ll);
	     
	     // loadSpinner must run first: readData sets selections and bounds them with each
	     // adapter's getCount, which would be 0 before the adapters are filled.
	     loadSpinner();
	     readData();
	     
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   if (resultCode == RESULT_OK) {
			String val="";
			String varId="0";

			Bundle b = data.getExtras();
			if( b!=null ){
				val=b.getString("text");
				varId=b.getString("varId");
			}
			// Integer.parseInt throws NumberFormatException when varId is not a decimal number.
			btnVar[Integer.parseInt(varId)].setText(val);
		}
	}
	
	/**
	 * Builds new adapters on every call, runs one query for codes 0–100 and 2120–2130 ordered by
	 * code, and sends each row's name to adapters chosen by half-open code ranges. Rows whose code
	 * falls in the query but in none of the ranges (0–4, 25–100, 2130) are dropped. Since rows
	 * come in code order, an adapter position equals code minus the range base only when the codes
	 * in that range have no gaps.
	 */
	private void loadSpinner(){
	    // アダプターを作成
		adptSyutyu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptSyutyu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptYoki = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptYoki.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptBasyo = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptBasyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptKakuheki = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptKakuheki.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptSyuno = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptSyuno.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptJobu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptJobu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptMsen = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptMsen.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptTsen = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptTsen.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptKika = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptKika.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptHusyoku = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptTento = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptTento.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptKaki = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptKaki.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptDrain = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptDrain.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptTyudan = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptTyudan.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		adptHyosiki = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHyosiki.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);	
		
		String sql="select code,name from mcodetbl where ";
		sql=sql+"(code between 0 and 100 ) or ";
		sql=sql+"(code between 2120 and 2130 )  ";
        sql=sql+" order by code";   	
		Cursor cr = HoanMainActivity.db.rawQuery(sql,null);
		// With no rows the adapters stay empty but are still attached below, and readData then
		// falls back to position 0 for every spinner.
		int cnt=cr.getCount();
		if( cnt != 0 ){
			cr.moveToFirst();
			for(int i=0;i<cr.getCount();i++){				
				if( cr.getInt(0)>=20 && cr.getInt(0)<25 )
					adptYoki.add(cr.getString(1));
				if( cr.getInt(0)>=5 && cr.getInt(0)<10 )
					adptBasyo.add(cr.getString(1));
				// Codes 10–14 feed two spinners, which is why readData and save use base 10 for
				// both spnrKakuheki and spnrHyosiki.
				if( cr.getInt(0)>=10 && cr.getInt(0)<15 ){
					adptKakuheki.add(cr.getString(1));
					adptHyosiki.add(cr.getString(1));
				}
				// Codes 15–19 feed ten spinners, all of which use base 15 when read and saved.
				if( cr.getInt(0)>=15 && cr.getInt(0)<20 ){
					adptTyudan.add(cr.getString(1));
					adptTsen.add(cr.getString(1));
					adptTento.add(cr.getString(1));
					adptSyuno.add(cr.getString(1));
					adptMsen.add(cr.getString(1));
					adptKika.add(cr.getString(1));
					adptKaki.add(cr.getString(1));
					adptJobu.add(cr.getString(1));
					adptHusyoku.add(cr.getString(1));
					adptDrain.add(cr.getString(1));					
				}				
				// The upper bound is exclusive, so code 2130 is returned by the query but not
				// shown.
				if( cr.getInt(0)>=2120 && cr.getInt(0)<2130 )
					adptSyutyu.add(cr.getString(1));
				cr.moveToNext();
			}
			
		}
		// The cursor is closed before the adapters are attached; the names were already copied
		// into the adapters.
		cr.close();		
		spnrSyutyu.setAdapter(adptSyutyu);
		spnrYoki.setAdapter(adptYoki);
		spnrBasyo.setAdapter(adptBasyo);
		spnrKakuheki.setAdapter(adptKakuheki);
		spnrSyuno.setAdapter(adptSyuno);
		spnrJobu.setAdapter(adptJobu);
		spnrMsen.setAdapter(adptMsen);
		spnrTsen.setAdapter(adptTsen);
		spnrKika.setAdapter(adptKika);
		spnrHusyoku.setAdapter(adptHusyoku);
		spnrTento.setAdapter(adptTento);
		spnrKaki.setAdapter(adptKaki);
		spnrDrain.setAdapter(adptDrain);
		spnrTyudan.setAdapter(adptTyudan);
		spnrHyosiki.setAdapter(adptHyosiki);
	}
	
	/**
	 * Loads the stored record for cid through MyKihon3.confAry(cid, "raw") and shows it. Index
	 * layout: 0 spnrYoki code, 1 and 2 first weight and count, 3 and 4 second weight and count, 5
	 * to 7 btnVar[9..11] text, 8 btnSyuti, 9 btnTenken, 10 spnrSyutyu code, 11 spnrBasyo, 12
	 * spnrKakuheki, 13 to 22 the ten base-15 spinners, 23 spnrHyosiki.
	 */
	private void readData(){
		String dprm;
		dAry=MyKihon3.confAry(cid,"raw");
	    // When confAry reports no record with "nothing", every field keeps its default: empty
	    // buttons and first spinner entries.
	    if(dAry[0]=="nothing" ) return;
	    
	    dprm=dAry[0];
	    // Code to position, clamped to 0 when out of range: "22" becomes 2, the third entry; "30"
	    // becomes 10, which is past the end of a five-entry adapter, so 0. A non-numeric value
	    // makes parseInt throw.
	    int data=Integer.parseInt(dprm)-20;
	    if( data<0 || data>adptYoki.getCount()-1 ) data=0;
	    spnrYoki.setSelection(data);
	    
	    // Weights sit at indexes 1 and 3 and counts at 2 and 4, so the pairs are interleaved
	    // rather than grouped.
	    btnKg1.setText(dAry[1]);
	    btnKg2.setText(dAry[3]);
	    btnBnbNum1.setText(dAry[2]);
	    btnBnbNum2.setText(dAry[4]);
	    btnVar[9].setText(dAry[5]);
	    btnVar[10].setText(dAry[6]);
	    btnVar[11].setText(dAry[7]);
	    btnSyuti.setText(dAry[8]);
	    btnTenken.setText(dAry[9]);

	    dprm=dAry[10];
	    // Same clamp with base 2120: "2123" becomes 3, and "2100" gives -20, which is reset to 0.
	    data=Integer.parseInt(dprm)-2120;
	    if( data<0 || data>adptSyutyu.getCount()-1 ) data=0;
	    spnrSyutyu.setSelection(data);
	    
	    dprm=dAry[11];
	    data=Integer.parseInt(dprm)-5;
	    if( data<0 || data>adptBasyo.getCount()-1 ) data=0;
	    spnrBasyo.setSelection(data);

	    dprm=dAry[12];
	    data=Integer.parseInt(dprm)-10;
	    if( data<0 || data>adptKakuheki.getCount()-1 ) data=0;
	    spnrKakuheki.setSelection(data);
	    
	    dprm=dAry[13];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptSyuno.getCount()-1 ) data=0;
	    spnrSyuno.setSelection(data);

	    dprm=dAry[14];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptJobu.getCount()-1 ) data=0;
	    spnrJobu.setSelection(data);
	    
	    dprm=dAry[15];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptMsen.getCount()-1 ) data=0;
	    spnrMsen.setSelection(data);
	    
	    dprm=dAry[16];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptTsen.getCount()-1 ) data=0;
	    spnrTsen.setSelection(data);
	    
	    dprm=dAry[17];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptKika.getCount()-1 ) data=0;
	    spnrKika.setSelection(data);
	    
	    dprm=dAry[18];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptHusyoku.getCount()-1 ) data=0;
	    spnrHusyoku.setSelection(data);
	    
	    dprm=dAry[19];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptTento.getCount()-1 ) data=0;
	    spnrTento.setSelection(data);
	    
	    dprm=dAry[20];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptKaki.getCount()-1 ) data=0;
	    spnrKaki.setSelection(data);
	    
	    dprm=dAry[21];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptDrain.getCount()-1 ) data=0;
	    spnrDrain.setSelection(data);

	    dprm=dAry[22];
	    data=Integer.parseInt(dprm)-15;
	    if( data<0 || data>adptTyudan.getCount()-1 ) data=0;
	    spnrTyudan.setSelection(data);
	    
	    // spnrHyosiki uses base 10 because loadSpinner fills it from the same 10–14 rows as
	    // spnrKakuheki.
	    dprm=dAry[23];
	    data=Integer.parseInt(dprm)-10;
	    if( data<0 || data>adptHyosiki.getCount()-1 ) data=0;
	    spnrHyosiki.setSelection(data);

	}

	@Override
	public void onClick(View v) {
		String val;
		// Sends the current text and the index as "varId"; onActivityResult reads that extra back
		// to find which button to update. The request code repeats the index but is not checked on
		// return.
		if( v==btnVar[9] ){
			val=(String) btnVar[9].getText();
			Intent intent = new Intent(this,RegKihonSub.class);
			intent.putExtra("valstr", val);
			intent.putExtra("varId", "9");
			startActivityForResult(intent,9);
		}
		if( v==btnVar[10] ){
			val=(String) btnVar[10].getText();
			Intent intent = new Intent(this,RegKihonSub.class);
			intent.putExtra("valstr", val);
			intent.putExtra("varId", "10");
			startActivityForResult(intent,10);
		}
		if( v==btnVar[11] ){
			val=(String) btnVar[11].getText();
			Intent intent = new Intent(this,RegKihonSub.class);
			intent.putExtra("valstr", val);
			intent.putExtra("varId", "11");
			startActivityForResult(intent,11);
		}
		// Save: each spinner value is stored as position plus the same base readData subtracts,
		// e.g. position 2 on spnrBasyo stores 7 and on spnrSyutyu stores 2122. Text values go in
		// as strings under the column names shown.
		if( v==btnSave ){
			ContentValues content = new ContentValues();
			content.put("cstmid",cid);
			content.put("保連担当", btnVar[9].getText().toString() );
			content.put("選任日", btnVar[10].getText().toString() );
			content.put("従業員", btnVar[11].getText().toString() );
			content.put("集中監視", spnrSyutyu.getFirstVisiblePosition()+2120 );
			content.put("容器種別", spnrYoki.getFirstVisiblePosition()+20 );
			content.put("設置場所", spnrBasyo.getFirstVisiblePosition()+5 );
			content.put("隔壁", spnrKakuheki.getFirstVisiblePosition()+10 );
			content.put("収納覆", spnrSyuno.getFirstVisiblePosition()+15 );
			content.put("上部覆", spnrJobu.getFirstVisiblePosition()+15 );
			content.put("Mガス栓", spnrMsen.getFirstVisiblePosition()+15 );
			content.put("Tガス栓", spnrTsen.getFirstVisiblePosition()+15 );
			content.put("気化", spnrKika.getFirstVisiblePosition()+15 );
			content.put("腐食", spnrHusyoku.getFirstVisiblePosition()+15 );
			content.put("転倒",spnrTento.getFirstVisiblePosition()+15);
			content.put("ドレン", spnrDrain.getFirstVisiblePosition()+15 );
			content.put("中断設備", spnrTyudan.getFirstVisiblePosition()+15 );
			content.put("標識", spnrHyosiki.getFirstVisiblePosition()+10 );
			content.put("火気", spnrKaki.getFirstVisiblePosition()+15 );
			// Empty weight and count texts are stored as "0", while btnSyuti and btnTenken text is
			// stored as is, even when empty.
			String bmk1=btnKg1.getText().toString();
			String bmk2=btnKg2.getText().toString();
			String bnb1=btnBnbNum1.getText().toString();
			String bnb2=btnBnbNum2.getText().toString();
			if( "".equals(bmk2) ) bmk2="0";
			if( "".equals(bnb1) ) bnb1="0";
			if( "".equals(bnb2) ) bnb2="0";
			if( "".equals(bmk1) ) bmk1="0";
			content.put("容器1",bmk1);
			content.put("容器2",bmk2);
			content.put("容器1数",bnb1);
			content.put("容器2数",bnb2);
			content.put("周知年",btnSyuti.getText().toString());
			content.put("点検年",btnTenken.getText().toString());
			// update returns the number of rows changed; 0 means no kihon3 row exists for cid, so
			// the same values are inserted as a new row.
			int ret = HoanMainActivity.db.update("kihon3", content, "cstmid=? ", new String[] {cid});
			if(ret==0 ) HoanMainActivity.db.insert("kihon3",  "", content);
			// The screen closes right after the write, whether the update or the insert ran.
			finish();
		}
		// Each numeric button passes itself, its current text and the "num" mode to GetNumDL.dl,
		// which receives the button to update.
		if( v==btnKg1 ){
			val=(String) btnKg1.getText();
			GetNumDL.dl(this, btnKg1 , val , "num"); 		}
		if( v==btnKg2 ){
			val=(String) btnKg2.getText();
			GetNumDL.dl(this, btnKg2 , val , "num"); 		}
		if( v==btnBnbNum1 ){
			val=(String) btnBnbNum1.getText();
			GetNumDL.dl(this, btnBnbNum1 , val , "num"); 		}
		if( v==btnBnbNum2 ){
			val=(String) btnBnbNum2.getText();
			GetNumDL.dl(this, btnBnbNum2 , val , "num"); 		}
		if( v==btnSyuti ){
			val=(String) btnSyuti.getText();
			GetNumDL.dl(this, btnSyuti , val , "num"); 		
		}
		if( v==btnTenken ){
			val=(String) btnTenken.getText();
			GetNumDL.dl(this, btnTenken , val , "num"); 		
		}
		// Closing goes through no save path, so edits made on this screen are not written.
		if( v==btnClose ){
			finish();
		}
	}
	
	/**
	 * Fills the parent in both width and height; used for the outer and inner vertical containers.
	 */
	private static void setLLParams(View v){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
				v.setLayoutParams(params);	    
	}
	
    /**
     * Fixed pixel width w with height matching the parent; the row layouts depend on these widths
     * adding up to the screen width.
     */
    private static void setLLParamsW(View v,int w){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				w,LinearLayout.LayoutParams.MATCH_PARENT);
				v.setLayoutParams(params);	    
	}
	
    @Override
    protected void onDestroy(){
      super.onDestroy();

    }
	
	

}
