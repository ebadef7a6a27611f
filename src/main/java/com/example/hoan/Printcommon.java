/*
 * Builds pages of text and sends them to a printer through PrintLib, then reports the result in
 * Android dialogs. Text is turned into zero-terminated Shift-JIS by createSjisBytes, which also
 * maps gaiji code points, and drawVCharacter places it into numbered fields of a format chosen
 * with selectFormat. printCstm prints three customer pages, printTest prints a trial label, and
 * Overlay_Entry registers an overlay. Each of these runs on a worker thread locked on the Context,
 * polls getPRLibStatus every 250 ms until state 0 or 3, and posts the result back through handler.
 * The printLib instance, the status wrappers and errinfo_ret are instance state that every job
 * resets and reuses.
 */
package com.example.hoan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.io.UnsupportedEncodingException;

import jp.co.datatech.printlib.BytesWrapper;
import jp.co.datatech.printlib.IntWrapper;
import jp.co.datatech.printlib.PrintLib;

/**
 * Holds one PrintLib session plus the wrappers it fills; create instances on a thread with a
 * Looper, because handler binds to the creating thread's Looper and all result dialogs run there.
 */
public class Printcommon {

/**
 * Masks for one byte and one UTF-16 code unit, used when rebuilding code units from encoded bytes.
 */
private static final int   BYTE_1_MASK = 0xFF;
private static final int   BYTE_2_MASK = 0xFFFF;

/**
 * Inclusive printable ASCII range without the space; createBytesString prints bytes in it as
 * characters and all others as hex.
 */
private static final int CHAR_START = 33; //!
private static final int CHAR_END = 126; //~

// 外字コード範囲
private static final int GAIJI_START = 0xF040;
/**
 * Inclusive bounds compared against each UTF-16 code unit in createUnicodeGaijiString.
 */
private static final int GAIJI_END = 0xF9FC;

private static int pos;

/**
 * Out-parameters filled by getPRLibStatus; only iwState is read, and its values 0 and 3 end every
 * wait loop.
 */
IntWrapper iwState = new IntWrapper(0);
IntWrapper iwTotal = new IntWrapper(0);
IntWrapper iwFin = new IntWrapper(0);
PrintLib printLib = new PrintLib();
/**
 * The no-argument Handler binds to the Looper of the thread that constructs this object, so posted
 * dialogs run on that thread.
 */
Handler handler = new Handler();

/**
 * Error code of the current job; each worker resets it to 0 and the posted runnable reads it after
 * the job's loop ends.
 */
private int errinfo_ret = 0;

/**
 * Result of the last successful pcmark_sense: 1 when the sensed bit is set, otherwise 0.
 */
private int mark_iRet = 0;

/**
 * Set to 1 by feed_diag and cleared to 0 only after a feed finishes without error.
 */
private int mark_notice = 0;


  /* SP650操作関数定義*/
final int PCMARK_OK = 0;
final int PCMARK_CANCEL = 1;

final int PCMARK_NONE = 0;
final int PCMARK_SENSE = 1;

final int ACK_NONE = 0;
final int ACK_PRINT = 1;

final int PRINT_NONE = 2;
final int SPOOL = 3;

/* SP650F操作関数定義*/
final int PRT_HRAIKOMI_KENSHIN4REN = 0;
final int PRTKENSHIN4REN = 1;
final int PRT_GRAPH = 2;
final int PRT_QR = 3;
final int PRT_HRAIKOMI_KENSHIN_REN = 4;
final int PRT_HRAIKOMI_3REN = 5;
final int PRT_GAS_WARTER = 6;
final int PRT_KENSHIN_GAS_WARTER = 7;
final int PRT_HRAIKOMI = 8;
final int PRT_NYUKYO = 9;
final int PRT_KENSHIN_WARTER_GOTH = 10;
final int PRT_KENSHIN_15 = 11;
final int PRT_KENSHIN_12 = 12;
final int PRT_HRAIKOMI_KENSHIN_GOTH = 13;
final int PRT_HRAIKOMI_GAS = 14;
final int PRT_PCMARK = 15;

final int PRT_S = 20;
final int PRT_M = 21;
final int PRT_OCRB_TYPE1 = 22;
final int PRT_WL = 23;
final int PRT_U = 24;
final int PRT_OCRB_TYPE4 = 25;
final int PRT_SY = 26;
final int PRT_MY = 27;
final int PRT_KANJI_MIN1 = 28;
final int PRT_KANJI_MIN2 = 29;
final int PRT_KANJI_GOTH1 = 30;
final int PRT_KANJI_GOTH2 = 31;

