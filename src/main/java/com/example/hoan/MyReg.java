/*
 * Builds string rows from the reg table for one customer, either as raw values or as labelled
 * display lines. mkArys lists the customer's record ids and calls confAry once per id, so each
 * record costs its own detail query plus a table_info query. confAry reads one row and normalises
 * blanks through MySub. It also reformats pressures and trims dates, and unless partition is raw
 * it swaps stored codes for labels from ConfOption.dict and ConfOption.maker. All queries run on
 * the shared handle HoanMainActivity.db.
 */
package com.example.hoan;

import android.database.Cursor;

import java.util.Locale;

public class MyReg {

	//--------------------------------------------------------------------------
	// レコード(明細リスト)の取得
	//--------------------------------------------------------------------------
	// 引数=cstmId:得意先ID, partition:出力形式(raw/display)
	// 戻り値=明細リスト
	//--------------------------------------------------------------------------
	public static String[][] mkArys(String cstmId, String partition) {

		// Ordering by _id means row i of the result belongs to the i-th smallest id for this
		// customer.
		String sql = "select _id from reg where cstmid=? order by _id;";
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId)});
		int cm =c.getCount();
		// With no records the result is a one-row array holding only a no-data message, not an
		// empty array, so callers get a row of length one.
		String[][] ary= new String[][] {{"データがありません"}};
		
		if(cm!=0){
			ary = new String[cm][];
			c.moveToFirst();
			for(int i=0;i<cm;i++){
				// Each id gets its own confAry call, which queries again by both cstmId and id; a
				// row that no longer matches comes back as the single element nothing.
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
		String shu = "";
		String maker ="";
		String model ="";
		String ryuryo = "";
		String deguti ="";
		String iriguti ="";
		String tyosei ="";
		String heisa ="";
		String sei ="";
		String yuko ="";
		String busoku ="";
		String husyoku ="";
		String ware ="";
		String leak ="";
		String yurumi ="";
		String roukyu ="";
		String hantei ="";

		Float ft;
		
		// table_info yields one row per column of reg, so cm is the column count. The raw branch
		// writes slots 0 to 17 into this array, so reg needs at least 18 columns.
		String sql="pragma table_info(reg)";
		Cursor ct=HoanMainActivity.db.rawQuery(sql,null);
		int cm =ct.getCount();
		ct.close();
		String[] ary=new String[cm];
		sql="select * from reg where "
			+" cstmid=?"
			+" and _id=?";
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId), String.valueOf(Id)});
		
		// A missing record returns early, and the cursor is closed first.
		if(c.getCount()==0){
			c.close();
			return new String[] {"nothing"};
		}
		
		if(c.getCount()!=0){

			c.moveToFirst();
	
			// Code fields pass through MySub.null2zero before the dictionary lookup further down;
			// model and the two date fields use MySub.null2spc instead.
			shu = MySub.null2zero(c.getString(c.getColumnIndex("種別")));
			maker = MySub.null2zero(c.getString(c.getColumnIndex("メーカー")));
			ryuryo =MySub.null2zero(c.getString(c.getColumnIndex("流量")));
			deguti =MySub.null2zero(c.getString(c.getColumnIndex("調整器出口")));
			iriguti = MySub.null2zero(c.getString(c.getColumnIndex("燃焼器入口")));
			tyosei = MySub.null2zero(c.getString(c.getColumnIndex("調整圧力")));
			heisa = MySub.null2zero(c.getString(c.getColumnIndex("閉塞圧")));
			
			husyoku = MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
			ware = MySub.null2zero(c.getString(c.getColumnIndex("割れ")));
			leak = MySub.null2zero(c.getString(c.getColumnIndex("漏れ")));
			yurumi = MySub.null2zero(c.getString(c.getColumnIndex("緩み")));			
			roukyu = MySub.null2zero(c.getString(c.getColumnIndex("老朽化")));
			busoku = MySub.null2zero(c.getString(c.getColumnIndex("容量不足")));
			hantei = MySub.null2zero(c.getString(c.getColumnIndex("判定")));

			model = MySub.null2spc(c.getString(c.getColumnIndex("型式")));
			sei = MySub.null2spc(c.getString(c.getColumnIndex("製造年月")));
			yuko = MySub.null2spc(c.getString(c.getColumnIndex("有効年月")));
			
			//〇×などの選択項目名に変換
			if(ryuryo.equals("0")){ ryuryo = ""; }
			
			// Pressures are reformatted to two decimals with a decimal point, so "2.8" becomes
			// "2.80"; any value that fails to parse becomes empty.
			try{ft=Float.parseFloat(deguti);
				deguti = String.format(Locale.US, "%.2f", ft);
			}catch (Exception e){ deguti=""; }
			try{ft=Float.parseFloat(iriguti);
				iriguti = String.format(Locale.US, "%.2f", ft);
			}catch (Exception e){ iriguti=""; }
			try{ft=Float.parseFloat(tyosei);
				tyosei = String.format(Locale.US, "%.2f", ft);
			}catch (Exception e){ tyosei=""; }
			try{ft=Float.parseFloat(heisa);
				heisa = String.format(Locale.US, "%.2f", ft);
			}catch (Exception e){ heisa=""; }
			
			// Dates keep only their first seven characters, so a ten-character value is cut to
			// seven, and shorter values pass unchanged.
			if(sei.length()>7){
				sei=sei.substring(0,7);
			}
			if(yuko.length()>7){
				yuko=yuko.substring(0,7);
			}

			if(partition !="raw"){
				
				// Check results and type come from ConfOption.dict and maker from
				// ConfOption.maker, while flow, model, pressures and dates keep their formatted
				// values.
				shu=ConfOption.dict.get(shu);
				maker=ConfOption.maker.get(maker);
				husyoku=ConfOption.dict.get(husyoku);
				ware=ConfOption.dict.get(ware);
				leak=ConfOption.dict.get(leak);
				yurumi=ConfOption.dict.get(yurumi);
				roukyu=ConfOption.dict.get(roukyu);
				busoku=ConfOption.dict.get(busoku);
				hantei=ConfOption.dict.get(hantei);

			}
		} else {
			shu ="";
			maker ="";
			model ="";
			ryuryo ="";
			deguti ="";
			iriguti ="";
			tyosei ="";
			heisa = "";
			sei ="";
			yuko ="";
			busoku = "";
			husyoku ="";
			ware ="";
			leak ="";
			yurumi ="";
			roukyu ="";
			hantei ="";

		}

		c.close();
		
		// The display layout is a new 17-element array of label-prefixed lines, with kPa appended
		// to each of the four pressures.
		if(partition == "display"){
			//表示用
			ary=new String[] {Id,
					"　　　種別 : " +shu,
					"　メーカー : " + maker,
					"　　　型式 : " + model,
					"　　　流量 : " + ryuryo,
					"調整器出口 : " + deguti + " kPa",
					"燃焼器入口 : " + iriguti + " kPa",
					"　　調整圧 : " + tyosei + " kPa",
					"　　閉塞圧 : " + heisa + " kPa",
					"　製造年月 : " + sei,
					"　有効年月 : " + yuko,
					"　　　腐食 : " +husyoku,
					"　　　割れ : " + ware,
					"　　　漏れ : " + leak,
					"　　　緩み : " + yurumi,
					"　　老朽化 : " + roukyu,
					"　　　判定 : " + hantei
			};
			
		} else {
			// The raw order differs from the display order: deguti goes in slot 16 and busoku in
			// slot 17, and busoku appears only in raw output.
			ary[0]=Id;
			ary[1]=shu;
			ary[2]=maker;
			ary[3]=model;
			ary[4]=ryuryo;
			ary[5]=iriguti;
			ary[6]=tyosei;
			ary[7]=heisa;
			ary[8]=sei;
			ary[9]=yuko;
			ary[10]=husyoku;
			ary[11]=ware;
			ary[12]=leak;
			ary[13]=yurumi;
			ary[14]=roukyu;
			ary[15]=hantei;
			ary[16]=deguti;
			ary[17]=busoku;
		}

		return ary;
	}


	

}
