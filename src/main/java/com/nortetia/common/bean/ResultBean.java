/*
 * Holds a status, an AuthorizeList and a UserInfo, each created when the object is built, and
 * renders them as labeled text lines.
 */
package com.nortetia.common.bean;

import com.nortetia.java.util.TimeUtils;

public class ResultBean {

	public String Status ="";
	public AuthorizeList authorizeList = new AuthorizeList();
	public UserInfo user = new UserInfo();

	@Override
	public String toString() {
		// The app line maps appId 52, 54, 56, 51 and 46 to fixed labels and prints the raw number
		// for any other id; the three times go through TimeUtils.getStringDate.
		return  "账号信息时间：" + TimeUtils.getStringDate(user.getRegisterTime()) + "\n"
	+"账号id：" + user.getId() + "\n"
	+"邮箱：" + user.getEmail() + "\n"
	+"手机号："+user.getCellPhone()+"\n"
	+"应用："+(authorizeList.getAppId()==52?"建筑测量pro":authorizeList.getAppId()==54?"道路测量pro":authorizeList.getAppId()==56?"测量三合一":authorizeList.getAppId()==51?"水准测量pro":authorizeList.getAppId()==46?"测量坐标":authorizeList.getAppId())+"\n" +
	"绑定设备："+authorizeList.getUserImei()+"\n" +
	"购买时间："+TimeUtils.getStringDate(authorizeList.getAuthorizeTime())+"\n" +
	"到期时间："+ TimeUtils.getStringDate(authorizeList.getExpiredTime())+"\n";
	}
}
