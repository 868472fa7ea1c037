/*
 * Keeps one angle as decimal degrees plus its degree, minute and second parts, both set methods
 * filling all four through FaiMath.angle1to3. Input may be decimal degrees, a packed DDD.MMSS
 * number or string, or text with degree marks. The string getters round the seconds and carry a
 * rounded 60 into the minute and degree strings so the three agree.
 */
package com.nortetia.java.bean;

import com.nortetia.java.util.FaiMath;
import com.nortetia.java.util.Validation;
import com.zalvevik.util.DoubleUtil;

public class Angle {
    public double angle;// 度数
    /**
     * d and f are whole numbers truncated toward zero with the angle's sign; for -0.5° d is 0, so
     * only angle holds the sign.
     */
    public double d;// 度
    public double f;// 分
    public double m;// 秒

    public Angle(String fdm) {
        this.set(fdm);
    }

    /**
     * "30.3015" is read as 30° 30′ 15″, about 30.5042°; unparseable text becomes 0 through
     * FaiMath.getDouble.
     */
    public void set(String fdm) {
        this.set(getdfmTodu(FaiMath.getDouble(fdm)));
    }

    public Angle(double angle_dms) {
        this.set(angle_dms);
    }

    public Angle() {
    }

    /**
     * The value is decimal degrees despite the parameter name: 30.5 gives d 30, f 30, m 0.
     */
    public void set(double angle_dms) {
        Angle angle1 = FaiMath.angle1to3(angle_dms);
        this.angle = angle1.angle;
        this.d = angle1.d;
        this.f = angle1.f;
        this.m = angle1.m;
    }

    /**
     * If the seconds, rounded to roundNumber[0] places, reach 60 and the minutes are 59, the
     * degrees go up by one, so d 29, f 59 with rounded seconds of 60 gives "30". The sign comes
     * from angle because d is 0 between -1° and 0°.
     */
    public String getdustring(int... roundNumber) {
        String duString = "";
        if (roundNumber.length > 0) {
            // 秒舍入后为60且分进位后为60时，度进位
            if (DoubleUtil.round(Math.abs(m), roundNumber[0], 4) == 60.0) {
                if (Math.abs(f) + 1 == 60.0) {
                    if (angle >= 0) {
                        duString = String.format("%.0f",
                                Math.abs(d) + 1);
                    } else {
                        duString = "-" + String.format("%.0f",
                                Math.abs(d) + 1);
                    }
                } else {
                    if (angle >= 0) {
                        duString = String.format("%.0f",
                                Math.abs(d));
                    } else {
                        duString = "-" + String.format("%.0f",
                                Math.abs(d));
                    }
                }

            } else {
                if (angle >= 0) {
                    duString = String.format("%.0f", Math.abs(d));
                } else {
                    duString = "-" + String.format("%.0f", Math.abs(d));
                }
            }
        } else {
            if (angle >= 0) {
                duString = String.format("%.0f", Math.abs(d));
            } else {
                duString = "-" + String.format("%.0f", Math.abs(d));
            }
        }

        return duString;
    }

    /**
     * Seconds that round to 60 add one minute, and 59 then wraps to "0"; no sign is ever written.
     */
    public String getfenstring(int... roundNumber) {
        String fenString = "";
        if (roundNumber.length > 0) {
            // 秒舍入后为60时，分进位
            if (DoubleUtil.round(Math.abs(m), roundNumber[0], 4) == 60.0) {
                if (Math.abs(f) + 1 == 60.0) {
                    fenString = "0";
                } else {
                    fenString = String.format("%.0f",
                            Math.abs(f) + 1);
                }
            } else {
                fenString = String.format("%.0f", Math.abs(f));
            }
        } else {
            fenString = String.format("%.0f", Math.abs(f));
        }

        return fenString;
    }

    /**
     * n always sets the decimal places; passing any roundNumber only turns a rounded 60 into "0".
     */
    public String getmiaostring(int n, int... roundNumber) {
        String miaoString = "";
        if (Double.isNaN(m)) {
            return "错误";
        }
        if (roundNumber.length > 0) {
            if (DoubleUtil.round(Math.abs(m), n, 4) == 60.0) {
                miaoString = "0";
            } else {
                miaoString = DoubleUtil.killling(DoubleUtil.round(
                        Math.abs(m), n,
                        4));
            }
        } else {
            miaoString = DoubleUtil
                    .killling(DoubleUtil.round(Math.abs(m), n, 4));
        }

        return miaoString;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (Double.isNaN(angle)) {
            return "错误";
        }
        // Decimal angle at 5 places, then the parts at 5 places in parentheses, ending in a
        // newline.
        stringBuilder.append(DoubleUtil.killling(DoubleUtil.round(angle, 5,
                4))
                + "("
                + getdustring(5)
                + "°"
                + " "
                + getfenstring(5)
                + "′"
                + " "
                + getmiaostring(5, 0)
                + "″" + ")\n");
        return stringBuilder.toString();
    }

