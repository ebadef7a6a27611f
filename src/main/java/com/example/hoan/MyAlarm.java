package com.example.hoan;

import android.database.Cursor;

public class MyAlarm {
		/**
		 * Returns one row per alarm of the customer, in _id order; with no alarms, a single
		 * one-element row holding the no-data message.
		 */
		public static String[][] mkArys(String cstmID, String opt) {
				// データが無い時の表示用
				String[][] str2 = {{"データがありません"}};

				String alrmIDs = "select _id from alarm where cstmid=? order by _id;";
				Cursor crs = HoanMainActivity.db.rawQuery(alrmIDs, new String[]{cstmID});

				if (crs.getCount() != 0) {
						// Sized from the cursor count so each alarm _id fills exactly one slot, in
						// query order.
						str2 = new String[crs.getCount()][];
						int cc =0;
						for (crs.moveToFirst(); !crs.isAfterLast(); crs.moveToNext()) {
								str2[cc] = MyAlarm.confAry(cstmID, crs.getString(0), opt);
								cc++;
						}
				}
				crs.close();
				return str2;
		}

		public static String[] confAry(String cstmID, String alrmID, String opt) {

				String meker = "", hstdt = "", expDt = "", stype = "", schpe = "", need = "", quant = "";
				String insrt = "", cd18 = "", shgkn = "", hnkti = "", model = "", fusku = "";

				String qstr = "pragma table_info(alarm)";
				Cursor crs = HoanMainActivity.db.rawQuery(qstr, null);
				int clmax = crs.getCount();
				crs.close();
				// Sized to the alarm table's column count, but every path below replaces it.
				String[] str2 = new String[clmax];

				qstr = "select * from alarm where  cstmid=? and _id=?";
				crs = HoanMainActivity.db.rawQuery(qstr, new String[]{cstmID, alrmID});

				// An unmatched id yields the one-element array {"nothing"} instead of the field
				// list.
				if (crs.getCount() ==0 ){
						crs.close();
						str2 = new String[]{"nothing"};
						return str2;
				}

				if (crs.getCount() != 0) {
						crs.moveToFirst();
						meker = MySub.null2zero(crs.getString(crs.getColumnIndex("メーカー")));
						cd18 = MySub.null2zero(crs.getString(crs.getColumnIndex("指導法定")));
						insrt = MySub.null2zero(crs.getString(crs.getColumnIndex("コード4")));
						schpe = MySub.null2zero(crs.getString(crs.getColumnIndex("形態")));
						shgkn = MySub.null2zero(crs.getString(crs.getColumnIndex("判定")));
						hnkti = MySub.null2zero(crs.getString(crs.getColumnIndex("設置場所")));
						stype = MySub.null2zero(crs.getString(crs.getColumnIndex("規格")));
						model = MySub.null2spc(crs.getString(crs.getColumnIndex("型式")));
						String suryo = MySub.null2spc(crs.getString(crs.getColumnIndex("数量")));
						hstdt = MySub.null2spc(crs.getString(crs.getColumnIndex("製造年月")));
						expDt = MySub.null2spc(crs.getString(crs.getColumnIndex("有効年月")));
						need = MySub.null2spc(crs.getString(crs.getColumnIndex("必要数")));
						fusku = MySub.null2spc(crs.getString(crs.getColumnIndex("不足数")));
						// A stored quantity of exactly "0" is shown as an empty string.
						quant = "0".equals(suryo)? "" : suryo;
						// Dates keep only their first 7 characters, e.g. "2019/04/25" becomes
						// "2019/04".
						if (hstdt.length()>7) hstdt = hstdt.substring(0,7);
						if (expDt.length()>7) expDt = expDt.substring(0,7);
						// Outside raw mode the stored codes are replaced by their labels from the
						// ConfOption lookups.
						if ( opt != "raw") {
								meker = ConfOption.maker.get(meker);
								cd18 = ConfOption.dict.get(cd18);
								insrt = ConfOption.dict.get(insrt);
								schpe = ConfOption.dict.get(schpe);
								shgkn = ConfOption.dict.get(shgkn);
								hnkti = ConfOption.dict.get(hnkti);
								stype = ConfOption.dict.get(stype);
						}
				}
				crs.close();
				if (opt == "display" ) {
						str2 = new String[]{
								alrmID,
								"指導/法定 : " + cd18,
								" 　種　別 : " + insrt,
								" メーカー : " + meker,
								" 　型　式 : " + model,
								" 　形　態 : " + schpe,
								" 製造年月 : " + hstdt,
								" 有効年月 : " + expDt,
								" 　必要数 : " + need,
								" 　設置数 : " + quant,
								" 　不足数 : " + fusku,
								" 設置場所 : " + hnkti,
								" 　規　格 : " + stype,
								" 　判　定 : " + shgkn
						};
				} else {
						// The field order matches the display labels above: 14 entries with the
						// alarm id first.
						str2 = new String[]{alrmID, cd18, insrt, meker, model, schpe, hstdt, expDt, need, quant, fusku, hnkti, stype, shgkn};
				}
				return str2;
		}
}
