/*
 * Screen that exchanges files with an office PC over a TCP socket. The address and port are saved
 * to the Hoan preferences on every Send or Receive press and shown again on the next open. Sending
 * writes tabletData.sql as one encoded line, half-closes the socket and waits for one reply line.
 * Receiving sends GET and saves each returned line as a file under 0FromTo/ until the PC closes
 * the stream. The network work runs on a new thread, and its outcome passes through resultMsg to a
 * Runnable posted on handler, which closes the progress dialog and shows the message on the UI
 * thread.
 */
package com.example.hoan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 事務所の PC と LAN でファイルをやり取りする
 * 1ファイルは ProtocolEncoder の 1行 (ファイル名?Base64)。
 * 送信 : tabletData.sql の行を送る。受信 : "GET" の行を送り、PC から届いた行を 0FromTo/ に書く。
 */
public class SocketLAN extends Activity implements View.OnClickListener {

	final Context self = this;
	/**
	 * Created in a field initializer while the activity is constructed on the UI thread, so
	 * Runnables posted from the worker run there.
	 */
	Handler handler = new Handler();

	private Button btnCls, btnSend, btnRecv;
	private EditText editAddr, editPort;

	/**
	 * Written by the worker thread and read by the posted Runnable.
	 */
	static String resultMsg = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Buttons use a text size two steps larger than the body text.
		float fsize = HoanMainActivity.ksize + 2;	// button
		float ksize = HoanMainActivity.ksize;		// body text
		int BW = HoanMainActivity.wWidth;

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout sl = new LinearLayout(this);
		sl.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(this);
		sv.addView(sl);
		btnCls = new Button(this);
		ll.addView(btnCls);
		ll.addView(sv);
		setContentView(ll);

		SharedPreferences settings = getSharedPreferences("Hoan", Context.MODE_PRIVATE);
		TextView tvAddr = new TextView(this);
		TextView tvPort = new TextView(this);
		editAddr = new EditText(this);
		editPort = new EditText(this);
		btnSend = new Button(this);
		btnRecv = new Button(this);

		btnCls.setText("閉じる");
		tvAddr.setText("PC のアドレス");
		tvPort.setText("ポート");
		editAddr.setText(settings.getString("lanAddr", ""));
		editPort.setText(settings.getString("lanPort", ""));
		editAddr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		editPort.setInputType(InputType.TYPE_CLASS_NUMBER);
		btnSend.setText("転送データを PC へ送信");
		btnRecv.setText("PC からデータを受信");

		btnCls.setTextSize(ksize);
		tvAddr.setTextSize(ksize);
		tvPort.setTextSize(ksize);
		editAddr.setTextSize(ksize);
		editPort.setTextSize(ksize);
		btnSend.setTextSize(fsize);
		btnRecv.setTextSize(fsize);
		btnCls.setWidth(BW);
		btnSend.setWidth(BW);
		btnRecv.setWidth(BW);

		sl.addView(tvAddr);
		sl.addView(editAddr);
		sl.addView(tvPort);
		sl.addView(editPort);
		sl.addView(btnSend);
		sl.addView(btnRecv);

		btnCls.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnRecv.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == btnCls) {
			finish();
			return;
		}
		final String addr = editAddr.getText().toString().trim();
		final String port = editPort.getText().toString().trim();
		SharedPreferences.Editor editor = getSharedPreferences("Hoan", Context.MODE_PRIVATE).edit();
		editor.putString("lanAddr", addr);
		editor.putString("lanPort", port);
		// Saved before connecting, so a failed attempt still keeps the entered address and port
		// for the next time the screen opens.
		editor.commit();

		final boolean send = (v == btnSend);
		final String dataFile = HoanMainActivity.sd + "0FromTo/tabletData.sql";
		// Only sending needs a local file; receiving goes ahead even when none exists.
		if (send && !new File(dataFile).exists()) {
			HoanMainActivity.showDialog(this, "\n送信するファイルがありません\n(PCへの転送データを作成してください)\n");
			return;
		}

		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(send ? "送信中..." : "受信中...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("\nしばらくお待ちください\n");
		dialog.setCancelable(true);
		dialog.show();
		new Thread(new Runnable() { // もう一つのスレッドを作る
			public void run() {
				try {
					Socket socket = new Socket();
					// Connecting gives up after 10 seconds, and each later read waits at most 30
					// seconds. An empty or non-numeric port throws NumberFormatException here, and
					// the catch below reports it like a connection failure.
					socket.connect(new InetSocketAddress(addr, Integer.parseInt(port)), 10000);
					socket.setSoTimeout(30000);
					Writer w = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
					BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					if (send) {
						w.write(ProtocolEncoder.ToBase64EncodedData(dataFile, MyFileIO.ReadFile(dataFile)) + "\n");
						w.flush();
						// Half-closing ends the request on the PC's side while the input stays
						// open for its one-line acknowledgement.
						socket.shutdownOutput();
						br.readLine(); // PC の受信完了
						resultMsg = "\n送信しました\n";
					} else {
						w.write("GET\n");
						w.flush();
						int n = 0;
						String line;
						// readLine returns null once the PC closes its side, which ends the loop;
						// n counts the files written.
						while ((line = br.readLine()) != null) {
							// Only the last path element of the sent name is kept, so every file
							// lands directly in 0FromTo/. For example, "a/b/tabletData.sql" is
							// written as 0FromTo/tabletData.sql.
							String name = new File(ProtocolEncoder.GetFileNameFromStreamText(line)).getName();
							MyFileIO.WriteFile(HoanMainActivity.sd + "0FromTo/" + name,
									ProtocolEncoder.GetDataFromStreamText(line));
							n++;
						}
						resultMsg = n == 0 ? "\nPC に送るファイルがありませんでした\n"
								: "\n" + n + " ファイルを受信しました\nデータ取込で取り込んでください\n";
					}
					socket.close();
				} catch (Exception e) {
					// Every failure ends up here: an unreachable host, a timeout, a bad port or a
					// file error, with the exception message appended.
					resultMsg = "\nPC に接続できませんでした\n" + e.getMessage() + "\n";
				}
				// The dialog must be dismissed and the result shown on the UI thread, so both
				// happen in a posted Runnable.
				handler.post(new Runnable() { // スレッドをポストする
					public void run() {
						dialog.dismiss();
						HoanMainActivity.showDialog(self, resultMsg);
					}
				});
			}
		}).start(); // スレッドを走らせる
	}
}
