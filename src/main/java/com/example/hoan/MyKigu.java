package com.example.hoan;

import android.database.Cursor;

import java.util.Locale;

public class MyKigu {
		public static String[][] mkArys(String cstmID, String opt ) {
				String[][] str2 = {{"データがありません"}};

				String kigus = "select _id from kigu where cstmid= ? order by _id;";
				Cursor crs = HoanMainActivity.db.rawQuery(kigus, new String[]{cstmID});
				if ( crs.getCount() != 0) {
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

		/**
		 * Builds one appliance row; returns {"nothing"} when the id does not match.
		 */
		public static String[] confAry( String cstmID, String kiguID, String opt ) {
				String nydo = "", zeiern = "", schpe = "", scdino = "", quant = "";
				String bougu = "", jyubn = "", manfg = "", mnsmb = "";
				String scmhn = "", otrrs = "", bghni = "", syumi = "";
				String hstdt = "", hstkk = "", sydan1 = "", gamtn = "";
				String kaisei = "", kotei = "";

				String qstr = "pragma table_info(kigu)";
				Cursor crs = HoanMainActivity.db.rawQuery(qstr, null);
				int clmax = crs.getCount();
				crs.close();
				String[] str2 = new String[clmax+1];

				// The left join keeps appliances that have no manufacturing-number row; seizoNo is
				// then null.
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
						nydo = MySub.null2zero(crs.getString(crs.getColumnIndex("種別")));
						zeiern = MySub.null2zero(crs.getString(crs.getColumnIndex("メーカー")));
						sydan1 = MySub.null2zero(crs.getString(crs.getColumnIndex("燃焼状態")));
						gamtn = MySub.null2zero(crs.getString(crs.getColumnIndex("ガス漏れ")));
						kaisei = MySub.null2zero(crs.getString(crs.getColumnIndex("規格")));
						kotei = MySub.null2zero(crs.getString(crs.getColumnIndex("判定")));

						bougu = MySub.null2zero(crs.getString(crs.getColumnIndex("コード5")));
						jyubn = MySub.null2zero(crs.getString(crs.getColumnIndex("コード6")));
						manfg = MySub.null2zero(crs.getString(crs.getColumnIndex("コード7")));
						mnsmb = MySub.null2zero(crs.getString(crs.getColumnIndex("コード8")));
						scmhn = MySub.null2zero(crs.getString(crs.getColumnIndex("コード91")));
						otrrs = MySub.null2zero(crs.getString(crs.getColumnIndex("コード92")));
						bghni = MySub.null2zero(crs.getString(crs.getColumnIndex("コード10")));

						String dai  =  MySub.null2spc(crs.getString(crs.getColumnIndex("台数")));
						String syumR =  MySub.null2spc(crs.getString(crs.getColumnIndex("消費量")));
						schpe = MySub.null2spc(crs.getString(crs.getColumnIndex("型式")));
						hstdt = MySub.null2spc(crs.getString(crs.getColumnIndex("製造年月")));
						hstkk = MySub.null2spc(crs.getString(crs.getColumnIndex("設置年月")));
						scdino = MySub.null2spc(crs.getString(crs.getColumnIndex("seizoNo")));
						try {
								// Consumption is formatted to one decimal, e.g. "12.34" becomes
								// "12.3"; a value that does not parse leaves it empty.
								syumi = String.format(Locale.US, "%.1f", Double.parseDouble(syumR));
						} catch (Exception e) {
								syumi = "";
						}
						quant = "0".equals(dai)? "" : dai;

						// 製造年月が3000で始まる場合は不明扱い
						if (hstdt.startsWith("3000"))  hstdt = "不明";
						// This runs after the 3000 check, so "不明" is too short to be cut.
						if (hstdt.length()>7) hstdt = hstdt.substring(0,7);
						if (hstkk.length()>7) hstkk = hstkk.substring(0,7);

						if ( opt != "raw") {
								// The type code is used as an array index, so it must be numeric
								// and within the bounds of kigusyubetu.
								nydo = ConfOption.kigusyubetu[Integer.parseInt(nydo)];
								zeiern = ConfOption.maker.get(zeiern);
								sydan1 = ConfOption.dict.get(sydan1);
								gamtn = ConfOption.dict.get(gamtn);
								kaisei = ConfOption.dict.get(kaisei);
								kotei = ConfOption.dict.get(kotei);
						}
				}
				crs.close();

				if (opt == "display" ) {
						// Each code column is offset by its group base before lookup, e.g. a コード5
						// of 3 looks up "503". These parses need numeric codes.
						String kei500 = Integer.toString(500+ Integer.parseInt(bougu));
						String kei600 = Integer.toString(600+ Integer.parseInt(jyubn));
						String kei700 = Integer.toString(700+ Integer.parseInt(manfg));
						String kei900 = Integer.toString(900+ Integer.parseInt(scmhn));
						// コード91 and コード92 share the 900 base, so both resolve from the same label
						// range.
						String kei901 = Integer.toString(900+ Integer.parseInt(otrrs));
						String kei1K  = Integer.toString(1000+ Integer.parseInt(bghni));
						bougu = ConfOption.dict.get(kei500);
						jyubn = ConfOption.dict.get(kei600);
						manfg = ConfOption.dict.get(kei700);
						// コード8 is looked up without an offset, unlike the other code columns.
						mnsmb = ConfOption.dict.get(mnsmb);
						scmhn = ConfOption.dict.get(kei900);
						otrrs = ConfOption.dict.get(kei901);
						bghni = ConfOption.dict.get(kei1K);

						str2 = new String[]{
								kiguID,
									"　種　別 : " + nydo,
									"メーカー : " + zeiern,
									"　型　式 : " + schpe,
									"製造番号 : " + scdino,
									"　台　数 : " + quant,
									"設置場所 : " + bougu,
									"　ガス栓 : " + jyubn,
									"　接続管 : " + manfg,
									"安全装置 : " + scmhn,
									"安全装置 : " + otrrs,
									"燃焼区分 : " +  bghni,
									"　消費量 : " + syumi + " kw",
									"製造年月 : " + hstdt,
									"燃焼状態 : " + sydan1,
									"ガス漏れ : " + gamtn,
									"　規　格 : " + kaisei,
									"　判　定 : " + kotei
						};
				} else {
						// The raw layout has 20 entries and, unlike display, includes コード8 and
						// 設置年月, with the manufacturing number last.
						str2 = new String[]{kiguID, nydo, zeiern, schpe, quant,
								bougu, jyubn, manfg, mnsmb, scmhn, otrrs, bghni,
								syumi, hstkk, hstdt, sydan1, gamtn, kaisei, kotei,
								scdino };
				}
				return str2;
		}

}
