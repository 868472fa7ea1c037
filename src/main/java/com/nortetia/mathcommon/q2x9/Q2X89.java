/*
 * Static helpers for one set of table calculations. sub2_9A returns an elevation at a station by
 * walking consecutive pairs of segment elements: it uses a straight slope on one band and solves a
 * quadratic for an angle on the other. sub2_9B and sub2_9C shift a value by summing signed
 * adjustments from a range list, walking forward and backward respectively. checkZhengFanSuan
 * checks the index numbers in two lists against the row counts of three Mat tables and returns the
 * error text it builds up. sub2_92 builds a Point from two series expansions of FaiMath.beta.
 */
package com.nortetia.mathcommon.q2x9;

import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

import java.util.ArrayList;
import java.util.List;

public class Q2X89 {

    /**
     *  卷末表一  附18 2－9 A
     */
    public static double sub2_9A(final ArrayList<L_element15_18> list,
                                 double z) {

        // An empty list returns 0, the same value as an out-of-range z, so a caller cannot tell
        // the two apart from a real zero elevation.
        if (list.size() == 0) {
            return 0;
        }
        // z must lie between the first element's Zyz and the last element's Zzy, both ends
        // included.
        if (z < list.get(0).Zyz || z > list.get(list.size() - 1).Zzy) {
            return 0;
        }

        int i = 0;

        // Each pass tests the pair (i, i+1) in two bands, [Zyz of i, Zzy of i+1] and then [Zzy of
        // i+1, Zyz of i+1]. The first band that matches returns, so a z on a shared boundary takes
        // the first band.
        while (i < list.size() - 1) {
            //对z进行边界判断
            if (z >= list.get(i).Zyz && z <= list.get(i + 1).Zzy) {
                //直线上的点
                double zh = z - list.get(i).Zyz;
                // Straight band: start from element i's Hyz and add the distance times tan(t). For
                // example, Hyz 10, zh 20 and tan(t) 0.02 give h = 10.4.
                double h = list.get(i).Hyz + zh * FaiMath.tan(list.get(i).t);
                return h;
            }
            //对z进行边界判断
            else if (z >= list.get(i + 1).Zzy && z <= list.get(i + 1).Zyz) {
                //曲线上的点

                double Zzy = list.get(i + 1).Zzy;//得到从起点到切线点的长度
                double zh = z - Zzy;//z 减去起点到切线点的长度
                double h;

                // Curve band: zh is measured from Zzy of element i+1, and R and the starting angle
                // come from the pair.
                double R = list.get(i + 1).R;

                //前后两点的角度，角度是弧度
                double t = list.get(i).t,
                        t2 = list.get(i + 1).t;

                double α = t;
                int pn = 1;//判断是不是负

                // pn is -1 when the angle rises from t to t2, otherwise 1. It flips the sign of
                // the 2R·sin term and of the angle subtracted in the final tangent. For example, t
                // 0.1 and t2 0.05 give pn = 1.
                if (t - t2 < 0) {
                    pn = -1;
                }

                //求θc
                //得到一个一元二次方程，利用求根公式得到结果
                //aθ2+bθ+c=0 一般表达式

                double SIN_θ0 = pn * 2 * R * FaiMath.sin(α) - zh;

                // Despite its name, this is the linear coefficient 2R·cos(t). The SIN_θ0 line
                // above is the squared-term coefficient pn·2R·sin(α) − zh.
                double θc = R * 2 * FaiMath.cos(t);

                // Discriminant b² − 4ac with c = −zh. A negative value makes the square root NaN,
                // and that NaN flows through to h.
                double 根号 = Math.sqrt(θc * θc - 4 * SIN_θ0 * -zh);

                // Both quadratic roots are tangents of candidate angles, and atan turns them into
                // angles below.
                double x1 = (根号 - θc) / 2 / SIN_θ0;
                double x2 = (-根号 - θc) / 2 / SIN_θ0;

                double θc1 = FaiMath.atan(x1);
                double θc2 = FaiMath.atan(x2);
                double θc0;

                //第二个根落在 (0, |t-t2|/2] 内时取它，否则取第一个根
                if (θc2 > 0 && θc2 <= Math.abs(t - t2) * 0.5) {
                    θc0 = θc2;
                } else {
                    θc0 = θc1;
                }
                //求θc代入公式得h
                h = list.get(i + 1).Hzy + zh * FaiMath.tan(t - pn * θc0);
                return h;
            }
            // Neither band held z for this pair, so the next pair is tried.
            i++;
        }
        // Reached when z falls in no band of any pair.
        return 0;
    }


