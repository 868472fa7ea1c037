/*
 * Mutable holder for one row of values: a string, an int id and fourteen doubles, each with its
 * own getter and setter. There is no constructor or validation, so until a setter runs the string
 * is null, the id is 0 and every double is 0.0. Setters store the value as given, including NaN,
 * negatives and infinities.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan.bean;

//用于保存一排的数据
public class YHDateBean {
    /**
     * Stays null until setData is called, so callers that print or parse it must handle null.
     */
    private String data;
    private int id;
    private double roundX;
    private double roundY;
    private double H1X;
    private double H1Y;
    private double R1;
    private double R2;
    private double R3;
    private double ZP;
    private double HP;
    private double H1;
    private double H2;
    private double JJ;
    private double AX;
    private double AY;




    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getRoundX() {
        return roundX;
    }

    public void setRoundX(double roundX) {
        this.roundX = roundX;
    }

    public double getRoundY() {
        return roundY;
    }

    public void setRoundY(double roundY) {
        this.roundY = roundY;
    }

    public double getH1X() {
        return H1X;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment writes the field;
     * this. is not needed here.
     */
    public void setH1X(double h1X) {
        H1X = h1X;
    }

    public double getH1Y() {
        return H1Y;
    }

    public void setH1Y(double h1Y) {
        H1Y = h1Y;
    }

    public double getR1() {
        return R1;
    }

    public void setR1(double r1) {
        R1 = r1;
    }

    public double getR2() {
        return R2;
    }

    public void setR2(double r2) {
        R2 = r2;
    }

    public double getR3() {
        return R3;
    }

    public void setR3(double r3) {
        R3 = r3;
    }

    public double getZP() {
        return ZP;
    }

    /**
     * Here the parameter has the same name as the field and hides it, so this. is required or the
     * field would never change.
     */
    public void setZP(double ZP) {
        this.ZP = ZP;
    }

    public double getHP() {
        return HP;
    }

    public void setHP(double HP) {
        this.HP = HP;
    }

    public double getH1() {
        return H1;
    }

    public void setH1(double h1) {
        H1 = h1;
    }

    public double getH2() {
        return H2;
    }

    public void setH2(double h2) {
        H2 = h2;
    }

    public double getJJ() {
        return JJ;
    }

    public void setJJ(double JJ) {
        this.JJ = JJ;
    }

    public double getAX() {
        return AX;
    }

    public void setAX(double AX) {
        this.AX = AX;
    }

    public double getAY() {
        return AY;
    }

    public void setAY(double AY) {
        this.AY = AY;
    }
}