  /*******************************************************************************************/
  /*--------------------------------------------------------------------------*/
  /*   名称    createSjisBytes
  /*   目的    外字をSJISコードに変更する
  /*--------------------------------------------------------------------------*/
  public final byte[] createSjisBytes(String s) {
     // Null becomes an empty string, and so does text starting with the no-data marker the data
     // arrays use, so such input yields the one-byte array {0x00}.
     if (s == null) {
         s = "";
     }

     if (s.startsWith("データがありません")) {
         s = "";
     }

     byte[] sjis2;

     // On an UnsupportedEncodingException the stack trace is printed and null is returned, which
     // callers pass on to drawVCharacter unchecked.
     try {
         // 外字をSJISコードに変更する
         String s2 = createUnicodeGaijiString(s);

         sjis2 = s2.getBytes("Shift-JIS");

         // 最後に00を追加
         byte[] b;
         // The trailing 0x00 terminates the string for the library; for example "AB" becomes
         // {0x41, 0x42, 0x00}.
         b = new byte[sjis2.length+1];
         System.arraycopy(sjis2,0,b,0,sjis2.length);
         b[sjis2.length] = 0x00;
         return b;

     } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
     }
     return null;
 }

  /**
   * Same Shift-JIS bytes plus 0x00 terminator as createSjisBytes, but with no null check, no-data
   * blanking or gaiji mapping, so a null s throws NullPointerException.
   */
  public static final byte[] toSjisBytes(String s) {

     byte[] b;
     try {
         b = s.getBytes("Shift-JIS");
         byte[] bOut = new byte[b.length+1];
         System.arraycopy(b,0,bOut,0,b.length);
         bOut[b.length] = 0x00;

         return bOut;
     } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
     }
     return null;
 }
  /*--------------------------------------------------------------------------*/
  /*   名称    createUnicodeGaijiString
  /*   目的    外字をSJISコードに変更する
  /*--------------------------------------------------------------------------*/
  private String createUnicodeGaijiString(String s)
          throws UnsupportedEncodingException {

      // Java's "Unicode" charset writes a big-endian byte order mark first, so bytes 0 and 1 are
      // 0xFE 0xFF; that pair lies outside the gaiji range, passes through unchanged, and is
      // consumed again by the decode at the end.
      byte[] unicodes = s.getBytes("Unicode");

      // Steps over code units two bytes at a time; surrogate halves of supplementary characters
      // lie below 0xF040, so they are never remapped.
      for (int i = 0; i < unicodes.length; i += 2) {
          // Builds the value in the big-endian order the encoder writes, so U+F040 gives 0xF040.
          int unicode = (((unicodes[i] & BYTE_1_MASK) << 8) + (unicodes[i + 1] & BYTE_1_MASK)) & BYTE_2_MASK;

          if (unicode >= GAIJI_START && unicode <= GAIJI_END) {
              // The pair is the Shift-JIS gaiji code itself, decoded here. The encoded result
              // starts with a byte order mark, so the last two bytes hold the single decoded
              // character.
              byte[] unicodeGaiji = {unicodes[i], unicodes[i + 1]};
              unicodeGaiji = new String(unicodeGaiji, "Shift-JIS").getBytes("Unicode");

              unicodes[i] = unicodeGaiji[unicodeGaiji.length - 2];
              unicodes[i + 1] = unicodeGaiji[unicodeGaiji.length - 1];
          }
      }
      // Only the code units in the gaiji range are replaced, so every other character comes back
      // unchanged.
      return new String(unicodes, "Unicode");
  }
  /*--------------------------------------------------------------------------*/
  /*   名称    createBytesString
  /*   目的    外字以外はキャラクタに変更する
  /*--------------------------------------------------------------------------*/
  public final String createBytesString(byte[] b) {
      // Renders a terminated buffer for display: {0x41, 0x20, 0x82, 0x00, 0x42} gives
      // "A(0x20)(0x82)", since the space and bytes from 0x80 up (negative as Java bytes) fall
      // outside 33..126, and the 0x00 stops the scan.
      StringBuilder sb = new StringBuilder();

      for (int i = 0; i < b.length; i++) {
          if (b[i] == 0x00) {
              break;
          } else if (b[i] >= CHAR_START && b[i] <= CHAR_END) {
              sb.append((char) b[i]);
          } else {
              sb.append(String.format("(0x%02x)", b[i]));
          }
      }
      return sb.toString();
  }
  /*--------------------------------------------------------------------------*/
  /*   名称    err_disp
  /*   目的      エラーコードを表示する
  /*--------------------------------------------------------------------------*/
  private void err_disp( int errcode,final Context context ){
       // Builds and shows an alert, so callers must be on the UI thread, as the handler post and
       // the dialog click listener here are.
       String temp;

        temp = String.valueOf( errcode );
	   	AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("印刷ライブラリエラー");
			alert.setMessage("エラーコード:"+temp);
			alert.setPositiveButton("OK", null);
			alert.show();

       return ;
  }

  /**
   * Prints three pages for customer cid. Without a printer link it only shows a notice whose OK
   * button sets RESULT_OK on context, so context must be an Activity.
   */
  public void printCstm(final Context context,final String cid) {
		if (HoanMainActivity.sp650connect == false) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("\n\n"
					+ "プリンタにBT接続\n" + "されていません\n\n");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							((Activity) context).setResult(Activity.RESULT_OK);
						}
					});
			builder.create();
			builder.show();
			return;
		} else {
			// setCancelable(true) lets the user close the spinner, but the worker thread keeps
			// running and the posted runnable still dismisses it and reports errors.
			final ProgressDialog progressDialog = new ProgressDialog(context);

			progressDialog.setTitle("印刷中");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("しばらくお待ちください");
			progressDialog.setCancelable(true);
			progressDialog.show();

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Locking on context makes jobs started from the same Context run one after
					// another, since they share printLib and the status wrappers.
					synchronized (context) {
						errinfo_ret = 0;

						int iRet = 1;
						for(int i=0;i<3;i++){
							// Each editPage call clears printLib's data and selects its own
							// format, so the pages are built and sent strictly in the order 1, 2,
							// 3.
							if (i==0){
								editPage01(cid);
							}else{
								if (i==1){
									editPage02(cid);
								}else{
									editPage03(cid);
								}
							}
							// A failed printSP keeps its error code and stops the job, so the
							// remaining pages are not sent.
							if (printLib.printSP(1) != 0) {
								errinfo_ret = printLib.getErrInfo();

								iRet = 0;
								break;
							}

							if (iRet == 1) {
								int iRetChk = 0;
								// Polls every 250 ms until the job reaches state 0 or 3; any other
								// state keeps it waiting, with no timeout.
								do {
									try {
										Thread.sleep(250);
									} catch (InterruptedException e) {
									}
									iRetChk = printLib.getPRLibStatus(iwState,
											iwTotal, iwFin);
								} while (!((iwState.getValue() == 0) || (iwState
										.getValue() == 3)));

								// State 0 or a nonzero status return counts as failure: the error
								// code is saved and later pages are skipped, while state 3 moves
								// on to the next page.
								if ((iwState.getValue() == 0) || (iRetChk != 0)) {
									errinfo_ret = printLib.getErrInfo();
									break;
								}
							}
						}
					}
					// Posted after the lock is released so the UI work runs on handler's thread;
					// when errinfo_ret is 0, all pages finished and no dialog follows.
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();

							if (errinfo_ret != 0) {
								String s;

								s = String.valueOf(errinfo_ret);
								s = "getErrinfo:" + s;
								err_disp(errinfo_ret, context);
							}
						}
					});
				}
			});
			thread.start();
		}

  }
  /**
   * Prints the trial label from prnOVL01, using the same connection check, spinner, locking,
   * polling and error report as printCstm.
   */
  public void printTest(final Context context) {

 		if (HoanMainActivity.sp650connect == false) {
 			AlertDialog.Builder builder = new AlertDialog.Builder(context);
 			builder.setMessage("\n\n"
 					+ "プリンタにBT接続\n" + "されていません\n\n");
 			builder.setPositiveButton("OK",
 					new DialogInterface.OnClickListener() {
 						@Override
 						public void onClick(DialogInterface dialog,
 								int which) {
 							((Activity) context).setResult(Activity.RESULT_OK);
 						}
 					});
 			builder.create();
 			builder.show();
 			return;
 		} else {
 			final ProgressDialog progressDialog = new ProgressDialog(context);

 			progressDialog.setTitle("印刷中");
 			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
 			progressDialog.setMessage("しばらくお待ちください");
 			progressDialog.setCancelable(true);
 			progressDialog.show();

 			Thread thread = new Thread(new Runnable() {
 				@Override
 				public void run() {
 					synchronized (context) {
 						errinfo_ret = 0;

 						int iRet = 1;
 						// Both passes call printSP, but only the first rebuilds the data through
 						// prnOVL01; the second calls printSP without rebuilding.
 						for(int i=0;i<2;i++){
 							if (i==0){
 								prnOVL01();
 							}
 							if (printLib.printSP(1) != 0) {
 								errinfo_ret = printLib.getErrInfo();

 								iRet = 0;
 								break;
 							}

 							if (iRet == 1) {
 								int iRetChk = 0;
 								do {
 									try {
 										Thread.sleep(250);
 									} catch (InterruptedException e) {
 									}
 									iRetChk = printLib.getPRLibStatus(iwState,
 											iwTotal, iwFin);
 								} while (!((iwState.getValue() == 0) || (iwState
 										.getValue() == 3)));

 								if ((iwState.getValue() == 0) || (iRetChk != 0)) {
 									errinfo_ret = printLib.getErrInfo();
 									break;
 								}
 							}
 						}
 					}
 					handler.post(new Runnable() {
 						@Override
 						public void run() {
 							progressDialog.dismiss();

 							if (errinfo_ret != 0) {
 								String s;

 								s = String.valueOf(errinfo_ret);
 								s = "getErrinfo:" + s;
 								err_disp(errinfo_ret, context);
 							}
 						}
 					});
 				}
 			});
 			thread.start();
 		}

   }

  /**
   * Registers an overlay and reports success or the error code in a dialog; unlike the print
   * methods, it does not check the connection flag first.
   */
  public void Overlay_Entry(final Context context) {

		final ProgressDialog progressDialog = new ProgressDialog(context);

		progressDialog.setTitle("登録中");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("しばらくお待ちください");
		progressDialog.setCancelable(true);
		progressDialog.show();

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (context) {
					errinfo_ret = 0;

					printLib.clearData();

					// The printer type follows the main activity's two model flags: if both are
					// true the later call wins and type 4 is set, and if neither is, no type is
					// set here.
					if (HoanMainActivity.sp650 == true) {
						printLib.setPrinterType(5);
					}

					if (HoanMainActivity.sp650f == true) {
						printLib.setPrinterType(4);
					}
					// The return values of registOverlay and getPRLibStatus are ignored. Only
					// iwState ends the loop, state 0 after reading the error and state 3 without
					// one, and nothing else stops it.
					printLib.registOverlay(1);
					for (;;) {
						try {
							Thread.sleep(250);
						} catch (InterruptedException ex) {
						}
						printLib.getPRLibStatus(iwState, iwTotal, iwFin);

						if (iwState.getValue() == 0) {
							errinfo_ret = printLib.getErrInfo();
							break;
						}

						if (iwState.getValue() == 3) {
							break;
						}
					}
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();

						String s;

						if (errinfo_ret != 0) {
							s = String.valueOf(errinfo_ret);
							s = "登録失敗:" + s;
						} else {
							s = "登録完了";
						}

						// OK sets RESULT_OK on context, so context must be an Activity here as
						// well.
						s = "\n\n" + s + "\n\n";
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(s);
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										((Activity) context)
												.setResult(Activity.RESULT_OK);
									}
								});
						builder.create();
						builder.show();
					}
				});
			}
		});
		thread.start();

  }
