/*
 * Edits one customer's judgement record, picked by the "cstmid" extra. The form has a date button,
 * a spinner filled from ConfOption.setubisi, and four buttons for a judgement and three
 * improvement items. onCreate builds every view in code, then calls readData to load stored codes
 * and display texts through MySogoHantei.confAry. Each of the four buttons opens RegSogoSub with a
 * base code; onActivityResult stores the chosen code in the matching pos field and shows its text
 * from ConfOption.dict. Save writes the four codes, a spinner position and the date to sogohantei,
 * copies the date to koji, and closes.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

public class RegSogo extends Activity implements OnClickListener{

	/**
	 * Set in onCreate from HoanMainActivity.wWidth and used as fixed view widths.
	 */
	private int buttonWidth ;
	private int textWidth;
	private int fullWidth;
	private Button btnSave;
	private Button btnClose;
	private Button btnDate;
	public static SQLiteDatabase db;
	private float fsize=20;
	private float ksize=22;
	
	private Spinner spnrTanto;

	private String itemId;
	private String cid;
	private String numcstm;
	/**
	 * Date text taken from btnDate when saving or when the date button is pressed.
	 */
	private String YMD;
	
	private ArrayAdapter<String> adptTanto;
	private Button btnSogoHantei;
	private Button btnKaizen1;
	private Button btnKaizen2;
	private Button btnKaizen3;
	/**
	 * The four pos fields hold the mcodetbl code now chosen for each of the four buttons. readData
	 * sets them, onActivityResult replaces them, and Save writes them.
	 */
	private int pos9000;
	private int pos9020;
	private int pos9040;
	private int pos9060;
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Widths are fractions of the screen width. For example, 1080 px gives buttonWidth 324,
		// textWidth 108 and fullWidth 972.
		buttonWidth=(int) (HoanMainActivity.wWidth*0.3);
		textWidth=(int) (HoanMainActivity.wWidth*0.1);
		fullWidth=(int) (HoanMainActivity.wWidth*0.9);
		ksize=HoanMainActivity.ksize;
		
		// 大元の垂直のScrollView
		ScrollView scv = new ScrollView(this);
		// 大元の垂直のLinearLayout １
		LinearLayout parentLayout = new LinearLayout(this);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
        setLLParams(parentLayout);
        
        
		// parentLayoutにおいて上段にある、ボタン群　子供２
 		LinearLayout upperLayout = new LinearLayout(this);
		upperLayout.setOrientation(LinearLayout.VERTICAL);
        setLLParams(upperLayout);


        // 呼び出し元の定値の受け取り
		numcstm = "";
		// Without extras, numcstm stays empty and cid stays null, and readData passes that null
		// cid on to confAry.
		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
			numcstm = extras.getString("numcstm");
			cid = extras.getString("cstmid");
			itemId= extras.getString("itemId");
		}

        spnrTanto=new Spinner(this);
		setLLParamsW(spnrTanto,fullWidth);
        adptTanto = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptTanto.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptTanto.clear();
        // Entries are added in array order, so a spinner index equals an index into
        // ConfOption.setubisi; readData relies on this when it selects a stored number.
        for (int inx0 = 0; inx0 < ConfOption.setubisi.length; inx0++){
		    adptTanto.add(ConfOption.setubisi[inx0]);
        }
		spnrTanto.setAdapter(adptTanto);
		// ラベル定義　tanto
		TextView lblTanto = new TextView(this);
        lblTanto.setText("実施者");
        lblTanto.setTextSize(ksize);
 
		// ラベル定義  numcstm
		TextView lblNum = new TextView(this);
        lblNum.setText(numcstm);
        lblNum.setTextSize(ksize);
        
        btnSogoHantei=new Button(this);
        btnSogoHantei.setTextSize(ksize);
        btnSogoHantei.setGravity(Gravity.LEFT);
        setLLParamsW(btnSogoHantei, fullWidth);
        
        btnKaizen1=new Button(this);
        btnKaizen1.setTextSize(ksize);
        btnKaizen1.setGravity(Gravity.LEFT);
        setLLParamsW(btnKaizen1, fullWidth);
        
        btnKaizen2=new Button(this);
        btnKaizen2.setTextSize(ksize);
        btnKaizen2.setGravity(Gravity.LEFT);
        setLLParamsW(btnKaizen2, fullWidth);
        
        btnKaizen3=new Button(this);
        btnKaizen3.setTextSize(ksize);
        btnKaizen3.setGravity(Gravity.LEFT);
        setLLParamsW(btnKaizen3, fullWidth);
        // ラベル defTB8
		TextView lblTB8 =new TextView(this);
		lblTB8.setText("調査日");
        lblTB8.setTextSize(ksize);
        // ラベル defTB2
		TextView lblTB2 =new TextView(this);
		lblTB2.setText("判定");
        lblTB2.setTextSize(ksize);
        // ラベル defTB3
		TextView lblTB3 =new TextView(this);
		lblTB3.setText("改善1");
        lblTB3.setTextSize(ksize);
        // ラベル defTB4
		TextView lblTB4 =new TextView(this);
		lblTB4.setText("改善2");
        lblTB4.setTextSize(ksize);
        // ラベル defTB5
		TextView lblTB5 =new TextView(this);
		lblTB5.setText("改善3");
        lblTB5.setTextSize(ksize);
        
		btnClose = new Button(this);
		btnSave = new Button(this);
		btnDate = new Button(this);
		btnClose.setText("閉る");
		btnSave.setText("保存");
		btnClose.setTextSize(ksize);
		btnSave.setTextSize(ksize);
		btnDate.setTextSize(ksize);
		// All seven buttons share this activity as their listener, and onClick tells them apart by
		// object identity.
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnDate.setOnClickListener(this);
		btnSogoHantei.setOnClickListener(this);
		btnKaizen1.setOnClickListener(this);
		btnKaizen2.setOnClickListener(this);
		btnKaizen3.setOnClickListener(this);
		
        setLLParamsW(btnClose, buttonWidth);
        setLLParamsW(btnSave, buttonWidth);
        setLLParamsW(btnDate,fullWidth);
        
        // 上段のボタン群用のLinearLayoutを追加
        LinearLayout btnLayout=new LinearLayout(this);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        // Twelve horizontal rows, one per label or control, stacked in this order inside the
        // scrolling upperLayout.
        LinearLayout[] lloutA=new LinearLayout[12];
        for(int inx=0;inx<12;inx++) {
            lloutA[inx]=new LinearLayout(this);
            lloutA[inx].setOrientation(LinearLayout.HORIZONTAL);
        }

        TextView dumy=new TextView(this);
        // The spacer takes the width Save and Close leave; with 1080 px it gets 1080 - 648 = 432.
        setLLParamsW(dumy, HoanMainActivity.wWidth-buttonWidth*2);
        
        // 上段に配置:ボタンLayoutに保存・余白・閉るを追加
        btnLayout.addView(btnSave);
        btnLayout.addView(dumy);
        btnLayout.addView(btnClose);
        lloutA[0].addView(lblTB8);
        lloutA[1].addView(btnDate);
        lloutA[2].addView(lblTanto);
        lloutA[3].addView(spnrTanto);
        lloutA[4].addView(lblTB2);
        lloutA[5].addView(btnSogoHantei);
        lloutA[6].addView(lblTB3);
        lloutA[7].addView(btnKaizen1);
        lloutA[8].addView(lblTB4);
        lloutA[9].addView(btnKaizen2);
        lloutA[10].addView(lblTB5);
        lloutA[11].addView(btnKaizen3);
        for(int inx=0;inx<12;inx++) {
            upperLayout.addView(lloutA[inx]);
        }
        
		// ボタン群とScrollViewを上下に配置
        // 最上段:ボタンLayoutを配置
		parentLayout.addView(lblNum);
		parentLayout.addView(btnLayout);
		// 次段：入力項目のScrollViewを配置
		scv.addView(upperLayout);
		parentLayout.addView(scv);
        //親レイアウトをアクティビティに設定
        getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(parentLayout);
        //　データベースから読み出して変数に保持
        readData();
	}

	/**
	 * Reads the record twice. The "raw" array supplies stored numbers and the other array supplies
	 * display texts at the same positions: 0 for the date, 1 for the spinner, 4 for the judgement,
	 * 7 to 9 for the improvements.
	 */
	private void readData() {
		// 点検指摘位置から読みだして変数保持
		String[] a=MySogoHantei.confAry(cid, "raw");
		// If any of the four entries fails to parse, all four fall back to the base codes, which
		// are the lower bounds of the ranges RegSogoSub lists.
		try {
			pos9000=Integer.parseInt(a[4]);
			pos9020=Integer.parseInt(a[7]);
			pos9040=Integer.parseInt(a[8]);
			pos9060=Integer.parseInt(a[9]);
		} catch (Exception eee) {
			// DBを読み出したがデータが無かった場合の初期化
			pos9000=9000;
			pos9020=9020;
			pos9040=9040;
			pos9060=9060;
		}
		// 設備士スピナーの設定
		int setp=Integer.parseInt(a[1])-0;
		if (setp>=0 && setp<adptTanto.getCount()){
			spnrTanto.setSelection(setp);
		}else{
			spnrTanto.setSelection(0);
		}
		// ボタンに表示するための処理
		String[] aa = MySogoHantei.confAry(cid, "");
		btnDate.setText(aa[0]);
		btnSogoHantei.setText(aa[4]);
		btnKaizen1.setText(aa[7]);
		btnKaizen2.setText(aa[8]);
		btnKaizen3.setText(aa[9]);
	}
	
	@Override
	public void onClick(View v) {
		// 保存ボタン
		if (v == btnSave) {
			
			ContentValues cv=new ContentValues();
			// YMDがブランク時無効を書き込むのをやめる。
			YMD=(String) btnDate.getText();
			if (YMD.startsWith("無効")){
				YMD="";
			}
			// 共通設定
			cv.put("cstmid", cid);
	        // The same spinner value is written to koji as 設備士 further down.
	        cv.put("点検調査員名", spnrTanto.getFirstVisiblePosition()+0);
	        // 総合判定テーブル保存
	        cv.put("総合判定",pos9000);
	        cv.put("改善通知事項1", pos9020);
	        cv.put("改善通知事項2", pos9040);
	        cv.put("改善通知事項3", pos9060);
	        cv.put("点検調査実施日", YMD);
	        // Updateを試して、ダメならInsert
	       	int ccc=HoanMainActivity.db.update("sogohantei",cv,"cstmid=?", new String[] { cid });
			if (ccc==0) {
				HoanMainActivity.db.insert("sogohantei", "", cv);
			}
			// KojiテーブルののYMDを更新
			// すでにあるレコードをupdate
			ContentValues cv2=new ContentValues();
			// Runs only when a date is set. The target is always the koji row with _id 4 for this
			// customer, whatever itemId is; if that row is absent, nothing changes and nothing is
			// inserted.
			if (!YMD.isEmpty()) {
				cv2.put("cstmid", cid);
				cv2.put("設備士",spnrTanto.getFirstVisiblePosition()+0);
				cv2.put("検査年月日", YMD);
				// itemIdに関係なく、Kojiテーブルに NO4 となるものを検索対象にする。
				HoanMainActivity.db.update(
						"koji",
						cv2,
						"cstmid=? and _id=?",
						new String[] { cid, "4" });
			}	
			// Finishes without setting a result for the caller.
			finish();
		}
		if (v == btnDate) {
			YMD = (String) btnDate.getText();
			GetNumDL2.dl(this,btnDate, YMD,"ymd");
		}
		if (v == btnSogoHantei) {
			// Each option button sends its base code, and RegSogoSub returns it as "code".
			// onActivityResult branches on that extra, not on the request codes 0 to 3.
			Intent intent = new Intent(this, RegSogoSub.class);
			intent.putExtra("code", 9000);
			startActivityForResult(intent, 0);

		}
		if (v == btnKaizen1) {
			Intent intent = new Intent(this, RegSogoSub.class);
			intent.putExtra("code", 9020);
			startActivityForResult(intent, 1);
		}
		if (v == btnKaizen2) {
			Intent intent = new Intent(this, RegSogoSub.class);
			intent.putExtra("code", 9040);
			startActivityForResult(intent, 2);
		}
		if (v == btnKaizen3) {
			Intent intent = new Intent(this, RegSogoSub.class);
			intent.putExtra("code", 9060);
			startActivityForResult(intent, 3);
		}
		if (v == btnClose) {
			finish();
		}
	}
	// 下引数に実行させるため、そのIntentより戻った場合この関数が実行される。
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a back press from RegSogoSub leaves the fields unchanged.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Without extras, ccc stays 0, none of the branches below match, and nothing is
            // updated.
            int ppp=0;
            int ccc = 0;
            if ( bundle != null ){
         	
            	ppp = bundle.getInt("pos");
            	ccc = bundle.getInt("code");
	        } 
            // For example, choosing the row coded 9023 from the 9020 list sets pos9020 to 9023 and
            // btnKaizen1's text to ConfOption.dict entry "9023".
            if (ccc==9000){
            	pos9000=ppp;
            	btnSogoHantei.setText(ConfOption.dict.get(Integer.toString(ppp)));
            }else if(ccc==9020){
            	pos9020=ppp;
            	btnKaizen1.setText(ConfOption.dict.get(Integer.toString(ppp)));
            }else if(ccc==9040){
            	pos9040=ppp;
            	btnKaizen2.setText(ConfOption.dict.get(Integer.toString(ppp)));
            }else if(ccc==9060){
            	pos9060=ppp;
            	btnKaizen3.setText(ConfOption.dict.get(Integer.toString(ppp)));
            }
        }
    }
	// 横幅一杯に並び 縦は、出来る限りの高さにする汎用LLレイアウト
	private static void setLLParams(View obj) {
		// Fills the parent in both width and height.
		obj.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Fixed pixel width with the height matching the parent; used for the rows so that they line
	 * up at fullWidth.
	 */
	private static void setLLParamsW(View obj,int width) {
        obj.setLayoutParams(new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