    /**
     * 卷末表二 附19  2－9 B
     */
    public static double sub2_9B(final ArrayList<L_element_19> list, double value) {
        //Ea=x向增值，（正为增，负为减）

        double E5 = value;

        // Elements are checked in list order against the running E5. Each element whose ba is
        // below E5 subtracts its value, so earlier subtractions affect later tests. For example,
        // 100 with (ba 50, value 5) then (ba 96, value 3) gives 95, and then 95 > 96 fails, so the
        // result is 95.
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (E5 > list.get(i).ba) {
                E5 = E5 - list.get(i).value;
            }
        }
        return E5;
    }


    /**
     * Walks the list from the end and adds values back. For a positive value it adds when E5 is
     * past ba, or when E5 is inside [fr, ba] and b is false. For any other value it adds when E5 ≥
     * fr. For example, e2 100 with fr 90, ba 110, value 5 gives 100 when b is true and 105 when b
     * is false.
     */
    public static double sub2_9C(final ArrayList<L_element_19> list, double e2, boolean b) {
        double E5 = e2;
        int len = list.size();

        for (int i = len - 1; i >= 0; i--) {
            L_element_19 p = list.get(i);
            if (p.value > 0) {
                if (E5 >= p.fr && E5 <= p.ba) {
                    //E5在缓和曲线内
                    if (!b) {
                        E5 += p.value;
                    }
                } else {
                    if (E5 > p.ba) {//桩号e2在此缓和曲线点之后
                        E5 += p.value;
                    }
                }
            }
            //缓和曲线的变化值是负数
            else {
                if (E5 >= p.fr) {//若是桩号e2处于缓和曲线
                    E5 += p.value;
                }
            }
        }
        return E5;
    }

    /*
    返回：空字符串表示没有错误；否则返回值中说明错误信息
    */
    public static String checkZhengFanSuan(Mat mat_62, Mat mat_64, Mat mat_65, List<L_element23_24> _23WdList,
                                           List<L_element25_26> _25Wd) {
        // Message1 is set on both branches, and Message2 starts empty. An empty return therefore
        // means every check passed.
        String Message1, Message2 = "";
        // When there are entries but mat_62 has no rows, only the missing-data message is given
        // and the per-entry checks are skipped.
        if (_23WdList.size() > 0 && mat_62.row.size() <= 0) {
            Message1 = "有路基编号数据一定要有路基数据，请在主界面‘项目共享数据’中输入‘路基设计数据’\n";
        } else {
            Message1 = "";
            //检查路基正确
            for (int i_ = 0; i_ < _23WdList.size(); i_++) {
                L_element23_24 m = _23WdList.get(i_);
                //iT路基号范围检查
                if (m.List24_N <= 0 || m.List24_N > mat_62.row.size()) {//路基号不正确
                    // The header goes in only while Message1 lacks that word, so it appears once
                    // before the first bad entry.
                    if (Message1.indexOf("路基") == -1) {//新提示
                        Message1 = Message1 + "路基编号的路基号正确值1~" + mat_62.row.size() + "(路基数)\n请修改路基设计数据或以下路基号:\n";
                    }
                    Message1 = Message1 + "路基编号" + (i_ + 1) + " 的路基号为" + m.List24_N + "不正确\n";
                }
            }
        }

        // The per-entry slope checks run unless both mat_64 and mat_65 are empty.
        if (_25Wd.size() > 0 && mat_64.row.size() <= 0 && mat_65.row.size() <= 0) {
            Message2 = "有边坡编号数据一定要有边坡设计数据，请在主界面‘项目共享数据’中输入‘边坡设计数据’\n";
        } else {
        //检查边坡号正确
        for(int i_=0;i_<_25Wd.size();i_++){
            // x and y are checked separately. A positive number is bounded by the mat_64 rows and
            // a negative one by the mat_65 rows, so 0 is never reported.
            L_element25_26 m=_25Wd.get(i_);
            //左边坡号范围检查
            if ((m.List26_L_R.x>0&&Math.abs(m.List26_L_R.x) > mat_64.row.size())//填方
                   ||(m.List26_L_R.x<0&&Math.abs( m.List26_L_R.x)> mat_65.row.size())//挖方
                    ){//左边坡号不正确
                // The range header is added only on the first bad left value.
                if (Message2.indexOf("边坡号正确值") == -1) {//新提示
                    Message2 = Message2 + "\n边坡号正确值-" + mat_65.row.size()
                            + "(挖方边坡数)~" + mat_64.row.size() + "(填方边坡数)\n请修改边坡设计数据或以下边坡编号:\n";
                }
                Message2 = Message2 + "边坡编号" + (i_ + 1) + " 的左边坡号为" + m.List26_L_R.x + "不正确\n";
            }
            //右边坡号范围检查
            if ((m.List26_L_R.y>0&&Math.abs(m.List26_L_R.y) > mat_64.row.size())//填方
                    ||(m.List26_L_R.y<0&&Math.abs( m.List26_L_R.y)> mat_65.row.size())//挖方
                    ){//右边坡号不正确
                // The same one-time header guard, for a bad right value.
                if (Message2.indexOf("边坡号正确值") == -1) {//新提示
                    Message2 = Message2 + "\n边坡号正确值-" + mat_65.row.size()
                            + "(挖方边坡数)~" + mat_64.row.size() + "(填方边坡数)\n请修改边坡设计数据或以下边坡编号:\n";
                }
                Message2 = Message2 + "边坡编号" + (i_ + 1) + " 的右边坡号为" + m.List26_L_R.y + "不正确\n";
            }
        }
        }

        // Road-bed messages come first, followed by slope messages.
        String Message = Message1 + Message2;//各路基号是否正确；各边坡号是否正确；
        return Message;
    }
    /**
     * 螺旋线基本坐标
     */
    static Point sub2_92(double R, double L) {
        // x and y come from the series below. r is the FaiMath.beta value turned from radians to
        // degrees.
        Point p = new Point();
        p.x = spiralX(R, L);
        p.y = spiralY(R, L);
        p.r = FaiMath.beta(R, L) * 180 / Math.PI;//beta转角换算为度
        return p;
    }

    /**
     * An alternating sum of 15 betaPowDividedNum terms with first exponents 1, 5, 9 … 57, second
     * argument 2 and growing divisors. The sum is then scaled by √2·L.
     */
    private static double spiralX(double R, double L) {
        double a = FaiMath.beta(R, L);
        double x = FaiMath.betaPowDividedNum(a, 1, 2, 1)
                - FaiMath.betaPowDividedNum(a, 5, 2, 10)
                + FaiMath.betaPowDividedNum(a, 9, 2, 216)
                - FaiMath.betaPowDividedNum(a, 13, 2, 9360)
                + FaiMath.betaPowDividedNum(a, 17, 2, 685440)
                - FaiMath.betaPowDividedNum(a, 21, 2, 76204800)
                + FaiMath.betaPowDividedNum(a, 25, 2, Math.pow(10, 10) * 1.197504)
                - FaiMath.betaPowDividedNum(a, 29, 2, Math.pow(10, 12) * 2.5281704448)
                + FaiMath.betaPowDividedNum(a, 33, 2, Math.pow(10, 14) * 6.90452066304)
                - FaiMath.betaPowDividedNum(a, 37, 2, Math.pow(10, 17) * 2.36887827111936)
                + FaiMath.betaPowDividedNum(a, 41, 2, Math.pow(10, 19) * 9.97489823352422)
                - FaiMath.betaPowDividedNum(a, 45, 2, Math.pow(10, 22) * 5.05800327499925)
                + FaiMath.betaPowDividedNum(a, 49, 2, Math.pow(10, 25) * 3.04019716849287)
                - FaiMath.betaPowDividedNum(a, 53, 2, Math.pow(10, 28) * 2.13744474397101)
                + FaiMath.betaPowDividedNum(a, 57, 2, Math.pow(10, 31) * 1.73786356428677);
        return Math.sqrt(2) * L * x;
    }

    /**
     * Built the same way as spiralX, using exponents 3, 7 … 59 and their own divisors.
     */
    private static double spiralY(double R, double L) {
        double a = FaiMath.beta(R, L);
        double y = FaiMath.betaPowDividedNum(a, 3, 2, 3)
                - FaiMath.betaPowDividedNum(a, 7, 2, 42)
                + FaiMath.betaPowDividedNum(a, 11, 2, 1320)
                - FaiMath.betaPowDividedNum(a, 15, 2, 75600)
                + FaiMath.betaPowDividedNum(a, 19, 2, 6894720)
                - FaiMath.betaPowDividedNum(a, 23, 2, 918086400)
                + FaiMath.betaPowDividedNum(a, 27, 2, Math.pow(10, 11) * 1.681295616)
                - FaiMath.betaPowDividedNum(a, 31, 2, Math.pow(10, 13) * 4.0537905408)
                + FaiMath.betaPowDividedNum(a, 35, 2, Math.pow(10, 16) * 1.244905998336)
                - FaiMath.betaPowDividedNum(a, 39, 2, Math.pow(10, 18) * 4.74415891594445)
                + FaiMath.betaPowDividedNum(a, 43, 2, Math.pow(10, 21) * 2.1969105133835)
                - FaiMath.betaPowDividedNum(a, 47, 2, Math.pow(10, 24) * 1.2150447867276)
                + FaiMath.betaPowDividedNum(a, 51, 2, Math.pow(10, 26) * 7.91071712209881)
                - FaiMath.betaPowDividedNum(a, 55, 2, Math.pow(10, 29) * 5.98887819773012)
                + FaiMath.betaPowDividedNum(a, 59, 2, Math.pow(10, 32) * 5.21663957630642);
        return Math.sqrt(2) * L * y;
    }
}