/*--------------------------------------------------------------------------*/
/*   名称　　pcmark_sense()                                                    */
/*   目的　　PCマークをセンスする                                              */
/*--------------------------------------------------------------------------*/
public int pcmark_sense() {
	// Queries status through requestSP and stores bit 0x20 of reply byte 4 in mark_iRet, so 0x24
	// gives 1 and 0x04 gives 0; the reply must hold at least five bytes. Returns 0, or
	// getErrInfo's code with mark_iRet left unchanged.
	int cnt = 0;
	byte[] senseArr = null;
	BytesWrapper senseWrapper = new BytesWrapper();
	int iRet = printLib.requestSP(senseWrapper);
	if (iRet == 0) {
		senseArr = (byte[])senseWrapper.getValue();
		if ((senseArr[4] & 0x20) == 0) {
			cnt = 0;
		} else {
			cnt = 1;
		}
		mark_iRet = cnt;
	} else {
		iRet = printLib.getErrInfo();
	}
	return iRet;
}




/*---------------------------------------------------------------------*/
/*   名称    run_feed()
/*   目的    プリンタフィードを実行する。
/*---------------------------------------------------------------------*/
private int run_feed( )
{
	// Feeds one sheet by printing an empty format. Each step runs only if the previous one
	// returned 0, and a printSP result of 1 is replaced by getErrInfo's code.
	int     errcode = 0;
	        
	int iRet = printLib.clearData();

	if (iRet == 0) {
		iRet = printLib.selectFormat("", 0);
	}

	if (iRet == 0) {
		iRet = printLib.printSP(1);
	}

	if (iRet == 1) {
		errcode = printLib.getErrInfo();
	}

	if (iRet == 0) {
		// Sleeps and polls on the calling thread until state 0, which reads the error, or state 3,
		// which returns 0.
		do {
			try {
				Thread.sleep(250);
			} catch (InterruptedException ex) {
			}
				printLib.getPRLibStatus(iwState, iwTotal, iwFin);
			} while (!((iwState.getValue() == 0) || (iwState.getValue() == 3)));

			if (iwState.getValue() == 0) {
				errcode = printLib.getErrInfo();
			}
			return errcode;
	} else {
		return errcode;
	}
}

