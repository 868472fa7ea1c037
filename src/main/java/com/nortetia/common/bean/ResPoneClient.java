/*
 * Response holder whose magic value is fixed at construction and can later be replaced through
 * setMagic, with the other fields filled by setters. The list setters store the given ArrayList
 * reference itself, so changes a caller makes to that list after setting it show through the
 * getter. Numbers and times start at zero, and lists and strings start null until set.
 */
package com.nortetia.common.bean;

import com.nortetia.common.gcgf.service.BlacklistBean;

import java.util.ArrayList;

/**
 * 返回数据类
 */
public class ResPoneClient {

    /**
     * 魔法数
     */
    private long magic;
    /**
     * 当前服务器时间
     */
    private long time;
    /**
     * score and monthScore are separate counters; setting one never touches the other.
     */
    private int score;
    private int monthScore;
    /**
     * 返回结果信息
     */
    private String message;
    /**
     * 用户手机
     */
    private String phone;
    /**
     * 返回的状态码
     */
    private int status;

    /**
     * 授权时间，当前服务器时间到期到期时间差
     */
    private long authorizeTime;
    /**
     * 到期时间
     */
    private long expiredTime;
    /**
     * 返回的黑名单列表
     */
    private ArrayList<BlacklistBean> blacklist;

    /**
     * invitation is a free string with no format check.
     */
    private String invitation;

    /**
     * amount is an int with no range check, so a negative value is kept as given.
     */
    private int amount;

    private ArrayList<MsgDataBean> msgList;
    private ArrayList<AppFunctionControlBean> appFunctionList;

    /**
     * The only constructor takes the magic value, so there is no no-argument way to build this
     * object; every other field keeps its default until a setter runs.
     */
    public ResPoneClient(long magic) {
        this.magic = magic;

    }

    /**
     * getScore has package access, unlike the other getters. Code outside com.nortetia.common.bean
     * cannot read score through it.
     */
    int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMonthScore() {
        return monthScore;
    }

    public void setMonthScore(int monthScore) {
        this.monthScore = monthScore;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getMagic() {
        return magic;
    }

    /**
     * Replaces the value passed to the constructor.
     */
    public void setMagic(long magic) {
        this.magic = magic;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAuthorizeTime() {
        return authorizeTime;
    }

    public void setAuthorizeTime(long authorizeTime) {
        this.authorizeTime = authorizeTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public ArrayList<BlacklistBean> getBlacklist() {
        return blacklist;
    }

    /**
     * Stores the reference itself; passing null clears the list and makes getBlacklist return
     * null.
     */
    public void setBlacklist(ArrayList<BlacklistBean> blacklist) {
        this.blacklist = blacklist;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
