/*
 * Builds three rows of gaikan inspection data for one customer, one for each _id 0, 1 and 2. For
 * every k, confAry reads the matching row from the shared database, optionally maps each code to
 * text through ConfOption.dict, and returns either labelled display lines under a section heading
 * or a plain ten-entry array.
 */
package com.example.hoan;

import android.database.Cursor;

public class MyGaikan {
		public static String[][] mkArys(String cstmID, String opt) {
				// Always yields exactly three rows in k order, with each confAry call querying the
				// database separately.
				String[][] sarys = new String[3][];
				for (int i=0;i<3; i++) {
						sarys[i] = confAry(cstmID, i,opt);
				}
				return sarys;
		}

		public static String[] confAry( String cstmID, int k, String opt ) {
				// Each field starts at "0", so a missing row still produces a complete array built
				// from these defaults.
				String  gasukan = "0", ware="0" ,   tubure="0",   bosyoku = "0";
				String  husyoku="0",   bulb="0",   kotei ="0",   hantei = "0";

				String qstr = "pragma table_info(gaikan)";
				Cursor crs = HoanMainActivity.db.rawQuery(qstr, null);
				int clmax = crs.getCount();
				crs.close();
				String[] str2 = new String[clmax];

				// The numeric k is joined into the SQL text, while cstmID is passed as a bound
				// parameter.
				qstr = "select  * from gaikan where  cstmid=? and _id=" + k ;
				crs = HoanMainActivity.db.rawQuery(qstr, new String[]{cstmID});
				if (crs.getCount() != 0) {
						crs.moveToFirst();
						ware = MySub.null2zero(crs.getString(crs.getColumnIndex("割れ")));
						husyoku = MySub.null2zero(crs.getString(crs.getColumnIndex("腐食")));
						tubure = MySub.null2zero(crs.getString(crs.getColumnIndex("つぶれ")));
						bosyoku =  MySub.null2zero(crs.getString(crs.getColumnIndex("防食")));
						bulb = MySub.null2zero(crs.getString(crs.getColumnIndex("バルブ")));
						kotei =  MySub.null2zero(crs.getString(crs.getColumnIndex("固定")));
						hantei =  MySub.null2zero(crs.getString(crs.getColumnIndex("判定")));
						gasukan = MySub.null2zero(crs.getString(crs.getColumnIndex("ガス管")));
				}
				crs.close();

				// The lookup also applies to the "0" defaults when no row was found.
				if ( opt != "raw") {
						ware = ConfOption.dict.get(ware);
						husyoku = ConfOption.dict.get(husyoku);
						tubure = ConfOption.dict.get(tubure);
						bosyoku = ConfOption.dict.get(bosyoku);
						bulb = ConfOption.dict.get(bulb);
						kotei = ConfOption.dict.get(kotei);
						hantei = ConfOption.dict.get(hantei);
						gasukan = ConfOption.dict.get(gasukan);

				}

				// Index 0 holds k as text and index 1 holds the heading. Index 2 is empty for k 0
				// and shows the gas-pipe line for k 1 and 2. Indexes 3 to 9 hold the labelled
				// fields.
				if (opt =="display") {
						str2 = new String[10];
						if (k == 0) {
								str2[1] = "****** 集合装置 ******";
								str2[2] ="";
						}
						if (k == 1) {
								str2[1] = "****** 供給管 ******";
								str2[2] ="ガス管 : " + gasukan;
						}
						if (k == 2) {
								str2[1] = "****** 配　管 ******";
								str2[2] ="ガス管 : " + gasukan;
						}

						str2[0] = Integer.toString(k);
						str2[3] =  "　腐食 : " + husyoku;
						str2[4] =  "　割れ : " + ware;
						str2[5] =  "つぶれ : " + tubure;
						str2[6] =  "　防食 : " + bosyoku;
						str2[7] =  "バルブ : " + bulb;
						str2[8] =  "　固定 : " + kotei;
						str2[9] =  "　判定 : " + hantei;
				} else {
						// Index 1 is always empty and index 2 holds gasukan even for k 0. The
						// remaining entries keep the display order, with husyoku before ware.
						str2 = new String[]{Integer.toString(k), "", gasukan, husyoku, ware, tubure, bosyoku, bulb, kotei, hantei};
				}
				return str2;
		}
}