/*---------------------------------------------------------------------*/
/*   名称    feed_diag()
/*   目的    フィード確認画面を表示する。
/*---------------------------------------------------------------------*/
private int feed_diag(final Context context) {
	// Asks the user to confirm a one-sheet feed. mark_notice is 1 while the dialog is shown; Yes
	// runs run_feed and either clears it to 0 or shows err_disp, and No leaves it at 1.
	mark_notice = 1;
	AlertDialog.Builder alert = new AlertDialog.Builder(context);
	alert.setTitle("1枚フィードします。");
	alert.setMessage("[YES]実行 " + "[NO]中止");
	alert.setIcon(android.R.drawable.ic_dialog_alert);
	alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			int iRet;

			iRet = run_feed();
			if (iRet != 0) {
				err_disp(iRet,context);
			}else{
				mark_notice = 0;
			}
		}
	});
	alert.setNegativeButton("No", null);
	alert.show();
	return mark_notice;
}

/**
 * Builds the trial label: the format editPage01 also uses, with the marker text drawn into field
 * 200.
 */
private void prnOVL01() {

	printLib.clearData();

   /*** ﾌｫｰﾑ選択 ***/
    printLib.selectFormat("010203",0);


    /*** 体験版表示 ***/
    byte[] s0 = createSjisBytes("体験版");
    printLib.drawVCharacter(200, s0, 0);

}

