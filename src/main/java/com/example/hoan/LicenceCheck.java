package com.example.hoan;

/**
 * ライセンス確認
 * 0FromTo/key4hoan.bin を MySub.decFile8() で復号し、この端末の ID (シリアル または IMEI) と一致すれば正式版。
 */
public class LicenceCheck {

	public static boolean Ok = false;

	public static void check() {
		String key = MySub.decFile8().trim();
		// An empty key is rejected first, so a blank file never matches a blank device ID.
		Ok = !key.equals("")
				&& (key.equals(HoanMainActivity.dvcID) || key.equals(HoanMainActivity.imeiID));
	}
}
