/*
 * Turns the stzk table's rows for one customer into string rows. mkArys lists ids in _id order,
 * calls confAry per id and returns one no-data row when there are none. confAry trims dates, adds
 * units to length and count, and unless partition is raw maps codes to labels through
 * ConfOption.dict.
 */
package com.example.hoan;

import android.database.Cursor;

public class MyStzk {
	public static String[][] mkArys(String cstmId, String partition) {
		String sql = "select _id from stzk where cstmid=? order by _id;";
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
	
	public static String[] confAry(String cstmId, String Id, String partition) {
		
		String shu = "";
		String cho = "";
		String hon = "";
		String sei = "";
		String yuko = "";
		String husyoku = "";
		String ware ="";
		String more = "";
		String roka = "";
		String hantei = "";
		
		String sql="pragma table_info(stzk)";
		Cursor ct=HoanMainActivity.db.rawQuery(sql,null);
		int cm =ct.getCount();
		ct.close();
		// The column count only sizes a placeholder; both output branches replace this array.
		String[] ary=new String[cm];
		sql="select * from stzk where "
				+" cstmid=?"
				+" and _id=?";
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId), String.valueOf(Id)});
		// A record not found for this customer and id yields the single element nothing.
		if(c.getCount()==0){  c.close();; return new String[] {"nothing"} ;};

		if(c.getCount()!=0){
			c.moveToFirst();
			
			// shu is read from the コード2 column and later translated through ConfOption.dict like
			// the check results.
			shu = MySub.null2zero(c.getString(c.getColumnIndex("コード2")));
			husyoku = MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
			ware = MySub.null2zero(c.getString(c.getColumnIndex("割れ")));
			more = MySub.null2zero(c.getString(c.getColumnIndex("漏れ")));
			roka = MySub.null2zero(c.getString(c.getColumnIndex("老朽化")));
			hantei = MySub.null2zero(c.getString(c.getColumnIndex("判定")));

			cho = MySub.null2spc(c.getString(c.getColumnIndex("長さ")));
			hon = MySub.null2spc(c.getString(c.getColumnIndex("本数")));
			sei = MySub.null2spc(c.getString(c.getColumnIndex("製造年月")));
			yuko = MySub.null2spc(c.getString(c.getColumnIndex("有効年月")));
					
			
			// Dates keep only their first seven characters; shorter values pass unchanged.
			if(sei.length()>7){
				sei=sei.substring(0,7);
			}
			if(yuko.length()>7){
				yuko=yuko.substring(0,7);
			}
			
			//〇×などの選択項目名に変換
			
			if(cho.equals("0") || cho.isEmpty()){cho="";}else{cho=cho+" ｍ"; }
			// Length and count get units added, or become blank when they are 0 or empty: cho "12"
			// becomes "12 ｍ" and hon "0" becomes "". This runs before the raw check, so raw output
			// carries the units too.
			if(hon.equals("0") || hon.isEmpty()){hon="";}else{hon=hon+" 本" ;}
			
			if(partition !="raw"){
				shu = ConfOption.dict.get(shu);
				husyoku=ConfOption.dict.get(husyoku);
				ware=ConfOption.dict.get(ware);
				more=ConfOption.dict.get(more);
				roka=ConfOption.dict.get(roka);
				hantei =ConfOption.dict.get(hantei);
			}
			
		} else {
			shu = "";
			cho = "";
			hon = "";
			sei = "";
			yuko = "";
			husyoku = "";
			ware = "";
			more = "";
			roka = "";
			hantei = "";
		}

	
		c.close();
		
		if(partition == "display"){
			//表示用
			ary=new String[] {Id,
					"　種　別 : " + shu,
					"　長　さ : " + cho,
					"　本　数 : " + hon,
					"製造年月 : " + sei,
					"有効年月 : " + yuko,
					"　腐　食 : " + husyoku,
					"　割　れ : " + ware,
					"　漏　れ : " + more,
					"　老朽化 : " + roka,
					"　判　定 : " + hantei
			};
			
		} else {
			// Raw output has eleven slots in the same order as the display lines.
			ary = new String[11];
			ary[0]=Id;
			ary[1]=shu;
			ary[2]=cho;
			ary[3]=hon;
			ary[4]=sei;
			ary[5]=yuko;
			ary[6]=husyoku;
			ary[7]=ware;
			ary[8]=more;
			ary[9]=roka;
			ary[10]=hantei;
		}

		return ary;
		
	}
}