/**
 * Fills page 1 for cid from ConfOption and the per-customer arrays. Each target is a numbered
 * field of format "010203", and the arrays must reach the fixed indexes used, up to kihon[25] and
 * kihon3[26].
 */
private void editPage01( String cid ) {

	printLib.clearData();

    /*** ﾌｫｰﾑ選択 ***/
	printLib.selectFormat("010203",0);

	// Unlicensed use adds the same trial text in field 200 that prnOVL01 prints.
	if ( !LicenceCheck.Ok ){
  	  byte[] s0 = createSjisBytes("体験版");
 	  printLib.drawVCharacter(200, s0, 0);
	}

    // Labels 1 through 12 go to fields 427 through 438.
    for (int i=1;i<=12;i++){
        String s = ConfOption.varLabel[i];
        printLib.drawVCharacter(426+i, createSjisBytes(s), 0);
    }

	printLib.drawVCharacter(20, createSjisBytes(cid), 0);

	String     w = ConfOption.yago[2];
	w = MySub.centerStr(w,37);
	printLib.drawVCharacter(201, createSjisBytes(w), 0);

	w = ConfOption.yago[4];
	w = MySub.centerStr(w,37);
	printLib.drawVCharacter(202, createSjisBytes(w), 0);

	w = ConfOption.yago[5];
	w = MySub.centerStr(w,37);
	printLib.drawVCharacter(203, createSjisBytes(w), 0);

	String[] sogos = MySogoHantei.confAry( cid ,"" );

	w = sogos[0];
	printLib.drawVCharacter(21, createSjisBytes(w), 0);
	w = MySub.centerStr(sogos[1],37);
	printLib.drawVCharacter(210, createSjisBytes(w), 0);

	String[] kihon = MyKihon.confAry( cid , "");
	String 	t = MySub.adjustStr(kihon[3],86);
	printLib.drawVCharacter(22, createSjisBytes(t), 0);
    // An empty phone leaves field 23 undrawn. Twelve or more characters are right-aligned in 13
    // columns, so "123456789012" gives "TEL  123456789012", while shorter ones follow "TEL "
    // directly.
    if ( kihon[5].length() > 0 ){
    	if ( kihon[5].length() >= 12 ){
    		t = String.format("TEL %13s", kihon[5] );
    	}else{
    	    t = String.format("TEL %s", kihon[5] );
    	}
	    t = MySub.adjustStr(t,37);
		printLib.drawVCharacter(23, createSjisBytes(t), 0);
    }
    t = MySub.adjustStr( (kihon[6]+" "+kihon[25]),125);
	printLib.drawVCharacter(24, createSjisBytes(t), 0);
    // An empty distance or time is replaced by five spaces before the unit.
    if ( kihon[10].length() > 0 ){
     	t = kihon[10] + " km";
    }else{
    	t = "     km";
    }
	printLib.drawVCharacter(25, createSjisBytes(t), 0);
    if ( kihon[11].length() > 0 ){
     	t = kihon[11] + " 分";
    }else{
    	t = "     分";
    }
	printLib.drawVCharacter(26, createSjisBytes(t), 0);
	t = MySub.adjustStr( (kihon[1]),22.5);
	printLib.drawVCharacter(27, createSjisBytes(t), 0);
	t = MySub.adjustStr( (kihon[13]),48);
	printLib.drawVCharacter(28, createSjisBytes(t), 0);
	t = MySub.adjustStr( (kihon[2]),22.5);
	printLib.drawVCharacter(29, createSjisBytes(t), 0);
	t = MySub.adjustStr( (kihon[12]),48);
	printLib.drawVCharacter(30, createSjisBytes(t), 0);
	t = MySub.adjustStr( (kihon[15]),22.5);
	printLib.drawVCharacter(31, createSjisBytes(t), 0);
	// Both "0" and "NULL" are blanked before kihon[16] and kihon[17] are joined, so only a real
	// value follows the space.
	if (kihon[17].equals("0")){
		kihon[17] = "";
	}
	if (kihon[17].equals("NULL")){
		kihon[17] = "";
	}
	t = MySub.adjustStr( (kihon[16]+" "+kihon[17]),48);
	printLib.drawVCharacter(32, createSjisBytes(t), 0);
	t = MySub.adjustStr( (kihon[18]),22.5);
	printLib.drawVCharacter(33, createSjisBytes(t), 0);
	t = MySub.adjustStr( (kihon[19]),22.5);
	printLib.drawVCharacter(34, createSjisBytes(t), 0);

	String[] kihon3 = MyKihon3.confAry( cid ,"" );
	kihon3[5] = MySub.adjustStr(kihon3[5] ,22.5);
	printLib.drawVCharacter(35, createSjisBytes(kihon3[5]), 0);
	kihon3[6] = MySub.adjustStr(kihon3[6] ,22.5);
	printLib.drawVCharacter(36, createSjisBytes(kihon3[6]), 0);
	kihon3[7] = MySub.adjustStr(kihon3[7] ,22.5);
	printLib.drawVCharacter(37, createSjisBytes(kihon3[7]), 0);
	kihon3[10] = MySub.adjustStr(kihon3[10] ,22.5);
	printLib.drawVCharacter(38, createSjisBytes(kihon3[10]), 0);
	// An empty count becomes a full-width space placed before the fixed suffix.
	if(kihon3[8].length() == 0){
		kihon3[8] = "　";
	}
	kihon3[8] = kihon3[8]+  "年に1回以上";
	printLib.drawVCharacter(39, createSjisBytes(kihon3[8]), 0);
	if(kihon3[9].length() == 0){
		kihon3[9] = "　";
	}
	kihon3[9] = kihon3[9]+  "年に1回以上";
	printLib.drawVCharacter(40, createSjisBytes(kihon3[9]), 0);

	t = "容器：" + kihon3[1] + " kg " + kihon3[2] + " 本 " + kihon3[3] + " kg " + kihon3[4]
			+ " 本 合計 " + kihon3[26] + " kg";
	printLib.drawVCharacter(41, createSjisBytes(t), 0);

	// kihon3[11..17] fill fields 42..48 and kihon3[18..23] fill 49..54, each index offset onto a
	// consecutive field.
	int x = 42;
    for (int i=11;i<=17;i++){
        String s = kihon3[i];
        s = MySub.centerStr(s,14);
        printLib.drawVCharacter(x+i-11, createSjisBytes(s), 0);
	}
    x = 49;
    for (int i=18;i<=23;i++){
    	String s = kihon3[i];
    	s = MySub.centerStr(s,17);
    	printLib.drawVCharacter(x+i-18, createSjisBytes(s), 0);
	}


	// koji needs at least 14 entries. Entries 12 and 13 lose all spaces, and full-width ｍ becomes
	// ASCII m before printing.
	String   koji[] = MyKoji.confAry( cid, "4", "" );
	koji[12] = koji[12].replaceAll(" ", "");
	koji[12] = koji[12].replaceAll("ｍ", "m");
	printLib.drawVCharacter(60, createSjisBytes(koji[12]), 0);
	koji[13] = koji[13].replaceAll(" ", "");
	koji[13] = koji[13].replaceAll("ｍ", "m");
    printLib.drawVCharacter(61, createSjisBytes(koji[13]), 0);
    printLib.drawVCharacter(62, createSjisBytes(koji[2]), 0);

	String   stp = MySub.centerStr(koji[3],39);
	printLib.drawVCharacter(63, createSjisBytes(stp), 0);

    koji[4] = koji[4].replaceAll(" ", "");
    printLib.drawVCharacter(64, createSjisBytes(koji[4]), 0);

    koji[5] = koji[5].replaceAll(" ", "");
    printLib.drawVCharacter(65, createSjisBytes(koji[5]), 0);

    koji[6] = koji[6].replaceAll(" ", "");
    printLib.drawVCharacter(66, createSjisBytes(koji[6]), 0);
    printLib.drawVCharacter(67, createSjisBytes(koji[7]), 0);

    printLib.drawVCharacter(68, createSjisBytes(koji[8]), 0);
    printLib.drawVCharacter(69, createSjisBytes(koji[9]), 0);

    String[][] mems = MyGaikan.mkArys( cid, "");

    // Row y uses base 68 + 10y and prints mem[3..9] at base+3..base+9, so row 0 fills 71..77 and
    // row 1 fills 81..87. Only rows 1 and 2 also print mem[2] at base+2, in fields 80 and 90.
    for (int y=0;y<mems.length;y++){
        String[] mem = mems[y];
        int m = 68 + (y*10);
        for (int k=3;k<=9;k++){
                printLib.drawVCharacter(m+k, createSjisBytes(mem[k]), 0);
        }
    	if(y==1 || y==2){
    		String kk;
    		kk = MySub.adjustStr(mem[2],32);
        	printLib.drawVCharacter(m+2, createSjisBytes(kk), 0);
		}
    }

    String[][] maisetu = MyMaisetu2.mkArys( cid ,"" );

    // Row g uses base 100 + 10g: m[2] at base, m[11] at base+1, m[4..6] centered at
    // base+2..base+4, and m[7..10] at base+5..base+8, so row 1 fills 110..118. Each row needs 12
    // entries.
    for (int g=0;g<maisetu.length;g++){
        String[] m = maisetu[g];
        int px = 100 + (g*10);
        String ss;
        ss = MySub.adjustStr(m[2],32);
        printLib.drawVCharacter(px, createSjisBytes(ss), 0);
        ss = MySub.adjustStr(m[11],27);
        printLib.drawVCharacter(px+1, createSjisBytes(ss), 0);
        ss = MySub.centerStr(m[4],15);
        printLib.drawVCharacter(px+2, createSjisBytes(ss), 0);
        ss = MySub.centerStr(m[5],17.5);
        printLib.drawVCharacter(px+3, createSjisBytes(ss), 0);
        ss = MySub.centerStr(m[6],16.5);
        printLib.drawVCharacter(px+4, createSjisBytes(ss), 0);
    	for(int i=7;i<=10;i++){
        	ss = m[i];
            printLib.drawVCharacter(px+i-2, createSjisBytes(ss), 0);
        }
    }

}

