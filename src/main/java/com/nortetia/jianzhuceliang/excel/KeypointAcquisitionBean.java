/*
 * Holds one record as seven plain String fields, each with a getter and setter that store and
 * return the value unchanged, so coordinates and other numbers stay in whatever text form the
 * caller set.
 */
package com.nortetia.jianzhuceliang.excel;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String, which is itself serializable.
 */
public class KeypointAcquisitionBean implements Serializable {
    // 编号  起点x  起点y 终点x  终点y  方位角  距离
    private String bh;

    private String qdx;

    private String qdy;

    private String zdx;

    private String zdy;

    private String fwj;

    private String jl;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getQdx() {
        return qdx;
    }

    public void setQdx(String qdx) {
        this.qdx = qdx;
    }

    public String getQdy() {
        return qdy;
    }

    public void setQdy(String qdy) {
        this.qdy = qdy;
    }

    public String getZdx() {
        return zdx;
    }

    public void setZdx(String zdx) {
        this.zdx = zdx;
    }

    public String getZdy() {
        return zdy;
    }

    public void setZdy(String zdy) {
        this.zdy = zdy;
    }

    public String getFwj() {
        return fwj;
    }

    public void setFwj(String fwj) {
        this.fwj = fwj;
    }

    public String getJl() {
        return jl;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }
}
