/*
 * Builds the three-page inspection report as lists of text lines and sends them through the
 * Bluetooth stream Bt.output for two printer types. pages gathers each inspection section from the
 * My* classes, using newPage for page headers and section for titled blocks. printPages writes
 * every line through BP100Packet and then flushes. keta is shared static state: printCstm4PJ663
 * sets it to 80 and only setMPU465 sets it back to 48. An MPU-L465 print after a PJ-663 print
 * therefore needs setMPU465 called first.
 */
package com.example.hoan;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * MPU-L465 / PJ-663 への Bluetooth 印刷 (Bt.output)
 * 報告書の 3 ページは pages() で作り、Wi-Fi 印刷 (CustomDocumentPrintAdapter) も同じものを使う。
 */
public class PrnCmd {

	/** 1行の桁数 (半角) */
	static int keta = 48;

	/** MPU-L465 : 4インチ用紙 */
	static void setMPU465() {
		keta = 48;
	}

	/** MPU-L465 : 3ページ、ページの間は紙送り */
	static void printCstm(Activity act, String cid) throws IOException {
		printPages(cid, "\n\n\n\n\n");
	}

	/** PJ-663 : A4 に 1ジョブで、ページの間は改ページ */
	static void printCstm4PJ663(Activity act, String cid) throws IOException {
		keta = 80;
		printPages(cid, "\f");
	}

	private static void printPages(String cid, String pageEnd) throws IOException {
		BP100Packet bp = new BP100Packet();
		for (List<String> page : pages(cid)) {
			for (String line : page) {
				// Each line goes to myPosWrite with keta / 2 as its third argument, which is 24 at
				// 48 columns and 40 at 80 columns, followed by a newline.
				bp.myPosWrite(0, 0, keta / 2, line);
				bp.mywrite("\n");
			}
			// pageEnd is written after every page, the last one included: five newlines feed paper
			// on the MPU-L465, and a form feed is sent to the PJ-663.
			bp.mywrite(pageEnd);
		}
		// Flushes so the buffered output reaches the printer before the method returns.
		Bt.output.flush();
	}

	/**
	 * 報告書の 3 ページ分の行
	 * 1: 基本１, 基本２, 外観検査, 埋設管, 圧力検査, 屋号, 総合判定
	 * 2: 調整器, 接続管, 安全機器, ガスメータ, 警報器, ガス栓
	 * 3: 燃焼器具, 給排気設備, 総合判定の改善通知事項
	 */
	static List<List<String>> pages(String cid) {
		List<List<String>> pages = new ArrayList<List<String>>();
		// kihon[3] goes into every page header after the customer ID; sogos supplies the summary
		// fields used on pages 1 and 3.
		String[] kihon = MyKihon.confAry(cid, "");
		String[] sogos = MySogoHantei.confAry(cid, "");

		List<String> p = newPage(pages, cid, kihon[3], 1);
		section(p, "基本１", MyKihon.mkArys(cid, "display"));
		section(p, "基本２", MyKihon3.mkArys(cid, "display"));
		section(p, "外観検査", MyGaikan.mkArys(cid, "display"));
		section(p, "埋設管", MyMaisetu2.mkArys(cid, "display"));
		section(p, "圧力検査", MyKoji.mkArys(cid, "4", "display"));
		p.add("");
		p.add(ConfOption.yago[2]);
		p.add(ConfOption.yago[4]);
		p.add(ConfOption.yago[5]);
		p.add("");
		p.add("【総合判定】");
		p.add("点検調査日 : " + sogos[0]);
		p.add("点検調査員 : " + MySub.null2spc(sogos[1]));
		p.add("総合判定 : " + MySub.null2spc(sogos[4]));

		p = newPage(pages, cid, kihon[3], 2);
		section(p, "調整器", MyReg.mkArys(cid, "display"));
		section(p, "接続管", MyStzk.mkArys(cid, "display"));
		section(p, "安全機器", MySafe.mkArys(cid, "display"));
		section(p, "ガスメータ", MyMeter.mkArys(cid, "display"));
		section(p, "警報器", MyAlarm.mkArys(cid, "display"));
		section(p, "ガス栓", MySen.mkArys(cid, "display"));

		p = newPage(pages, cid, kihon[3], 3);
		section(p, "燃焼器具", MyKigu.mkArys(cid, "display"));
		section(p, "給排気設備", MyKigu2.mkArys(cid, "display"));
		p.add("【" + ConfOption.varLabel[13] + "】");
		p.add("総合判定 : " + MySub.null2spc(sogos[4]));
		// Summary fields 7 to 9 each become one line, and a null field prints as blank.
		for (int i = 7; i <= 9; i++) {
			p.add(MySub.null2spc(sogos[i]));
		}
		return pages;
	}

	private static List<String> newPage(List<List<String>> pages, String cid, String name, int no) {
		List<String> p = new ArrayList<String>();
		// Example for page 2 while unlicensed: "LPガス定期点検調査 2/3  体験版". Until LicenceCheck.check
		// sets Ok, every header carries the trial marker.
		p.add("LPガス定期点検調査 " + no + "/3" + (LicenceCheck.Ok ? "" : "  体験版"));
		p.add("顧客 : " + cid + " " + MySub.null2spc(name));
		pages.add(p);
		return p;
	}

	/**
	 * Adds a blank line and the bracketed title, then every non-null cell of every row. Multi-line
	 * cells are split so that each printed line is one list entry.
	 */
	private static void section(List<String> p, String title, String[][] arys) {
		p.add("");
		p.add("【" + title + "】");
		for (String[] ary : arys) {
			for (String s : ary) {
				if (s == null) continue;
				for (String line : s.split("\n")) {
					p.add(line);
				}
			}
		}
	}
}