/**
 * Fills page 2 (format "040506") with cid in field 501 and up to six tables. Each table is skipped
 * when its first cell starts with the no-data marker, so every array needs a non-empty first row.
 */
private void editPage02( String cid ){

	printLib.clearData();

    /*** ﾌｫｰﾑ選択 ***/
	printLib.selectFormat("040506",0);

	printLib.drawVCharacter(501, createSjisBytes(cid), 0);

    String[][] arys;

	arys = MyReg.mkArys( cid ,"" );
	if( !arys[0][0].startsWith("データがありません") ){
		// Only rows 0..2 print; columns 1..15 go to col + 20r, so row 0 fills 1..15 and row 1
		// fills 21..35.
		for ( int r=0;r<arys.length;r=r+1 ){
			if ( r<=2 ){
				String[] ary = arys[r];
				int cls = 0+r*20;
				for (int col=1;col<=15;col=col+1){
					String ss = ary[col];
					if ( col==2 ){
						ss = MySub.adjustStr(ss, 15);
					}
	          		if ( col==3 ){
	          			ss = MySub.adjustStr(ss, 20);
					}
					printLib.drawVCharacter(col+cls, createSjisBytes(ss), 0);
				}
			}
		}
	}

	arys = MyStzk.mkArys( cid ,"" );
	if( !arys[0][0].startsWith("データがありません") ){
		// Rows 0..4; columns 1..10 go to 40 + 10r + col - 1, so row 0 fills 40..49.
		for ( int r=0;r<arys.length;r=r+1 ){
			if ( r<=4 ){
				String[] ary = arys[r];
	            int cls = 40+r*10;
	            for (int col=1;col<=10;col=col+1){
	                printLib.drawVCharacter(col+cls-1, createSjisBytes(ary[col]), 0);
	            }
			}
		}
	}

	arys = MySafe.mkArys( cid  ,"" );
	if( !arys[0][0].startsWith("データがありません") ){
		// Rows 0..3; columns 1..9 start at 80 + 10r, so row 0 fills 80..88.
		for ( int r=0;r<arys.length;r=r+1 ){
			if ( r<= 3 ) {
				String[] ary = arys[r];
				int cls = 80 + (r * 10);
				for (int col = 1; col <= 9; col = col + 1) {
					String ss = ary[col];
					if (col == 2) {
						ss = MySub.adjustStr(ss, 35);
					}
					printLib.drawVCharacter(col + cls - 1, createSjisBytes(ss), 0);
				}
			}
		}
	}

	arys = MyMeter.mkArys( cid ,"" );
	if( !arys[0][0].startsWith("データがありません") ){
		// Rows 0..2; columns 1..13 start at 110 + 20r, so row 0 fills 110..122 and row 1 fills
		// 130..142.
		for ( int r=0;r<arys.length;r=r+1 ){
			if ( r<=2 ){
				String[] ary = arys[r];
				int cls = 110+r*20;
				for (int col=1;col<=13;col=col+1){
					String ss = ary[col];
					if ( col==1 ){
						ss = MySub.centerStr(ss, 16);
					}
					if ( col==2 ){
						ss = MySub.adjustStr(ss, 27);
					}
					if ( col==4 ){
						ss = MySub.adjustStr(ss, 17);
					}
					printLib.drawVCharacter(col+cls-1, createSjisBytes(ss), 0);
	        }
	      }
	   }
	}

	arys = MyAlarm.mkArys(cid,"");
	if( !arys[0][0].startsWith("データがありません") ){
		// Rows 0..2; columns 1..13 start at 150 + 20r, so row 0 fills 150..162.
		for ( int r=0;r<arys.length;r=r+1 ){
			if ( r<=2 ) {
				String aryhd[] = arys[r];
				int cls = 150 + r * 20;
				for (int col = 1; col <= 13; col = col + 1) {
					String ss = aryhd[col];
					if (col == 3) {
						ss = MySub.adjustStr(ss, 14);
					}
					if (col == 4) {
						ss = MySub.adjustStr(ss, 12);
					}
					printLib.drawVCharacter(col + cls - 1, createSjisBytes(ss), 0);
				}
			}
	    }
	 }


	arys = MySen.mkArys(  cid ,"" );
	if( !arys[0][0].startsWith("データがありません") ){
		// Rows 0..4; columns 1..11 start at 300 + 20r, so row 0 fills 300..310, and columns 4, 5
		// and 8..10 are shaped before drawing.
		for ( int r=0;r<arys.length;r=r+1 ){
			if ( r<=4 ){
				String[] aryhd = arys[r];
				int cls = 300 + (r * 20);
				for (int col = 1; col <= 11; col = col + 1) {
					String ss = aryhd[col];
	          				if ( col==4 ){
	          					ss = MySub.adjustStr(ss, 16);
	          				}
	          				if ( col==5 ){
	          					ss = MySub.adjustStr(ss, 15);
	          				}
	          				if ( col==8 ){
	          					ss = MySub.centerStr(ss, 16);
	          				}
	          				if ( col==9 ){
	          					ss = MySub.centerStr(ss, 16);
	          				}
	          				if ( col==10 ){
	          					ss = MySub.centerStr(ss, 13);
	          				}
	          				printLib.drawVCharacter(col + cls - 1, createSjisBytes(ss), 0);
				}
			}
	    }
	 }

}

