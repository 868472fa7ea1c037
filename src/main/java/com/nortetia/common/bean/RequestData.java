/*
 * Request data holder whose private fields go through plain getters and setters, while year,
 * month, day and biaoshi are public and set directly. No accessor checks or converts its value, so
 * strings start null, numbers start at zero, and the date is kept as a string rather than parsed.
 */
package com.nortetia.common.bean;

/**
 * 请求数据类
 */
public class RequestData {
		private String appName;
		// 用户密码
		private String password ;
		/**
		 * newPassword is stored beside password with no link between them; setting one leaves the
		 * other untouched.
		 */
		private String newPassword;
		/**
		 * 用户注册时间
		 */
		private String date;

		private String email;
		/**
		 * 魔法数
		 */
		private long magic;
		/**
		 * 查询指令
		 */
		private int queryCmd;
		/**
		 * 邀请码
		 */
		private String invitationCode ;
		/**
		 * cmd and queryCmd are separate ints, and setting one does not change the other.
		 */
		private int cmd ;
		
		private String phone ;
		
		private String identifying ;
		/**
		 * These public fields have no accessors, so callers assign them directly; they stay zero
		 * or null when unset.
		 */
		public int year, month,day ;
		public String biaoshi ;
		private int payYear ;
		
		public int getPayYear() {
			return payYear;
		}
		public void setPayYear(int payYear) {
			this.payYear = payYear;
		}

		
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getIdentifying() {
			return identifying;
		}
		public void setIdentifying(String identifying) {
			this.identifying = identifying;
		}
		public int getQueryCmd() {
			return queryCmd;
		}
		public void setQueryCmd(int queryCmd) {
			this.queryCmd = queryCmd;
		}
		public String getInvitationCode() {
			return invitationCode;
		}
		public void setInvitationCode(String invitationCode) {
			this.invitationCode = invitationCode;
		}
		public int getCmd() {
			return cmd;
		}
		public void setCmd(int cmd) {
			this.cmd = cmd;
		}
		public String getAppName() {
			return appName;
		}
		public void setAppName(String appName) {
			this.appName = appName;
		}
		public String getPassword() {
			return password;
		}
		public void setPassword(String password) {
			this.password = password;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}

		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public long getMagic() {
			return magic;
		}
		public void setMagic(long magic) {
			this.magic = magic;
		}
		public String getNewPassword() {
			return newPassword;
		}
		public void setNewPassword(String newPassword) {
			this.newPassword = newPassword;
		}
}
