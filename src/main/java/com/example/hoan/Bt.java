/*
 * Holds static Bluetooth connection state and the output stream that BP100Packet writes to.
 * createOutput opens that stream on demand. In test mode it opens a file stream. Otherwise it
 * checks that the adapter is enabled and an address is set, then opens an RFCOMM socket, connects,
 * and stores the socket's output stream. It returns true when output is ready; on failure it shows
 * a dialog, sets output to null and returns false.
 */
package com.example.hoan;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class Bt {

    public static String address="";
    /**
     * Shared stream for printer writes; null means it is not yet opened or the last open failed.
     */
    static OutputStream output;
    static BluetoothDevice device;
    static BluetoothSocket socket;
    
    //一時的に利用してみる
    static String pj663Aadr = "";
    static String pj663Badr = "";
    static String pj663Cadr = "";
    static String sp650Aadr = "";
    static String sp650Badr = "";
    static String sp650Cadr = "";
    static String sp650FAadr = "";
    static String sp650FBadr = "";
    static String sp650FCadr = "";
    static String mpuAadr = "";
    static String mpuBadr = "";
    static String mpuCadr = "";

    static boolean createOutput(Activity mainActivity) {

        //テスト時はファイルへ出力する
        if(HoanMainActivity.test){
            // In test mode an existing stream is reused and no Bluetooth checks run.
            if(output != null)
                return true;
            try{
                output = new FileOutputStream("/mnt/sdcard/zlpg/prntest");
                return true;
            }catch (FileNotFoundException e1) {
                output = null;
                return false;
            }
        }

        if (!HoanMainActivity.btAdapter.isEnabled()) {
            showDialog(mainActivity,"\n\n\nBluetooth が OFF です\n\n\n");
            output = null;
            return false;
        }

        if(address.equals("")){
            showDialog(mainActivity,"\n\n\n未登録のプリンタです\n\n\n\n");
            output = null;
            return false;
        }
        // An open stream is reused only after the adapter and address checks pass, and it stays in
        // use even if address has changed since it was opened.
        if (output != null)
            return true;

        device = HoanMainActivity.btAdapter.getRemoteDevice(address);
        // The standard Serial Port Profile UUID, for an RFCOMM serial link.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        try {
            socket = device.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e1) {
            showDialog(mainActivity,"e1"+e1);
            output = null;
            return false;
        }
        try {
            // connect() blocks until the link is made or fails.
            socket.connect();
        } catch (IOException e) {
            showDialog(mainActivity, "\n\n\nプリンタが見つかりません\nプリンタの電源は ON ですか\nプリンタの選択は正しいですか\n\n\n");
            output = null;
            return false;
        }

        try {
            output = socket.getOutputStream();

        } catch (IOException e2) {
            showDialog(mainActivity,"e3"+e2);
            output = null;
            return false;
        }

        return true;
    }

    /**
     * Shows a message with one OK button; pressing it sets the activity's result to RESULT_OK and
     * closes the dialog without finishing the activity.
     */
    static void showDialog(final Activity act, String msg){
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                act.setResult(Activity.RESULT_OK);
    			return;
            }
        });
        builder.create();
        builder.show();
    }
}
