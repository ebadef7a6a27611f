/*
 * Turns the safe table's rows for one customer into string rows, using the same list-then-detail
 * pattern as the other record readers. mkArys collects ids in _id order, and confAry loads each
 * row. confAry passes fields through MySub and trims dates to seven characters. Unless partition
 * is raw, it also replaces codes with ConfOption labels.
 */
package com.example.hoan;

import android.database.Cursor;

public class MySafe {
	
	//--------------------------------------------------------------------------
	// レコード(明細リスト)の取得
	//--------------------------------------------------------------------------
	// 引数=cstmId:得意先ID, partition:出力形式(raw/display)
	// 戻り値=明細リスト
	//--------------------------------------------------------------------------
	public static String[][] mkArys(String cstmId, String partition) {

		// One result row per id; with no ids the result is a single row holding a no-data message.
		String sql = "select _id from safe where cstmid=? order by _id;";
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId)});
		int cm =c.getCount();
		String[][] ary= new String[][] {{"データがありません"}};
		
		if(cm!=0){
			ary = new String[cm][];
			c.moveToFirst();
			for(int i=0;i<cm;i++){
				ary[i]=confAry(cstmId,c.getString(0), partition);
				c.moveToNext();
			}
		}
		
		c.close();
		return ary;
	}
	
	//--------------------------------------------------------------------------
	// レコード(明細)の取得
	//--------------------------------------------------------------------------
	// 引数=cstmId:得意先ID, Id:レコードID, partition:出力形式(raw/display)
	// 戻り値=明細内容
	//--------------------------------------------------------------------------
	public static String[] confAry(String cstmId, String Id, String partition) {
		
		String maker="";
		String code3 = "";
		String mfym = "";
		String expm = "";
		String husyoku = "";
		String ware = "";
		String leak = "";
		String rokyuka = "";
		String hantei = "";
		
		// The column count only sizes the first ary; both output branches replace it, so the
		// result does not depend on how many columns safe has.
		String sql="pragma table_info(safe)";
		Cursor ct=HoanMainActivity.db.rawQuery(sql,null);
		int cm =ct.getCount();
		ct.close();
		String[] ary=new String[cm];
		sql="select * from safe where "
				+" cstmid=?"
				+" and _id=?";
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId), String.valueOf(Id)});
		
		// A record not found for this customer and id yields the single element nothing.
		if(c.getCount()==0){  c.close();; return new String[] {"nothing"} ;};

		if(c.getCount()!=0){
			c.moveToFirst();
			maker = MySub.null2zero(c.getString(c.getColumnIndex("メーカー")));
			code3 = MySub.null2zero(c.getString(c.getColumnIndex("コード3")));
			husyoku = MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
			ware = MySub.null2zero(c.getString(c.getColumnIndex("割れ")));
			leak = MySub.null2zero(c.getString(c.getColumnIndex("漏れ")));
			rokyuka = MySub.null2zero(c.getString(c.getColumnIndex("老朽化")));
			hantei = MySub.null2zero(c.getString(c.getColumnIndex("判定")));

			mfym = MySub.null2spc(c.getString(c.getColumnIndex("製造年月")));
			expm = MySub.null2spc(c.getString(c.getColumnIndex("有効年月")));
			
			if(mfym.length()>7){
				mfym=mfym.substring(0,7);
			}
			if(expm.length()>7){
				expm=expm.substring(0,7);
			}
			
			//〇×などの選択項目名に変換	
			
			if(partition !="raw"){
				maker=ConfOption.maker.get(maker);
				// code3 is translated through ConfOption.dict like the check results, while maker
				// uses ConfOption.maker.
				code3=ConfOption.dict.get(code3);
				husyoku=ConfOption.dict.get(husyoku);
				ware=ConfOption.dict.get(ware);
				leak=ConfOption.dict.get(leak);
				rokyuka=ConfOption.dict.get(rokyuka);
				hantei=ConfOption.dict.get(hantei);
			}
			
		} 
		c.close();
		// In display form, slot 1 is the bare code3 value with no label prefix, followed by
		// labelled lines. Raw form has ten slots in the same order as the display entries.
		if(partition == "display"){
			//表示用
			ary=new String[] {Id,
					code3,
					"メーカー : " + maker,
					"製造年月 : " + mfym,
					"有効年月 : " + expm,
					"　腐　食 : " +husyoku,
					"　割　れ : " + ware,
					"　漏　れ : " + leak,
					"　老朽化 : " + rokyuka,
					"　判　定 : " + hantei
			};
			
		} else {
			ary = new String[10];
			ary[0]=Id;
			ary[1]=code3;
			ary[2]=maker;
			ary[3]=mfym;
			ary[4]=expm;
			ary[5]=husyoku;
			ary[6]=ware;
			ary[7]=leak;
			ary[8]=rokyuka;
			ary[9]=hantei;
		}

		return ary;
	}
	

}
