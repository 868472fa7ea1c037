/*
 * Static geometry helpers working in degrees: number parsing with a 0 fallback, distance and
 * direction between points, conversions between decimal degrees and degree-minute-second parts,
 * and arc lengths from chords. Angle builds its parts with angle1to3 and angle3to1, and
 * distBearing returns its distance and direction packed into a Point.
 */
package com.nortetia.java.util;

import com.nortetia.java.bean.Angle;
import com.nortetia.java.bean.Point;
import com.zalvevik.util.DoubleUtil;

public class FaiMath {
    /**
     * Writes the sign, the name, the thousands, "+" or "-", and then the remainder padded to three
     * integer digits: -1050.5 with name "K" gives "-K1-0" followed by 50.5 rounded to 4 places and
     * passed through killling.
     */
    public static String getZH(String zhName, double zh) {
        zhName = (zh >= 0 ? "" : "-") + zhName;
        String zhString = "";
        zhString = zh >= 0 ? "+" : "-";
        zh = zh >= 0 ? zh : -zh;
        zhName += (int) zh / 1000;
        zhName += zhString;
        zhName += zh % 1000 < 100 ? "0" : "";
        zhName += zh % 1000 < 10 ? "0" : "";
        zhName += DoubleUtil.killling(DoubleUtil.round(zh % 1000, 4, 4));
        return zhName;
    }

    /**
     * 判断是否为数字，非数字true，数字false
     */
    public static Boolean getNoNumber(String str) {
        // A null string also counts as non-numeric, since the parse exception is caught.
        Boolean flag;
        try {
            Double.parseDouble(str);
            flag = false;
        } catch (Exception e) {
            flag = true;
        }
        return flag;
    }

    public static double getDouble(String str) {
        // Any failure, null included, yields 0, so callers cannot tell "0" from bad text.
        double dou = 0;
        try {
            dou = Double.parseDouble(str);
        } catch (Exception e) {
        }

        return dou;
    }

    public static Point distBearing(Point start, Point end) {
        return distBearing(start.x, start.y, end.x, end.y);
    }

    public static Point distBearing(double start_x, double start_y,
                                    double end_x, double end_y) {
        // The returned Point is not a location: x holds the distance and r the direction from
        // getAngle.
        Point vecl = new Point();
        vecl.x = dist(start_x, start_y, end_x, end_y);
        vecl.r = getAngle(start_x, start_y, end_x, end_y);
        return vecl;
    }

    public static double dist(Point start, Point end) {
        return dist(start.x, start.y, end.x, end.y);
    }

    /**
     * 计算距离
     */
    public static double dist(double start_x, double start_y, double end_x,
                              double end_y) {
        // NaN in any coordinate returns the sentinel -111111111 instead of NaN.
        if (Double.isNaN(start_x) || Double.isNaN(start_y)
                || Double.isNaN(end_x) || Double.isNaN(end_y)) {
            return -111111111;
        }
        try {
            return Math.sqrt(Math.pow((end_x - start_x), 2)
                    + Math.pow((end_y - start_y), 2));
        } catch (Exception e) {
            return DoubleUtil.round(
                    Math.sqrt(Math.pow((end_x - start_x), 2)
                            + Math.pow((end_y - start_y), 2)), 10, 4);
        }

    }

    public static double getAngle(Point start, Point end) {
        return getAngle(start.x, start.y, end.x, end.y);
    }

