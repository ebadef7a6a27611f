/*
 * Turns the sen table's rows for one customer into string rows. mkArys lists ids in _id order and
 * calls confAry for each, and an empty list gives one no-data row. confAry reads one row, blanks
 * zero counts, and unless partition is raw maps codes to labels through ConfOption.maker and
 * ConfOption.dict.
 */
package com.example.hoan;

import android.database.Cursor;

public class MySen {
	public static String[][] mkArys(String cstmId, String partition) {
		String sql = "select _id from sen where cstmid=? order by _id;";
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
		String maker="";
		String code5 = "";
		String code6 = "";
		String kousu = "";
		String ryuryo = "";
		String model = "";	
		String misiyo = "";
		String hoan = "";
		String gomuC = "";
		String prgSt = "";
		String hantei = "";
		
		String sql="pragma table_info(sen)";
		Cursor ct=HoanMainActivity.db.rawQuery(sql,null);
		int cm =ct.getCount();
		ct.close();
		// Sized by the sen column count. Raw output writes slots 0 to 11 into this array, so sen
		// needs at least 12 columns; display output replaces it.
		String[] ary=new String[cm];
		sql="select * from sen where "
				+" cstmid=?"
				+" and _id=?";
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId), String.valueOf(Id)});
		
		// A record not found for this customer and id yields the single element nothing.
		if(c.getCount()==0){  c.close();; return new String[] {"nothing"} ;};

		if(c.getCount()!=0){
			c.moveToFirst();
			
			maker = MySub.null2zero(c.getString(c.getColumnIndex("メーカー")));
			code5 = MySub.null2zero(c.getString(c.getColumnIndex("コード5")));
			code6 = MySub.null2zero(c.getString(c.getColumnIndex("コード6")));
			misiyo = MySub.null2zero(c.getString(c.getColumnIndex("未使用")));
			hoan = MySub.null2zero(c.getString(c.getColumnIndex("安全装置")));
			gomuC = MySub.null2zero(c.getString(c.getColumnIndex("ゴムキャップ等")));
			prgSt = MySub.null2zero(c.getString(c.getColumnIndex("プラグ止")));
			hantei = MySub.null2zero(c.getString(c.getColumnIndex("判定")));

			// Flow, port count and model go through MySub.null2spc rather than null2zero and skip
			// the dictionary lookup, so they keep their stored values apart from the zero blanking
			// below.
			ryuryo = MySub.null2spc(c.getString(c.getColumnIndex("流量")));
			kousu = MySub.null2spc(c.getString(c.getColumnIndex("口数")));
			model = MySub.null2spc(c.getString(c.getColumnIndex("型式")));
			
			
			//〇×などの選択項目名に変換
			
			if(kousu.equals("0")){kousu=""; }
			// A stored 0 is shown blank: kousu "0" becomes "" while "2" stays "2", and the same
			// holds for ryuryo.
			if(ryuryo.equals("0")){ryuryo="";}
			
			if(partition !="raw"){
				
				maker=ConfOption.maker.get(maker);
				code5=ConfOption.dict.get(code5);
				code6=ConfOption.dict.get(code6);
				misiyo=ConfOption.dict.get(misiyo);
				hoan=ConfOption.dict.get(hoan);
				gomuC=ConfOption.dict.get(gomuC);
				prgSt=ConfOption.dict.get(prgSt);
				hantei=ConfOption.dict.get(hantei);

			}
			
		} else {
			maker = "";
			code5 = "";
			code6 = "";
			kousu = "";
			ryuryo = "";
			model = "";
			misiyo = "";
			hoan = "";
			gomuC = "";
			prgSt = "";
			hantei = "";


		}
		c.close();
		
		// Display puts code6 bare in slot 1 and code5 in the first labelled line; raw keeps the
		// same order in twelve slots.
		if(partition == "display"){
			//表示用
			ary=new String[] {Id,
					code6,
					"設置場所 : " + code5,
					"　口　数 : " + kousu,
					"メーカー : " + maker,
					"　型　式 : " + model,
					"　流　量 : " + ryuryo,
					"　未使用 : " + misiyo,
					"安全装置 : " + hoan,
					" ゴムCap : " + gomuC,
					"プラグ止 : " + prgSt,
					"　判　定 : " + hantei
			};
			
		} else {
			ary[0]=Id;
			ary[1]=code6;
			ary[2]=code5;
			ary[3]=kousu;
			ary[4]=maker;
			ary[5]=model;
			ary[6]=ryuryo;
			ary[7]=misiyo;
			ary[8]=hoan;
			ary[9]=gomuC;
			ary[10]=prgSt;
			ary[11]=hantei;
		}

		return ary;
	}
	
}
