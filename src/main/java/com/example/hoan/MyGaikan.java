package com.example.hoan;

import android.database.Cursor;

public class MyGaikan {
		/**
		 * Always three rows, one for each section id 0, 1 and 2 of the gaikan table.
		 */
		public static String[][] mkArys(String cstmID, String opt) {
				String[][] sarys = new String[3][];
				for (int i=0;i<3; i++) {
						sarys[i] = confAry(cstmID, i,opt);
				}
				return sarys;
		}

		public static String[] confAry( String cstmID, int k, String opt ) {
				// With no matching row these "0" defaults remain and still go through the label
				// lookup below.
				String  output = "0", kaisei="0" ,   tubure="0",   gasmn = "0";
				String  bouzai="0",   zeiern="0",   kotei ="0",   kntei = "0";

				String qstr = "pragma table_info(gaikan)";
				Cursor crs = HoanMainActivity.db.rawQuery(qstr, null);
				int clmax = crs.getCount();
				crs.close();
				String[] str2 = new String[clmax];

				// k is an int, so concatenating it into the SQL only ever adds a number.
				qstr = "select  * from gaikan where  cstmid=? and _id=" + k ;
				crs = HoanMainActivity.db.rawQuery(qstr, new String[]{cstmID});
				if (crs.getCount() != 0) {
						crs.moveToFirst();
						kaisei = MySub.null2zero(crs.getString(crs.getColumnIndex("割れ")));
						bouzai = MySub.null2zero(crs.getString(crs.getColumnIndex("腐食")));
						tubure = MySub.null2zero(crs.getString(crs.getColumnIndex("つぶれ")));
						gasmn =  MySub.null2zero(crs.getString(crs.getColumnIndex("防食")));
						zeiern = MySub.null2zero(crs.getString(crs.getColumnIndex("バルブ")));
						kotei =  MySub.null2zero(crs.getString(crs.getColumnIndex("固定")));
						kntei =  MySub.null2zero(crs.getString(crs.getColumnIndex("判定")));
						output = MySub.null2zero(crs.getString(crs.getColumnIndex("ガス管")));
				}
				crs.close();

				if ( opt != "raw") {
						kaisei = ConfOption.dict.get(kaisei);
						bouzai = ConfOption.dict.get(bouzai);
						tubure = ConfOption.dict.get(tubure);
						gasmn = ConfOption.dict.get(gasmn);
						zeiern = ConfOption.dict.get(zeiern);
						kotei = ConfOption.dict.get(kotei);
						kntei = ConfOption.dict.get(kntei);
						output = ConfOption.dict.get(output);

				}

				// Display rows have 10 entries: id, section title, gas pipe line (empty for
				// section 0), then seven check results.
				if (opt =="display") {
						str2 = new String[10];
						if (k == 0) {
								str2[1] = "****** 集合装置 ******";
								str2[2] ="";
						}
						if (k == 1) {
								str2[1] = "****** 供給管 ******";
								str2[2] ="ガス管 : " + output;
						}
						if (k == 2) {
								str2[1] = "****** 配　管 ******";
								str2[2] ="ガス管 : " + output;
						}

						str2[0] = Integer.toString(k);
						str2[3] =  "　腐食 : " + bouzai;
						str2[4] =  "　割れ : " + kaisei;
						str2[5] =  "つぶれ : " + tubure;
						str2[6] =  "　防食 : " + gasmn;
						str2[7] =  "バルブ : " + zeiern;
						str2[8] =  "　固定 : " + kotei;
						str2[9] =  "　判定 : " + kntei;
				} else {
						// The raw row keeps the same 10-slot layout, with an empty title slot.
						str2 = new String[]{Integer.toString(k), "", output, bouzai, kaisei, tubure, gasmn, zeiern, kotei, kntei};
				}
				return str2;
		}
}