/**
 * Fills page 3 (format "070809") with cid in field 501, two tables, ConfOption.varLabel[13] in
 * field 500, and sogos text, for which sogos needs at least 10 entries.
 */
private void editPage03( String cid ){

	String[][] arys;
	printLib.clearData();

    /*** ﾌｫｰﾑ選択 ***/
	printLib.selectFormat("070809",0);

	printLib.drawVCharacter(501, createSjisBytes(cid), 0);

	arys = MyKigu.mkArys( cid ,"" );
	if( !arys[0][0].startsWith("データがありません") ){
		// Rows 0..9 with base 20r. Columns 8 and 13 are skipped and the shifts close the gaps:
		// 1..7 go to base+1..7, 9..12 to base+8..11 and 14..18 to base+12..16, so row 0 fills
		// 1..16. Each row needs 19 entries.
		for ( int r=0;r<arys.length;r=r+1 ){
			if ( r<=9 ){
				String[] aryhd = arys[r];
				int cls = 0+r*20;
				for (int col=1;col<=7;col=col+1){
					String ss = aryhd[col];
	          		if ( col==2 ){
	          			ss = MySub.adjustStr(ss, 16);
					}
	          		if ( col==3 ){
	          			ss = MySub.adjustStr(ss, 29);
					}
	          		printLib.drawVCharacter(col+cls, createSjisBytes(ss), 0);
				}
	            for (int col=9;col<=12;col=col+1){
	                printLib.drawVCharacter(col+cls-1, createSjisBytes(aryhd[col]), 0);
	            }
	            for (int col=14;col<=18;col=col+1){
	                printLib.drawVCharacter(col+cls-2, createSjisBytes(aryhd[col]), 0);
	            }
			}
	    }
	 }

	arys = MyKigu2.mkArys(cid,"");
	if( !arys[0][0].startsWith("データがありません") ){
	    // Rows 0..4; columns 1..8 start at 200 + 10r, so row 0 fills 200..207, and every column
	    // except 1 and 7 is centered.
	    for ( int r=0;r<arys.length;r=r+1 ){
			if ( r<=4 ){
				String[] aryk = arys[r];
		        int cls = 200+r*10;
		            for (int col=1;col<=8;col=col+1){
		                String ss = aryk[col];
		            			if ( col==2 ){
		            				ss = MySub.centerStr(ss, 20);
		            			}
		            			if ( col==3 ){
		            				ss = MySub.centerStr(ss, 17);
		            			}
		            			if ( col==4 ){
		            				ss = MySub.centerStr(ss, 17);
		            			}
		            			if ( col==5 ){
		            				ss = MySub.centerStr(ss, 19);
		            			}
		            			if ( col==6 ){
		            				ss = MySub.centerStr(ss, 16);
		            			}
		            			if ( col==8 ){
		            				ss = MySub.centerStr(ss, 16);
		            			}
		                printLib.drawVCharacter(col+cls-1, createSjisBytes(ss), 0);
		            }
			}
	    }
	 }

	String stitle = ConfOption.varLabel[13];

	printLib.drawVCharacter(500, createSjisBytes(stitle), 0);


	String[] sogos = MySogoHantei.confAry( cid ,"" );
	String t = MySub.adjustStr(sogos[4],172);
	printLib.drawVCharacter(300, createSjisBytes(t), 0);
	t = MySub.adjustStr(sogos[7],172);
	printLib.drawVCharacter(400, createSjisBytes(t), 0);
	// Fields 300 and 400 are always drawn, but 401 and 402 only when sogos[8] and sogos[9] are
	// non-empty.
	if ( sogos[8].length() > 0 ) {
		t = MySub.adjustStr(sogos[8],172);
		printLib.drawVCharacter(401, createSjisBytes(t), 0);
	}
	if ( sogos[9].length() > 0 ) {
	    t = MySub.adjustStr(sogos[9],172);
	    printLib.drawVCharacter(402, createSjisBytes(t), 0);
    }
}

}
