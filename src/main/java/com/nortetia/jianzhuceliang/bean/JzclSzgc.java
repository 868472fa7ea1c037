/*
 * Holds one levelling record: readings, height difference, the known and unknown elevations,
 * station, time and id. It implements Serializable so it can go through Java serialization. All
 * values except id are kept as Strings, so nothing here checks that they are numeric. Each getter
 * and setter reads or writes its field unchanged.
 */
package com.nortetia.jianzhuceliang.bean;

import java.io.Serializable;

public class JzclSzgc implements Serializable {
    public String qianShi;// 前视
    public String gaoCha;// 高差，正负号表示高低
    public String wzGaoCheng;// 未知点高程
    public String yzGaoCheng;// 已知点高程
    public String houShi;
    public String ceZhan;
    public String Time;
    /**
     * id is the only numeric field and stays 0 until setId is called.
     */
    public int id;
    public JzclSzgc() {
    }
    public String getQianShi() {
        return qianShi;
    }
    public void setQianShi(String qianShi) {
        this.qianShi = qianShi;
    }
    public String getGaoCha() {
        return gaoCha;
    }
    public void setGaoCha(String gaoCha) {
        this.gaoCha = gaoCha;
    }
    public String getWzGaoCheng() {
        return wzGaoCheng;
    }

    public void setWzGaoCheng(String wzGaoCheng) {
        this.wzGaoCheng = wzGaoCheng;
    }

    public String getYzGaoCheng() {
        return yzGaoCheng;
    }

    public void setYzGaoCheng(String yzGaoCheng) {
        this.yzGaoCheng = yzGaoCheng;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHouShi() {
        return houShi;
    }

    public void setHouShi(String houShi) {
        this.houShi = houShi;
    }

    public String getCeZhan() {
        return ceZhan;
    }

    public void setCeZhan(String ceZhan) {
        this.ceZhan = ceZhan;
    }

    public String getTime() {
        return Time;
    }

    /**
     * The property named time is stored in the capitalised field Time.
     */
    public void setTime(String time) {
        Time = time;
    }

}