    /**
     * 计算角度
     */
    public static double getAngle(double start_x, double start_y, double end_x,
                                  double end_y) {
        System.out.println("ssssx" + start_x + "y" + start_y + "x" + end_x
                + "y" + end_y);
        // Gives the direction in degrees, counterclockwise from the positive x axis, in [0, 360);
        // offsets that round to 0 at 5 places count as zero, and equal points give 0.
        double temp = 0.0;
        double xb = end_x - start_x;
        double yb = end_y - start_y;
        if (DoubleUtil.round(xb, 5, 4) == 0
                && DoubleUtil.round(yb, 5, 4) == 0) {// 判定特殊情况
            return 0;
        }
        if (DoubleUtil.round(xb, 5, 4) == 0) {
            if (DoubleUtil.round(yb, 5, 4) > 0) {
                return 90;
            } else {
                return 270;
            }
        }
        if (DoubleUtil.round(yb, 5, 4) == 0) {
            if (DoubleUtil.round(xb, 5, 4) > 0) {

            } else {
                temp += 180;
            }
            System.out.println("ssss" + temp);
            return temp;
        }
        System.out.println("ssss" + xb + "yb" + yb);
        temp = Math.toDegrees(Math.atan(yb / xb));

        // atan only covers -90° to 90°, so the quadrant is fixed here: (0,0) to (-1,1) gives
        // atan(-1) = -45, and x < 0 with y > 0 adds 180, giving 135.
        if (temp > 0) {
            if (DoubleUtil.round(xb, 5, 4) < 0
                    && DoubleUtil.round(yb, 5, 4) < 0) {
                temp += 180;
            }
        } else {
            if (DoubleUtil.round(xb, 5, 4) < 0
                    && DoubleUtil.round(yb, 5, 4) > 0) {
                temp += 180;
            } else if (DoubleUtil.round(xb, 5, 4) > 0
                    && DoubleUtil.round(yb, 5, 4) < 0) {
                temp += 360;
            }
        }
        return temp;
    }

    public static double angle3to1(double du, double fen, double miao) {
        System.out.println(du + "度" + fen + "分" + miao + "秒");
        double temp = 0;
        // If every part is non-negative they are added; otherwise the magnitudes of minutes and
        // seconds are subtracted from du, so (-30, 30, 0) gives -30.5.
        if (du >= 0 && fen >= 0 && miao >= 0) {
            temp = du + Math.abs(fen) / 60 + Math.abs(miao) / 3600;
        } else {
            temp = du - Math.abs(fen) / 60 - Math.abs(miao) / 3600;
        }
        return temp;
    }

    public static double angle3to1(String dfm_du, String dfm_fen,
                                   String dfm_miao) {
        System.out.println(dfm_du + "度" + dfm_fen + "分" + dfm_miao + "秒");
        double db_dfm = 0;
        try {
            // The sign is read from the text because "-0" parses to -0.0, which passes a >= 0
            // test; "-0", "30", "0" therefore gives -0.5. Any exception, such as from a null part,
            // gives 0.
            if (dfm_du.indexOf("-") == -1 && dfm_fen.indexOf("-") == -1
                    && dfm_miao.indexOf("-") == -1) {
                db_dfm = angle3to1(FaiMath.getDouble(dfm_du),
                        FaiMath.getDouble(dfm_fen),
                        FaiMath.getDouble(dfm_miao));
            } else {
                db_dfm = angle3to1(-Math.abs(FaiMath.getDouble(dfm_du)),
                        -Math.abs(FaiMath.getDouble(dfm_fen)),
                        -Math.abs(FaiMath.getDouble(dfm_miao)));
            }
        } catch (Exception e) {
            db_dfm = 0.0;
            System.out.println("angle3to1度分秒错误");
        }
        return db_dfm;
    }

    public static Angle angle1to3(double db_dfm) {
        int dfm_du = 0;
        double dfm_fen = 0;
        double dfm_miao = 0;

        // Casting truncates toward zero, so all parts share the input's sign.
        dfm_du = (int) (db_dfm);
        dfm_fen = (int) ((db_dfm - dfm_du) * 60);
        dfm_miao = (db_dfm - dfm_du - dfm_fen / 60) * 3600;

        // Seconds that round to ±60 carry into the minutes, and ±60 minutes then carry into the
        // degrees, so 59′ with seconds rounding to 60 at 29° becomes 30° 0′ 0″.
        if (Math.abs(DoubleUtil.round(dfm_miao, 5, 4)) == 60) {// 如果是60则强制变为0,分加1
            dfm_miao = 0;
            dfm_fen += db_dfm > 0 ? 1 : -1;
        }
        if (Math.abs((int) dfm_fen) == 60) {// 如果是60则强制变为0,度加1
            dfm_du += db_dfm > 0 ? 1 : -1;
            dfm_fen = 0;
        }

        Angle angle3 = new Angle();
        angle3.angle = db_dfm;
        angle3.d = dfm_du;
        angle3.f = dfm_fen;
        angle3.m = dfm_miao;
        return angle3;
    }

