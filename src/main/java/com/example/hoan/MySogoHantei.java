/*
 * Reads the overall-judgement record for one customer from sogohantei and shapes it as raw values
 * or display lines. mkArys wraps the single confAry result in a one-row array, so unlike the
 * per-record readers it never returns a no-data row. Codes map to labels through ConfOption unless
 * partition is raw.
 */
package com.example.hoan;

import android.database.Cursor;

public class MySogoHantei {

	//--------------------------------------------------------------------------
	// レコード(明細リスト)の取得
	//--------------------------------------------------------------------------
	// 引数=cstmId:得意先ID, partition:出力形式(raw/display)
	// 戻り値=明細配列
	//--------------------------------------------------------------------------
	public static String[][] mkArys(String cstmId, String partition) {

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
		String tenkenbi = "";
		// These start as "0" so that Integer.parseInt below gets a valid index even when the
		// customer has no sogohantei row.
		String tanto = "0";
		String sogoHantei = "0";
		String kaizen1 = "0";
		String kaizen2 = "0";
		String kaizen3 = "0";
		
		String sql="pragma table_info(sogohantei)";
		Cursor ct=HoanMainActivity.db.rawQuery(sql,null);
		int cm =ct.getCount();
		ct.close();
		String[] ary=new String[cm];
		
		sql="select * from sogohantei where "
				+" cstmid=?";
		
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId)});

		// Only the first matching row is read if several share the cstmid.
		if(c.getCount()!=0){
			c.moveToFirst();
			tenkenbi = c.getString(c.getColumnIndex("点検調査実施日"));
			tenkenbi = MySub.null2spc(tenkenbi);
			tanto = c.getString(c.getColumnIndex("点検調査員名"));
			tanto = MySub.null2zero(tanto);
			sogoHantei = c.getString(c.getColumnIndex("総合判定"));
			sogoHantei = MySub.null2zero(sogoHantei);
			kaizen1 = c.getString(c.getColumnIndex("改善通知事項1"));
			kaizen1 = MySub.null2zero(kaizen1);
			kaizen2 = c.getString(c.getColumnIndex("改善通知事項2"));
			kaizen2 = MySub.null2zero(kaizen2);
			kaizen3 = c.getString(c.getColumnIndex("改善通知事項3"));
			kaizen3 = MySub.null2zero(kaizen3);

			
			// An empty tanto is set back to "0" so that parseInt does not throw on "": "" becomes
			// "0", which selects setubisi[0].
			if(tanto.equals("")){ tanto="0"; };
		}
		c.close();

		if(partition !="raw"){
			// tanto is used as an index into ConfOption.setubisi, so "3" selects setubisi[3]; a
			// non-numeric value makes Integer.parseInt throw.
			tanto = ConfOption.setubisi[Integer.parseInt(tanto)];
			sogoHantei=ConfOption.dict.get(sogoHantei);
			kaizen1=ConfOption.dict.get(kaizen1);
			kaizen2=ConfOption.dict.get(kaizen2);
			kaizen3=ConfOption.dict.get(kaizen3);

		}

		if(partition == "display"){
			//表示用
			ary=new String[] {"",
					"点検調査日 : " + tenkenbi,
					"",
					"点検調査員 : " + tanto,
					"",
					"総合判定",
					sogoHantei,
					"",
					ConfOption.varLabel[13],
					kaizen1,
					kaizen2,
					kaizen3,
			};
			
		} else {
			// Raw output is a new ten-slot array, and slots 2, 3, 5 and 6 are never assigned, so
			// they stay null.
			ary=new String[10];
			ary[0]=tenkenbi;
			ary[1]=tanto;
			ary[4]=sogoHantei;
			ary[7]=kaizen1;
			ary[8]=kaizen2;
			ary[9]=kaizen3;

		}

		return ary;
	}

}