    /**
     * Rebuilds packed DDD.MMSS text and parses it: d 30, f 5, m 7.5 with n 2 scale the seconds to
     * 750, padded to n + 2 digits as "0750", giving "30.050750".
     */
    public String todfm(int... roundNumber) {
        double miao = m;
        String tempString = "";
        if (roundNumber.length > 0) {
            for (int i = 0; i < roundNumber[0]; i++) {
                miao *= 10;
            }
            tempString = DoubleUtil.killling(FaiMath.getDouble(getdustring()
                    + "."
                    + String.format("%02.0f", Math.abs(f))
                    + String.format("%0" + (roundNumber[0] + 2) + ".0f",
                    Math.abs(miao))));
        } else {
            for (int i = 0; i < 2; i++) {
                miao *= 10;
            }
            tempString = DoubleUtil.killling(FaiMath.getDouble(getdustring()
                    + "."
                    + String.format("%02.0f", Math.abs(f))
                    + String.format("%04.0f", Math.abs(miao))));
        }
        return tempString;
    }

    /**
     * n comes in as text and defaults to 2; a non-numeric value throws NumberFormatException.
     */
    public String toStringdfm(String... roundNumber) {
        int n = 2;
        if (roundNumber.length > 0) {
            n = Integer.parseInt(roundNumber[0]);
        }


        String temp = getdustring(n)
                + "°"
                + getfenstring(n) + "′"
                + getmiaostring(n, 0) + "″";
        return "" + temp;
    }


    /**
     * For 30.3015 the fraction times 100 is 30.15, giving 30 minutes, and the leftover 0.15 times
     * 100 gives 15 seconds; a negative input gives negative parts.
     */
    public static double getdfmTodu(double dfm) {
        double du = 0.0;
        double fen = 0.0;
        double miao = 0.0;
        du = (int) dfm;
        fen = (int) (DoubleUtil.mul(DoubleUtil.sub(dfm, (int) dfm), 100));
        miao = DoubleUtil.mul(DoubleUtil.sub(DoubleUtil.mul(
                DoubleUtil.sub(dfm, (int) dfm), 100),
                (int) (DoubleUtil.mul(DoubleUtil.sub(dfm, (int) dfm),
                        100))), 100);
        return FaiMath.angle3to1(du, fen, miao);
    }

    /**
     * Spaces are dropped and quote variants become ′ and ″. Text accepted by Validation.checkDfm
     * is cut at each mark, with missing parts staying "0", so an accepted "114°16'" gives about
     * 114.2667°; other text is read as decimal degrees.
     */
    public static Angle getStringTodu(String dfm) {// 处理角度字符串
        // 处理分割符
        String strFDM = dfm.replaceAll(" ", "")
                .replaceAll("'", "′").replaceAll("’", "′").replaceAll("“", "″")
                .replaceAll("”", "″").replaceAll("\"", "″");
        if (Validation.checkDfm(strFDM)) {
            String duString = "0";
            String fenString = "0";
            String miaoString = "0";
            int temp2 = 0;
            int temp1 = strFDM.indexOf("°");
            if (temp1 != -1) {
                duString = strFDM.substring(0, temp1);
                temp2 = temp1 + 1;
            }

            temp1 = strFDM.indexOf("′");
            if (temp1 != -1) {
                fenString = strFDM.substring(temp2, temp1);
                temp2 = temp1 + 1;
            }

            temp1 = strFDM.indexOf("″");
            if (temp1 != -1) {
                miaoString = strFDM.substring(temp2, temp1);
            }
            return new Angle(FaiMath.angle3to1(duString, fenString, miaoString));
        } else {
            return new Angle(FaiMath.getDouble(strFDM));
        }
    }

    /**
     * Prints two arc lengths and one parsed angle.
     */
    public static void main(String[] args) {
        System.out.println("" + FaiMath.XianChangL(1, 49.57558, 25.14899));
        System.out.println("" + FaiMath.XianChangL(0, 50.7108, 44.6986));
        System.out.println("" + getStringTodu("114°16'").angle);

    }
}
