package com.example.hoan;

import android.database.Cursor;

import java.util.Locale;

/**
 * Builds rows from the reg table for one customer, either as raw values in fixed positions or as
 * labelled lines for display.
 */
public class MyReg {

	//--------------------------------------------------------------------------
	// レコード(明細リスト)の取得
	//--------------------------------------------------------------------------
	// 引数=cstmId:得意先ID, partition:出力形式(raw/display)
	// 戻り値=明細リスト
	//--------------------------------------------------------------------------
	public static String[][] mkArys(String cstmId, String partition) {

		String sql = "select _id from reg where cstmid=? order by _id;";
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId)});
		int cm =c.getCount();
		// If the customer has no rows, the result is a single one-element row holding the "no
		// data" message, so callers always get at least one row.
		String[][] ary= new String[][] {{"データがありません"}};
		
		if(cm!=0){
			ary = new String[cm][];
			c.moveToFirst();
			for(int i=0;i<cm;i++){
				// Each row is reloaded by its _id with its own query, and rows keep ascending _id
				// order.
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
		String rchuDeg ="";
		String inputPres ="";
		String tyosei ="";
		String heisa ="";
		String sei ="";
		String koku ="";
		String yuko ="";
		String saki ="";
		String tody ="";
		String weri ="";
		String roka ="";
		String roukyu ="";
		String hantei ="";

		Float ft;
		
		// The raw array gets one slot per reg column, so reg needs at least 18 columns for the raw
		// indexes 0 to 17 written below.
		String sql="pragma table_info(reg)";
		Cursor ct=HoanMainActivity.db.rawQuery(sql,null);
		int cm =ct.getCount();
		ct.close();
		String[] ary=new String[cm];
		sql="select * from reg where "
			+" cstmid=?"
			+" and _id=?";
		Cursor c=HoanMainActivity.db.rawQuery(sql,new String[] {String.valueOf(cstmId), String.valueOf(Id)});
		
		if(c.getCount()==0){
			c.close();
			// A missing record gives the one-element "nothing" array instead of a full row.
			return new String[] {"nothing"};
		}
		
		if(c.getCount()!=0){

			c.moveToFirst();
	
			shu = MySub.null2zero(c.getString(c.getColumnIndex("種別")));
			maker = MySub.null2zero(c.getString(c.getColumnIndex("メーカー")));
			ryuryo =MySub.null2zero(c.getString(c.getColumnIndex("流量")));
			rchuDeg =MySub.null2zero(c.getString(c.getColumnIndex("調整器出口")));
			inputPres = MySub.null2zero(c.getString(c.getColumnIndex("燃焼器入口")));
			tyosei = MySub.null2zero(c.getString(c.getColumnIndex("調整圧力")));
			heisa = MySub.null2zero(c.getString(c.getColumnIndex("閉塞圧")));
			
			saki = MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
			tody = MySub.null2zero(c.getString(c.getColumnIndex("割れ")));
			weri = MySub.null2zero(c.getString(c.getColumnIndex("漏れ")));
			roka = MySub.null2zero(c.getString(c.getColumnIndex("緩み")));			
			roukyu = MySub.null2zero(c.getString(c.getColumnIndex("老朽化")));
			yuko = MySub.null2zero(c.getString(c.getColumnIndex("容量不足")));
			hantei = MySub.null2zero(c.getString(c.getColumnIndex("判定")));

			model = MySub.null2spc(c.getString(c.getColumnIndex("型式")));
			sei = MySub.null2spc(c.getString(c.getColumnIndex("製造年月")));
			koku = MySub.null2spc(c.getString(c.getColumnIndex("有効年月")));
			
			//〇×などの選択項目名に変換
			if(ryuryo.equals("0")){ ryuryo = ""; }
			
			// Pressures are reformatted to two decimals with a decimal point, so "2.8" becomes
			// "2.80"; any value that fails to parse becomes empty.
			try{ft=Float.parseFloat(rchuDeg);
				rchuDeg = String.format(Locale.US, "%.2f", ft);
			}catch (Exception e){ rchuDeg=""; }
			try{ft=Float.parseFloat(inputPres);
				inputPres = String.format(Locale.US, "%.2f", ft);
			}catch (Exception e){ inputPres=""; }
			try{ft=Float.parseFloat(tyosei);
				tyosei = String.format(Locale.US, "%.2f", ft);
			}catch (Exception e){ tyosei=""; }
			try{ft=Float.parseFloat(heisa);
				heisa = String.format(Locale.US, "%.2f", ft);
			}catch (Exception e){ heisa=""; }
			
			// Only the first seven characters of each date are kept.
			if(sei.length()>7){
				sei=sei.substring(0,7);
			}
			if(koku.length()>7){
				koku=koku.substring(0,7);
			}

			if(partition !="raw"){
				
				// Outside raw mode, codes are replaced by their labels from ConfOption; maker has
				// its own lookup table.
				shu=ConfOption.dict.get(shu);
				maker=ConfOption.maker.get(maker);
				saki=ConfOption.dict.get(saki);
				tody=ConfOption.dict.get(tody);
				weri=ConfOption.dict.get(weri);
				roka=ConfOption.dict.get(roka);
				roukyu=ConfOption.dict.get(roukyu);
				yuko=ConfOption.dict.get(yuko);
				hantei=ConfOption.dict.get(hantei);

			}
		} else {
			shu ="";
			maker ="";
			model ="";
			ryuryo ="";
			rchuDeg ="";
			inputPres ="";
			tyosei ="";
			heisa = "";
			sei ="";
			koku ="";
			yuko = "";
			saki ="";
			tody ="";
			weri ="";
			roka ="";
			roukyu ="";
			hantei ="";

		}

		c.close();
		
		// Display mode builds a new 17-line array, and the kPa suffix is appended even when the
		// value is empty.
		if(partition == "display"){
			//表示用
			ary=new String[] {Id,
					"　　　種別 : " +shu,
					"　メーカー : " + maker,
					"　　　型式 : " + model,
					"　　　流量 : " + ryuryo,
					"調整器出口 : " + rchuDeg + " kPa",
					"燃焼器入口 : " + inputPres + " kPa",
					"　　調整圧 : " + tyosei + " kPa",
					"　　閉塞圧 : " + heisa + " kPa",
					"　製造年月 : " + sei,
					"　有効年月 : " + koku,
					"　　　腐食 : " +saki,
					"　　　割れ : " + tody,
					"　　　漏れ : " + weri,
					"　　　緩み : " + roka,
					"　　老朽化 : " + roukyu,
					"　　　判定 : " + hantei
			};
			
		} else {
			// The raw order differs from the display order: rchuDeg goes in slot 16 and yuko in
			// slot 17, and yuko appears only in raw output.
			ary[0]=Id;
			ary[1]=shu;
			ary[2]=maker;
			ary[3]=model;
			ary[4]=ryuryo;
			ary[5]=inputPres;
			ary[6]=tyosei;
			ary[7]=heisa;
			ary[8]=sei;
			ary[9]=koku;
			ary[10]=saki;
			ary[11]=tody;
			ary[12]=weri;
			ary[13]=roka;
			ary[14]=roukyu;
			ary[15]=hantei;
			ary[16]=rchuDeg;
			ary[17]=yuko;
		}

		return ary;
	}


	

}
