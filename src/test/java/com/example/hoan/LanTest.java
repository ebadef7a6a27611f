package com.example.hoan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import lanpc.LanPcServer;

/** LAN接続 against the PC-side stand-in on this machine. */
public class LanTest extends HoanTestBase {

	ServerSocket server;
	File received, outgoing;
	SocketLAN lan;

	@Before
	public void startPc() throws Exception {
		// Port 0 lets the system choose a free port, which getLocalPort reads back; the backlog is
		// 5 and only the loopback address is bound.
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		received = Files.createTempDirectory("pc-received").toFile();
		outgoing = Files.createTempDirectory("pc-outgoing").toFile();
		new Thread(new Runnable() {
			public void run() {
				try {
					LanPcServer.serve(server, received, outgoing);
				} catch (Exception e) {
				}
			}
		}).start();
	}

	@After
	public void stopPc() throws Exception {
		// Closing the server socket makes a blocked accept on it throw, which ends the server
		// thread, and frees the port.
		server.close();
	}

	void openLan() {
		start();
		WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched off first, so the assertion below shows that tapping LAN接続 turned it
		// on.
		wifi.setWifiEnabled(false);
		click(main, "LAN接続");
		assertTrue(wifi.isWifiEnabled());
		lan = opened(main, SocketLAN.class);
		views(lan, EditText.class).get(0).setText("127.0.0.1");
		views(lan, EditText.class).get(1).setText(String.valueOf(server.getLocalPort()));
	}

	@Test
	public void sendsTheTransferFile() throws Exception {
		openLan();
		click(lan, "転送データを PC へ送信");
		// There is no tabletData.sql yet, so the screen refuses before trying to connect.
		assertTrue(message().contains("送信するファイルがありません"));

		write("tabletData.sql", "delete from kihon where cstmid=1030\n");
		click(lan, "転送データを PC へ送信");
		waitMessage("送信しました");
		// The PC's copy must match the tablet's file byte for byte.
		assertArrayEquals(Files.readAllBytes(file("tabletData.sql").toPath()),
				Files.readAllBytes(new File(received, "tabletData.sql").toPath()));
		// The port typed in must have been saved to the Hoan preferences.
		assertEquals(String.valueOf(server.getLocalPort()),
				lan.getSharedPreferences("Hoan", Context.MODE_PRIVATE).getString("lanPort", ""));
	}

	@Test
	public void receivedFilesAreImported() throws Exception {
		Files.write(new File(outgoing, "tabletData.sql").toPath(),
				(MainScreenTest.kihon(3001, "ＰＣの顧客") + "\n").getBytes("UTF-8"));
		Files.write(new File(outgoing, "tabletCode.sql").toPath(),
				"insert into mcodetbl values(9998,'PCのコード');\n".getBytes("UTF-8"));
		openLan();
		click(lan, "PC からデータを受信");
		// Both files in outgoing arrive, so the count is 2.
		waitMessage("2 ファイルを受信しました");
		click(lan, "閉じる");

		click(main, "データ取込");
		answer(AlertDialog.BUTTON_POSITIVE);
		waitMessage("取り込みました");
		// After the import, the new customer comes at index 2, after the placeholder and the
		// sample.
		assertEquals("3001:ＰＣの顧客", views(main, Spinner.class).get(0).getItemAtPosition(2));
	}

	@Test
	public void stoppedPcGivesAConnectionError() throws Exception {
		openLan();
		// The server closes before the tap, so the connection attempt fails and the screen reports
		// it.
		server.close();
		click(lan, "PC からデータを受信");
		waitMessage("PC に接続できませんでした");
	}
}
