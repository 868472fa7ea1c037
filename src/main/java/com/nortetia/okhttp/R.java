package com.nortetia.okhttp;

public final class R {
	private R() {

	}

	public static final class drawable {
		public static final int dialog_alert = 0x7f07007d;
		public static final int ic_launcher = 0x7f0700ab;
		public static final int selector_btn_dialog = 0x7f070103;
		public static final int selector_btn_shape_write = 0x7f070111;
		public static final int selector_btn_shape_hui = 0x7f07010d;
		public static final int selector_btn_shape_tm = 0x7f070110;
		public static final int selector_background_shape = 0x7f0700f7;
		public static final int selector_btn_quxiao = 0x7f070108;

		private drawable() {

		}
	}
}
