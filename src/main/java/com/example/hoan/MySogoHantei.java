package com.example.hoan;

import android.database.Cursor;

/**
 * Reads the single overall-judgement record of a customer from sogohantei.
 */
public class MySogoHantei {

	//--------------------------------------------------------------------------
	// レコード(明細リスト)の取得
	//--------------------------------------------------------------------------
	// 引数=cstmId:得意先ID, partition:出力形式(raw/display)
	// 戻り値=明細配列
	//--------------------------------------------------------------------------
	public static String[][] mkArys(String cstmId, String partition) {

		// This always returns exactly one row and never the "no data" message; without a record,
		// the row holds the default values.
		String[][] ary= new String[][] {confAry(cstmId, partition)};
		
		return ary;
	}
	
	//--------------------------------------------------------------------------
	// 明細データの成形
	//--------------------------------------------------------------------------
	// 引数=cstmId:得意先ID, partition:出力形式(raw/display)
	// 戻り値=総合判定の内容
	//--------------------------------------------------------------------------
	public static String[] confAry(String cstmId, String partition) {
		String hizu_date = "";
		// These "0" defaults remain when the customer has no record, so the label lookups still
		// get a code.
		String setubihin = "0";
		String soukou = "0";
		String gaizou = "0";
		String naizo = "0";
		String furudouguya = "0";
		
		String sql="pragma table_info(sogohantei)";
		Cursor ct=HoanMainActivity.db.rawQuery(sql,null);
		int cm =ct.getCount();
		ct.close();
		String[] ary=new String[cm];
		
		sql="select * from sogohantei where "
				+" cstmid=?";
		
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId)});

		if(c.getCount()!=0){
			// Only the first matching record is used.
			c.moveToFirst();
			hizu_date = c.getString(c.getColumnIndex("点検調査実施日"));
			hizu_date = MySub.null2spc(hizu_date);
			setubihin = c.getString(c.getColumnIndex("点検調査員名"));
			setubihin = MySub.null2zero(setubihin);
			soukou = c.getString(c.getColumnIndex("総合判定"));
			soukou = MySub.null2zero(soukou);
			gaizou = c.getString(c.getColumnIndex("改善通知事項1"));
			gaizou = MySub.null2zero(gaizou);
			naizo = c.getString(c.getColumnIndex("改善通知事項2"));
			naizo = MySub.null2zero(naizo);
			furudouguya = c.getString(c.getColumnIndex("改善通知事項3"));
			furudouguya = MySub.null2zero(furudouguya);

			
			// An empty inspector value is reset to "0" so it can serve as an index into
			// ConfOption.setubisi.
			if(setubihin.equals("")){ setubihin="0"; };
		}
		c.close();

		if(partition !="raw"){
			// The inspector code is parsed as an array index, so it must be a number within the
			// bounds of setubisi.
			setubihin = ConfOption.setubisi[Integer.parseInt(setubihin)];
			soukou=ConfOption.dict.get(soukou);
			gaizou=ConfOption.dict.get(gaizou);
			naizo=ConfOption.dict.get(naizo);
			furudouguya=ConfOption.dict.get(furudouguya);

		}

		if(partition == "display"){
			//表示用
			ary=new String[] {"",
					"点検調査日 : " + hizu_date,
					"",
					"点検調査員 : " + setubihin,
					"",
					"総合判定",
					soukou,
					"",
					ConfOption.varLabel[13],
					gaizou,
					naizo,
					furudouguya,
			};
			
		} else {
			// Raw output has 10 slots; slots 2, 3, 5 and 6 stay null, mirroring the blank lines in
			// the display layout.
			ary=new String[10];
			ary[0]=hizu_date;
			ary[1]=setubihin;
			ary[4]=soukou;
			ary[7]=gaizou;
			ary[8]=naizo;
			ary[9]=furudouguya;

		}

		return ary;
	}

}
