/*
 * Builds per-appliance string rows for one customer from the kigu table, left-joined with
 * kigu_seizoNo. mkArys fetches the customer's appliance ids in _id order and calls confAry for
 * each id. confAry reads the row and formats the consumption figure and the dates. Unless opt is
 * "raw", it maps codes through ConfOption. For "display" it also turns the location, gas-cock,
 * connection, safety-device and burner codes into dict keys by adding fixed offsets, then returns
 * labelled lines instead of the plain array.
 */
package com.example.hoan;

import android.database.Cursor;

import java.util.Locale;

public class MyKigu {
		public static String[][] mkArys(String cstmID, String opt ) {
				String[][] str2 = {{"データがありません"}};

				String kigus = "select _id from kigu where cstmid= ? order by _id;";
				Cursor crs = HoanMainActivity.db.rawQuery(kigus, new String[]{cstmID});
				if ( crs.getCount() != 0) {
						// There is one outer entry per id, filled in cursor order. With no rows,
						// the placeholder single-row array is returned.
						str2 = new String[crs.getCount()][];
						int cc =0;
						for (crs.moveToFirst(); !crs.isAfterLast(); crs.moveToNext()) {
								str2[cc] = MyKigu.confAry( cstmID, crs.getString(0), opt);
								cc++;
						}
				}
				crs.close();
				return str2;
		}

