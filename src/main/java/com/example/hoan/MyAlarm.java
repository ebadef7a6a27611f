/*
 * Builds per-alarm string rows for one customer from the alarm table in the shared database
 * HoanMainActivity.db. mkArys queries the customer's alarm ids in _id order and calls confAry for
 * each id. confAry reads that single row, trims the date fields, and, unless opt is "raw",
 * replaces codes with text from ConfOption. It returns either labelled lines for "display" or a
 * plain 14-entry array. When the customer has no alarms, mkArys returns a one-row placeholder
 * message instead.
 */
package com.example.hoan;

import android.database.Cursor;

public class MyAlarm {
		public static String[][] mkArys(String cstmID, String opt) {
				// データが無い時の表示用
				String[][] str2 = {{"データがありません"}};

				String alrmIDs = "select _id from alarm where cstmid=? order by _id;";
				Cursor crs = HoanMainActivity.db.rawQuery(alrmIDs, new String[]{cstmID});

				if (crs.getCount() != 0) {
						// The outer array is sized from the row count, and cc fills it in cursor
						// order, so row i belongs to the i-th smallest _id.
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

				String maker = "", seizo = "", expDt = "", kikaku = "", keitai = "", need = "", quant = "";
				String syubetu = "", sido = "", hantei = "", basyo = "", model = "", fusku = "";

				String qstr = "pragma table_info(alarm)";
				Cursor crs = HoanMainActivity.db.rawQuery(qstr, null);
				int clmax = crs.getCount();
				crs.close();
				String[] str2 = new String[clmax];

				qstr = "select * from alarm where  cstmid=? and _id=?";
				crs = HoanMainActivity.db.rawQuery(qstr, new String[]{cstmID, alrmID});

				// When no row matches the customer and id, the result is the single-entry marker
				// array {"nothing"}.
				if (crs.getCount() ==0 ){
						crs.close();
						str2 = new String[]{"nothing"};
						return str2;
				}

				if (crs.getCount() != 0) {
						crs.moveToFirst();
						// The code-type fields pass through MySub.null2zero because they are later
						// used as keys for the ConfOption lookups. The free-text fields pass
						// through MySub.null2spc.
						maker = MySub.null2zero(crs.getString(crs.getColumnIndex("メーカー")));
						sido = MySub.null2zero(crs.getString(crs.getColumnIndex("指導法定")));
						syubetu = MySub.null2zero(crs.getString(crs.getColumnIndex("コード4")));
						keitai = MySub.null2zero(crs.getString(crs.getColumnIndex("形態")));
						hantei = MySub.null2zero(crs.getString(crs.getColumnIndex("判定")));
						basyo = MySub.null2zero(crs.getString(crs.getColumnIndex("設置場所")));
						kikaku = MySub.null2zero(crs.getString(crs.getColumnIndex("規格")));
						model = MySub.null2spc(crs.getString(crs.getColumnIndex("型式")));
						String suryo = MySub.null2spc(crs.getString(crs.getColumnIndex("数量")));
						seizo = MySub.null2spc(crs.getString(crs.getColumnIndex("製造年月")));
						expDt = MySub.null2spc(crs.getString(crs.getColumnIndex("有効年月")));
						need = MySub.null2spc(crs.getString(crs.getColumnIndex("必要数")));
						fusku = MySub.null2spc(crs.getString(crs.getColumnIndex("不足数")));
						// A count of "0" is shown blank, so a suryo of "0" gives quant "" while
						// "3" stays "3".
						quant = "0".equals(suryo)? "" : suryo;
						// Keeps only the first seven characters, so "2019/04/25" becomes "2019/04"
						// and only year and month remain.
						if (seizo.length()>7) seizo = seizo.substring(0,7);
						if (expDt.length()>7) expDt = expDt.substring(0,7);
						// The maker is looked up in its own ConfOption.maker map, while all other
						// codes share ConfOption.dict.
						if ( opt != "raw") {
								maker = ConfOption.maker.get(maker);
								sido = ConfOption.dict.get(sido);
								syubetu = ConfOption.dict.get(syubetu);
								keitai = ConfOption.dict.get(keitai);
								hantei = ConfOption.dict.get(hantei);
								basyo = ConfOption.dict.get(basyo);
								kikaku = ConfOption.dict.get(kikaku);
						}
				}
				crs.close();
				if (opt == "display" ) {
						str2 = new String[]{
								alrmID,
								"指導/法定 : " + sido,
								" 　種　別 : " + syubetu,
								" メーカー : " + maker,
								" 　型　式 : " + model,
								" 　形　態 : " + keitai,
								" 製造年月 : " + seizo,
								" 有効年月 : " + expDt,
								" 　必要数 : " + need,
								" 　設置数 : " + quant,
								" 　不足数 : " + fusku,
								" 設置場所 : " + basyo,
								" 　規　格 : " + kikaku,
								" 　判　定 : " + hantei
						};
				} else {
						// Holds the same fourteen values as the display branch in the same order,
						// without labels. Callers read entries by position.
						str2 = new String[]{alrmID, sido, syubetu, maker, model, keitai, seizo, expDt, need, quant, fusku, basyo, kikaku, hantei};
				}
				return str2;
		}
}
