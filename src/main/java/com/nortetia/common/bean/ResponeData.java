/*
 * Response holder that mixes private fields behind getters and setters with public fields that
 * callers read and write directly. Only list and phone start non-null: list is a fresh empty
 * ArrayList and phone an empty string, while imei, the other lists and paytaocanBean start null.
 * The keyword, cloud, message and function lists are public and also have accessors, so both paths
 * reach the same reference.
 */
package com.nortetia.common.bean;

import java.util.ArrayList;

/**
 * 返回数据类
 */
public class ResponeData {


	/**
	 * 魔法数
	 */
	private long magic ;
	/**
	 * 当前服务器时间
	 */
	private long time ;
	/**
	 * 返回结果信息
	 */
	private String message ;
	/**
	 * 返回的状态码
	 */
	private int status ;

    public ArrayList<KeywordsDataBean> keywordsList ;
    public ArrayList<ShareCloudPanBean> cloudList ;
    public ArrayList<MsgDataBean> msgList ;
    public ArrayList<AppFunctionControlBean> appFunctionList ;
    /**
     * payYear and the fields below it have no accessors and are reached only as public fields.
     */
    public int payYear ;
    public PaytaocanBean paytaocanBean ;
    public ArrayList<MenuBean> menuBeans ;
    /**
     * Starts as an empty list, so callers can add to it without a null check; each instance gets
     * its own list.
     */
    public ArrayList<String> list = new ArrayList<String>();
    /**
     * Only phone gets the empty-string initializer; imei starts null.
     */
    public String imei, phone = "";
    public ArrayList<UserDataBean> users ;
    public ArrayList<SQBean> sqBeans ;
	/**
	 * 到期时间
	 */
	private long expiredTime ;
	private long authorizeTime ;


	private String invitation ;

	private int amount ;

	/**
	 * The constructor sets nothing, so every field keeps its declared or default value.
	 */
	public ResponeData() {
	}


    public ArrayList<MsgDataBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(ArrayList<MsgDataBean> msgList) {
        this.msgList = msgList;
    }

    public ArrayList<AppFunctionControlBean> getAppFunctionList() {
        return appFunctionList;
    }

    public void setAppFunctionList(ArrayList<AppFunctionControlBean> appFunctionList) {
        this.appFunctionList = appFunctionList;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ArrayList<ShareCloudPanBean> getCloudList() {
        return cloudList;
    }

    public void setCloudList(ArrayList<ShareCloudPanBean> cloudList) {
        this.cloudList = cloudList;
    }

    public ArrayList<KeywordsDataBean> getKeywordsList() {
        return keywordsList;
    }

    public void setKeywordsList(ArrayList<KeywordsDataBean> keywordsList) {
        this.keywordsList = keywordsList;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getMagic() {
		return magic;
	}
	public void setMagic(long magic) {
		this.magic = magic;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public long getAuthorizeTime() {
		return authorizeTime;
	}
	public void setAuthorizeTime(long authorizeTime) {
		this.authorizeTime = authorizeTime;
	}


}