		public static String[] confAry( String cstmID, String kiguID, String opt ) {
				String syubetu = "", maker = "", model = "", seizoNo = "", quant = "";
				String basyo = "", gasusen = "", setuzoku = "", code8 = "";
				String anzen1 = "", anzen2 = "", nensyo = "", syohi = "";
				String seizo = "", setti = "", jotai = "", leak = "";
				String kikaku = "", hantei = "";

				String qstr = "pragma table_info(kigu)";
				Cursor crs = HoanMainActivity.db.rawQuery(qstr, null);
				int clmax = crs.getCount();
				crs.close();
				// The extra slot allows for the seizoNo column that the join adds to the kigu
				// columns.
				String[] str2 = new String[clmax+1];

				// The left join keeps the appliance row even when kigu_seizoNo has no match. In
				// that case seizoNo is null before null2spc.
				qstr = "select k.* , s.seizoNo from kigu as k left join kigu_seizoNo as s on k.cstmid=s.cstmid and k._id=s._id" +
						" where k.cstmid=? and k._id=? order by k._id";

				crs = HoanMainActivity.db.rawQuery(qstr, new String[]{cstmID, kiguID});
				if (crs.getCount() == 0) {
						crs.close();
						str2 = new String[]{"nothing"};
						return str2;
				}

				if (crs.getCount() != 0) {
						crs.moveToFirst();
						// These codes pass through null2zero because the display branch feeds
						// basyo, gasusen, setuzoku, anzen1, anzen2 and nensyo to Integer.parseInt.
						syubetu = MySub.null2zero(crs.getString(crs.getColumnIndex("種別")));
						maker = MySub.null2zero(crs.getString(crs.getColumnIndex("メーカー")));
						jotai = MySub.null2zero(crs.getString(crs.getColumnIndex("燃焼状態")));
						leak = MySub.null2zero(crs.getString(crs.getColumnIndex("ガス漏れ")));
						kikaku = MySub.null2zero(crs.getString(crs.getColumnIndex("規格")));
						hantei = MySub.null2zero(crs.getString(crs.getColumnIndex("判定")));

						basyo = MySub.null2zero(crs.getString(crs.getColumnIndex("コード5")));
						gasusen = MySub.null2zero(crs.getString(crs.getColumnIndex("コード6")));
						setuzoku = MySub.null2zero(crs.getString(crs.getColumnIndex("コード7")));
						code8 = MySub.null2zero(crs.getString(crs.getColumnIndex("コード8")));
						anzen1 = MySub.null2zero(crs.getString(crs.getColumnIndex("コード91")));
						anzen2 = MySub.null2zero(crs.getString(crs.getColumnIndex("コード92")));
						nensyo = MySub.null2zero(crs.getString(crs.getColumnIndex("コード10")));

						String dai  =  MySub.null2spc(crs.getString(crs.getColumnIndex("台数")));
						String syohiR =  MySub.null2spc(crs.getString(crs.getColumnIndex("消費量")));
						model = MySub.null2spc(crs.getString(crs.getColumnIndex("型式")));
						seizo = MySub.null2spc(crs.getString(crs.getColumnIndex("製造年月")));
						setti = MySub.null2spc(crs.getString(crs.getColumnIndex("設置年月")));
						seizoNo = MySub.null2spc(crs.getString(crs.getColumnIndex("seizoNo")));
						// Locale.US fixes the decimal point as a dot, so "12.34" becomes "12.3".
						// Empty or non-numeric text gives "".
						try {
								syohi = String.format(Locale.US, "%.1f", Double.parseDouble(syohiR));
						} catch (Exception e) {
								syohi = "";
						}
						quant = "0".equals(dai)? "" : dai;

						// 製造年月が3000で始まる場合は不明扱い
						if (seizo.startsWith("3000"))  seizo = "不明";
						if (seizo.length()>7) seizo = seizo.substring(0,7);
						if (setti.length()>7) setti = setti.substring(0,7);

						if ( opt != "raw") {
								// syubetu is used as an index into the ConfOption.kigusyubetu
								// array, so here it must parse as an integer within that array's
								// bounds.
								syubetu = ConfOption.kigusyubetu[Integer.parseInt(syubetu)];
								maker = ConfOption.maker.get(maker);
								jotai = ConfOption.dict.get(jotai);
								leak = ConfOption.dict.get(leak);
								kikaku = ConfOption.dict.get(kikaku);
								hantei = ConfOption.dict.get(hantei);
						}
				}
				crs.close();

				if (opt == "display" ) {
						// Each code gets a group offset to form its dict key, so basyo "3" becomes
						// "503" and anzen2 "2" becomes "902". code8 is looked up without an
						// offset. These lookups run only for "display", so other non-raw arrays
						// keep these fields as codes while syubetu, maker and the rest are mapped.
						String kei500 = Integer.toString(500+ Integer.parseInt(basyo));
						String kei600 = Integer.toString(600+ Integer.parseInt(gasusen));
						String kei700 = Integer.toString(700+ Integer.parseInt(setuzoku));
						String kei900 = Integer.toString(900+ Integer.parseInt(anzen1));
						String kei901 = Integer.toString(900+ Integer.parseInt(anzen2));
						String kei1K  = Integer.toString(1000+ Integer.parseInt(nensyo));
						basyo = ConfOption.dict.get(kei500);
						gasusen = ConfOption.dict.get(kei600);
						setuzoku = ConfOption.dict.get(kei700);
						code8 = ConfOption.dict.get(code8);
						anzen1 = ConfOption.dict.get(kei900);
						anzen2 = ConfOption.dict.get(kei901);
						nensyo = ConfOption.dict.get(kei1K);

						// Produces eighteen labelled entries with kiguID first. setti and code8
						// are read but not shown.
						str2 = new String[]{
								kiguID,
									"　種　別 : " + syubetu,
									"メーカー : " + maker,
									"　型　式 : " + model,
									"製造番号 : " + seizoNo,
									"　台　数 : " + quant,
									"設置場所 : " + basyo,
									"　ガス栓 : " + gasusen,
									"　接続管 : " + setuzoku,
									"安全装置 : " + anzen1,
									"安全装置 : " + anzen2,
									"燃焼区分 : " +  nensyo,
									"　消費量 : " + syohi + " kw",
									"製造年月 : " + seizo,
									"燃焼状態 : " + jotai,
									"ガス漏れ : " + leak,
									"　規　格 : " + kikaku,
									"　判　定 : " + hantei
						};
				} else {
						// Twenty entries in a fixed order, including setti and code8, with seizoNo
						// last. Callers read them by position.
						str2 = new String[]{kiguID, syubetu, maker, model, quant,
								basyo, gasusen, setuzoku, code8, anzen1, anzen2, nensyo,
								syohi, setti, seizo, jotai, leak, kikaku, hantei,
								seizoNo };
				}
				return str2;
		}

}