    // 求beta
    public static double beta(double pinzhl, double half_vcurve_r) {
        // The second test also catches radii whose square underflows to 0, such as 1e-200.
        if (half_vcurve_r == 0 || 2 * Math.pow(half_vcurve_r, 2) == 0) {
            return 0;
        }

        return Math.pow(pinzhl, 2) / (2 * Math.pow(half_vcurve_r, 2));
    }

    // 求beta
    public static double betaPowDividedNum(double pinzhl, double pow_m,
                                            double pow_n, double divided_num) {
        if (divided_num == 0) {
            return 0;
        }

        // Raises pinzhl to the power pow_m / pow_n before dividing; a zero divisor returns 0.
        return Math.pow(pinzhl, pow_m / pow_n) / divided_num;
    }

    // 求beta并将数值转为度
    public static double betaToDeg(double pinzhl, double half_vcurve_r) {

        // Same ratio as beta, then converted from radians: pinzhl 10 and half_vcurve_r 10 give
        // 0.5, about 28.65°.
        return Math.pow(pinzhl, 2)
                / (2 * Math.pow(half_vcurve_r, 2)) * 180 / Math.PI;
    }

    public static double XianChangL(int type, Point start, Point end,
                                    double R) {
        double L = 0;
        L = XianChangL(type, dist(start, end), R);
        return L;
    }

    public static double XianChangL(int type, double start_end, double R) {
        double L = 0;
        double rad = 0;
        if (R == 0) {
            return 0;
        }
        // Type 0 takes the short arc angle 2·asin(c/2R), type 1 takes π + 2·acos(c/2R), which
        // equals 2π minus the short angle. A chord of 2R gives πR for both; other types give 0,
        // and a chord over 2R gives NaN.
        if (type == 0) {
            rad = Math.asin(start_end / 2 / (R)) * 2;
        } else if (type == 1) {
            rad = Math.PI + Math.acos(start_end / 2 / (R)) * 2;
        }
        L = rad * (R);

        return L;
    }


    public static Point fushuDivTh(Point p, double th) {
        Point temp = new Point();
        // Rotates p by -th degrees, the same as dividing x + iy by cos th + i·sin th; (0, 1) with
        // th 90 gives (1, 0).
        temp.x = p.x * FaiMath.cos(th) + p.y * FaiMath.sin(th);
        temp.y = -p.x * FaiMath.sin(th) + p.y * FaiMath.cos(th);
        return temp;
    }

    /**
     * These trigonometric wrappers take degrees, and atan and asin return degrees.
     */
    public static double tan(double value) {
        return Math.tan(Math.toRadians(value));
    }

    public static double atan(double value) {
        return Math.atan(value) * 180 / Math.PI;
    }

    public static double sin(double value) {
        return Math.sin(Math.toRadians(value));
    }

    public static double cos(double value) {
        return Math.cos(Math.toRadians(value));
    }

    public static double asin(double value) {
        return Math.asin(value) * 180 / Math.PI;
    }

    // 将角度转换到0-360范围
    public static double angle360(double angle_dms) {
        // Shifts at most once in each direction, so only inputs from -360 up to but not including
        // 720 land in [0, 360); -30 gives 330 and 725 gives 365.
        double temp = angle_dms;
        if (angle_dms < 0) {
            temp = angle_dms + 360;
        }
        return temp >= 360 ? temp - 360 : temp;
    }
}
