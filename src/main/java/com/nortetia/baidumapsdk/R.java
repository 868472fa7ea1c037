package com.nortetia.baidumapsdk;

public final class R
{
	private R()
	{
	}
	
	public static final class drawable
	{
		private drawable()
		{
		}
		
		public static final int baidu_selector_btn_tm = 2131165270;
		public static final int baidu_selector_btn_tm_normal = 2131165271;
		public static final int baidu_selector_btn_tm_press = 2131165272;
		public static final int baidu_selector_btn_zoommax = 2131165273;
		public static final int baidu_selector_btn_zoommax_disable = 2131165274;
		public static final int baidu_selector_btn_zoommax_normal = 2131165275;
		public static final int baidu_selector_btn_zoommax_press = 2131165276;
		public static final int baidu_selector_btn_zoommin = 2131165277;
		public static final int baidu_selector_btn_zoommin_disable = 2131165278;
		public static final int baidu_selector_btn_zoommin_normal = 2131165279;
		public static final int baidu_selector_btn_zoommin_press = 2131165280;
		public static final int ic_launcher = 2131165355;
	}
	
	public static final class id
	{
		private id()
		{
		}
		
		public static final int btn_zoom_in = 2131230845;
		public static final int btn_zoom_out = 2131230846;
	}
	
	public static final class layout
	{
		private layout()
		{
		}
		
		public static final int baidu_zoom = 2131361822;
	}
	
	public static final class string
	{
		private string()
		{
		}
		
		public static final int baidumapKey = 2131623991;
	}
}
