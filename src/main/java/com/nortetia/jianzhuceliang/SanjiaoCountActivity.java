/*
 * Runs a triangle solver screen: six fields hold sides a, b, c and angles A, B, C in degrees, and
 * one CustomTextWatcher per field keeps shared counts of filled sides and angles, disabling the
 * empty fields once enough data is in. Touching an angle field opens dialog_jd, where the angle
 * can be typed in either of two linked forms, and confirming writes the decimal value back into
 * that field. The count button reads the filled fields, rejects incomplete or inconsistent input,
 * and solves the rest with the laws of sines and cosines. It then writes the results into the
 * empty fields and redraws a scaled sketch of the triangle into the ImageView. The clear button
 * empties every field and resets the counters.
 */
package com.nortetia.jianzhuceliang;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.android.util.InputMethodUtils;
import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.java.bean.Angle;
import com.nortetia.java.util.FaiMath;
import com.nortetia.jianzhuceliang.view.PrincipleView;
import com.zalvevik.util.DoubleUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SanjiaoCountActivity extends BaseActivity {
    /**
     * Side in pixels of the square sketch bitmap: the smaller of JzclMainActivity.WIDTH and HIGHT.
     * It is evaluated when the activity object is built, so those static values must already be
     * set by then.
     */
    final int Rectangle = JzclMainActivity.WIDTH > JzclMainActivity.HIGHT ? JzclMainActivity.HIGHT : JzclMainActivity.WIDTH;
    private EditText et_a;
    private EditText et_A;
    private EditText et_b;
    private EditText et_B;
    private EditText et_c;
    private EditText et_C;
    private Button btn_clear;
    private Button btn_count;
    private Button btn_about;
    private ImageView iv;
    /**
     * Label text size for the sketch; onCreate replaces this 60 with 6% of Rectangle, e.g. 48 for
     * an 800-pixel square.
     */
    float toast_text_size = 60;
    /**
     * Input length units per sketch pixel, set on each solve as the longest side divided by
     * Rectangle*3/5.
     */
    double mMultiples = 1;
    /**
     * The about button shows this view in a dialog only when it is non-null; otherwise it shows a
     * toast.
     */
    PrincipleView mPrinView = null;
    /**
     * These three hold the placeholder sketch drawn in onCreate; each solve draws into its own
     * local bitmap, canvas and paint instead.
     */
    Bitmap bitmap;
    Canvas canvas;
    Paint paint;
    /**
     * Guards dialog_jd so only one angle dialog is open at a time. It is cleared when a dialog
     * opens and set again only by that dialog's cancel or confirm button.
     */
    Boolean dialogBoolean = true;
    /**
     * One flag per field, true while that field holds non-blank text; CustomTextWatcher flips them
     * and uses each flip to keep contb and contj in step.
     */
    boolean sra = false, srA = false, srb = false, srB = false, src = false, srC = false;
    /**
     * contb counts filled side fields and contj filled angle fields, each from 0 to 3; both the
     * count button's input check and the field-locking rule read them.
     */
    int contb = 0, contj = 0;

    @Override
    protected void initView() {
        TitleBarUtil.setHomeTitle(this, "三角形计算");
        this.setmOnMenuCallback(new String[]{"售后与服务"}, new FaiApi.OnMenuCallback() {

            @Override
            public void menuAdd(int position) {
                if (1 == position) {
                    FaiApi.getInstance(SanjiaoCountActivity.this).startShouhouActivity();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Opens a dialog, titled sm, for editing the angle in et. The dialog holds one Angle object
     * and two inputs that mirror each other: et_1 shows the Angle text from toStringdfm("5"), and
     * et_2 shows decimal degrees formatted through DoubleUtil. Confirm copies et_2's text into et,
     * so the main fields receive the decimal form; cancel leaves et unchanged.
     */
    public void dialog_jd(final EditText et, String sm) {

        if (dialogBoolean) {
            // Cleared before anything else, so the further touch events of the same gesture do not
            // build a second dialog.
            dialogBoolean = false;

            final Dialog fxDialog = new Dialog(this, R.style.dialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.jzcl_sanjiao_dialog_jd, null);

            TextView title_text = ((TextView) view.findViewById(R.id.title_text));
            title_text.setText(sm);

            // Seeds the Angle from the field's current text via FaiMath.getDouble, so an angle
            // already entered shows in both dialog inputs.
            final Angle angle = new Angle(FaiMath.getDouble(et.getText().toString()));
            final EditText et_1 = (EditText) view.findViewById(R.id.et_1);
            final EditText et_2 = (EditText) view.findViewById(R.id.et_2);

            et_1.setText(angle.toStringdfm("5"));
            et_2.setText(DoubleUtil.killling(DoubleUtil.round(angle.angle, 9, 4)));
            // Puts the caret at the end so typing appends to the shown value.
            et_2.setSelection(et_2.getText().toString().length());

            et_1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Only the focused input pushes changes. setText on the other input fires that
                    // input's watcher too, and this focus check stops it from writing back and
                    // looping.
                    if (et_1.isFocused()) {
                        // Parses the text through Angle.set(String), then rebuilds the decimal
                        // input from the updated angle.
                        angle.set(et_1.getText().toString().trim());
                        et_2.setText(DoubleUtil.killling(DoubleUtil.round(angle.angle, 9, 4)));
                        et_2.setSelection(et_2.getText().toString().length());
                    }

                }
            });
            et_2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Same focus guard as et_1, in the other direction.
                    if (et_2.isFocused()) {

                        // The decimal text goes through FaiMath.getDouble into the Angle, and et_1
                        // is rebuilt from it.
                        angle.set(
                                FaiMath.getDouble(et_2.getText().toString().trim()));
                        et_1.setText(angle.toStringdfm("5") + "");
                    }

                }
            });
            et_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = (EditText) v;
                    if (hasFocus) {
                        // On focus, a zero angle shows as an empty input so the user types from
                        // scratch; otherwise the editable todfm(5) form is shown. The toStringdfm
                        // form returns when focus leaves.
                        editText.setText(angle.angle == 0.0 ? "" : angle.todfm(5) + "");
                        editText.setSelection(editText.getText().toString().length());
                    } else {
                        editText.setText(angle.toStringdfm("5"));
                    }
                }
            });
            et_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = (EditText) v;
                    if (hasFocus) {
                        // Same zero-as-empty rule for the decimal input; the caret is moved to the
                        // end in both focus cases.
                        editText.setText(angle.angle == 0.0 ? "" : DoubleUtil.killling(DoubleUtil.round(angle.angle, 9, 4)));
                    } else {
                        editText.setText(DoubleUtil.killling(DoubleUtil.round(angle.angle, 9, 4)));
                    }
                    editText.setSelection(editText.getText().toString().length());
                }
            });

            ((Button) view.findViewById(R.id.btn_qx)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    fxDialog.dismiss();
                    // Reopens the guard so the next touch on an angle field can show a dialog
                    // again.
                    dialogBoolean = true;
                }
            });
            ((Button) view.findViewById(R.id.btn_qd)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Setting the target field's text fires its CustomTextWatcher, so the counters
                    // and field locking update as if the user had typed the value.
                    et.setText(et_2.getText().toString());
                    fxDialog.dismiss();
                    dialogBoolean = true;
                }
            });

            fxDialog.setContentView(view);
            // Not cancelable, so back presses and outside touches do not close it. Closing is left
            // to the two buttons, which are the only places that reset dialogBoolean.
            fxDialog.setCancelable(false);

            Display d = getWindowManager().getDefaultDisplay();
            Window dialogWindow = fxDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // 设置高度
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
            // 设置宽度为屏幕的90%
            p.width = (int) (d.getWidth() * 0.9);
            // Applies a width of 90% of the display width, e.g. 972 pixels on a 1080-pixel
            // display, with the height wrapping the content.
            dialogWindow.setAttributes(p);

            fxDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_a = (EditText) findViewById(R.id.et1);//a
        et_A = (EditText) findViewById(R.id.et2);
        et_b = (EditText) findViewById(R.id.et3);
        et_B = (EditText) findViewById(R.id.et4);
        et_c = (EditText) findViewById(R.id.et5);
        et_C = (EditText) findViewById(R.id.et6);

        // Returning false leaves the touch to the EditText's own handling. A gesture delivers
        // several events here, and dialogBoolean lets only the first one open a dialog.
        et_A.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dialog_jd(et_A, "角A");
                return false;
            }
        });
        et_B.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dialog_jd(et_B, "角B");
                return false;
            }
        });
        et_C.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dialog_jd(et_C, "角C");
                return false;
            }
        });

        // One watcher per field, each holding its own EditText, so onTextChanged can tell which
        // flag and counter to change.
        et_a.addTextChangedListener(new CustomTextWatcher(et_a));
        et_A.addTextChangedListener(new CustomTextWatcher(et_A));
        et_b.addTextChangedListener(new CustomTextWatcher(et_b));
        et_B.addTextChangedListener(new CustomTextWatcher(et_B));
        et_c.addTextChangedListener(new CustomTextWatcher(et_c));
        et_C.addTextChangedListener(new CustomTextWatcher(et_C));

        iv = (ImageView) findViewById(R.id.iv);
        //初始化三角形示意图
        bitmap = Bitmap.createBitmap(Rectangle, Rectangle, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(4f);
        // Placeholder triangle with base a from (R/4, 3R/4) to (3R/4, 3R/4) and apex at (R/2,
        // R/4). With R = 800 that is a base from (200, 600) to (600, 600) and an apex at (400,
        // 200); all operands are int, so the divisions truncate.
        canvas.drawLine(Rectangle / 4, Rectangle * 3 / 4, Rectangle * 3 / 4, Rectangle * 3 / 4, paint);//a底边
        canvas.drawLine(Rectangle / 4, Rectangle * 3 / 4, Rectangle / 2, Rectangle / 4, paint);//c
        canvas.drawLine(Rectangle * 3 / 4, Rectangle * 3 / 4, Rectangle / 2, Rectangle / 4, paint);//b

        // The label size scales with the square and is reused when the solved sketch is drawn.
        toast_text_size = Rectangle * 0.06f;
        paint.setTextSize(toast_text_size);

        // Labels are offset by about one text size so they sit outside the lines: A at the apex, B
        // at bottom left, C at bottom right.
        canvas.drawText("a", Rectangle / 2, Rectangle * 3 / 4 + toast_text_size, paint);
        canvas.drawText("b", Rectangle * 5 / 8 + toast_text_size, Rectangle / 2, paint);
        canvas.drawText("c", Rectangle * 3 / 8 - toast_text_size, Rectangle / 2, paint);
        canvas.drawText("A", (float) (Rectangle / 2 - toast_text_size / 3), (float) (Rectangle / 4 - toast_text_size / 2), paint);
        canvas.drawText("B", Rectangle / 4 - toast_text_size, Rectangle * 3 / 4, paint);
        canvas.drawText("C", (float) (Rectangle * 3 / 4 + toast_text_size / 3), Rectangle * 3 / 4, paint);

        iv.setImageBitmap(bitmap);

        btn_count = (Button) findViewById(R.id.btn2);
        btn_about = (Button) findViewById(R.id.btn1);
        btn_clear = (Button) findViewById(R.id.btn3);
        btn_about.setVisibility(View.GONE);
        btn_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rejects too little data: the check passes for three sides, two sides with an
                // angle, or one side with two angles. For example, contb=1 and contj=1 fails the
                // third test, and three angles with contb=0 fail the first, since angles alone fix
                // no size.
                if (contb == 0 || (contj == 0 && contb < 3) || (contb == 1 && contj < 2) || (contj == 1 && contb < 2)) {
                    Toast.makeText(SanjiaoCountActivity.this, "请输入2边1角，或2角1边,或3边", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unfilled values stay 0, which the angle-sum checks below rely on.
                double a = 0, b = 0, c = 0, A = 0, B = 0, C = 0;

                // Only flagged fields are parsed, so blank fields never reach parseDouble. Text
                // such as a lone "." or "-" throws, and the number-error toast appears instead.
                try {
                    if (sra) {
                        a = Double.parseDouble(et_a.getText().toString());
                    }
                    if (srA) {
                        A = Double.parseDouble(et_A.getText().toString());
                    }
                    if (srb) {
                        b = Double.parseDouble(et_b.getText().toString());
                    }
                    if (srB) {
                        B = Double.parseDouble(et_B.getText().toString());
                    }
                    if (src) {
                        c = Double.parseDouble(et_c.getText().toString());
                    }
                    if (srC) {
                        C = Double.parseDouble(et_C.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(SanjiaoCountActivity.this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With all three angles given, the sum must be exactly 180. Adding through
                // BigDecimal.valueOf uses each double's decimal form, so 59.9, 60.1 and 60 sum to
                // exactly 180.
                if (srA && srB && srC && BigDecimal.valueOf(A).add(BigDecimal.valueOf(B)).add(BigDecimal.valueOf(C)).compareTo(BigDecimal.valueOf(180)) != 0) {
                    Toast.makeText(SanjiaoCountActivity.this, "角A+角B+角C不等于180，请检查数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With fewer than three angles, the missing ones are 0, so this checks the given
                // angles leave room for the rest: A=100 and B=80 sum to 180 and are rejected,
                // since C would be 0.
                if (!(contj >= 3) && (A + B + C) >= 180) {

                    Toast.makeText(SanjiaoCountActivity.this, "三角形内角和不能大于180，请检查数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                double pi = Math.PI;
                // Sides are shown with three decimals and angles with five.
                NumberFormat formatd3 = new DecimalFormat("#0.000");
                NumberFormat formatd5 = new DecimalFormat("#0.00000");
                // Checked before the two-angle branch, so a set with two sides and an angle is
                // solved here. The inner chains use the first matching side pair and the first
                // given angle.
                if (contb >= 2 && contj >= 1) {
                    // 两边一角
                    if (sra && srb) {
                        // A faces the known side a, so the law of sines gives sin B = b·sin A / a.
                        // Math.asin returns -90 to 90 degrees, so B comes out acute, and if b·sin
                        // A exceeds a the results are NaN. Example: a=5, b=4, A=90 gives B≈53.13,
                        // C≈36.87, c=3.
                        if (srA) {
                            B = Math.asin(Math.sin(A / 180 * pi) * b / a) / pi * 180;
                            C = 180 - A - B;
                            c = Math.sin(C / 180 * pi) * a / Math.sin(A / 180 * pi);
                            et_B.setText("" + formatd5.format(B));
                            et_C.setText("" + formatd5.format(C));
                            et_c.setText("" + formatd3.format(c));
                        }
                        else if (srB) {
                            // Same sine-law route with B as the given angle facing b: A =
                            // asin(a·sin B / b), then C from the sum and c from the ratio.
                            A = Math.asin(Math.sin(B / 180 * pi) * a / b) / pi * 180;
                            C = 180 - A - B;
                            c = Math.sin(C / 180 * pi) * b / Math.sin(B / 180 * pi);
                            et_C.setText("" + formatd5.format(C));
                            et_A.setText("" + formatd5.format(A));
                            et_c.setText("" + formatd3.format(c));
                        }
                        else if (srC) {
                            // Law of cosines: c² = a² + b² − 2ab·cos C. For example, a=3, b=4,
                            // C=90 gives c=5, then B = acos(0.6) ≈ 53.13 and A ≈ 36.87. The
                            // angle after the third side comes from the law of cosines too, so
                            // it may be obtuse.
                            c = Math.sqrt(a * a + b * b - 2 * a * b * Math.cos(C / 180 * pi));
                            B = Math.acos((a * a + c * c - b * b) / (2 * a * c)) / pi * 180;
                            et_B.setText("" + formatd5.format(B));
                            // A is found from the angle sum, so the three shown angles add to 180
                            // before rounding.
                            A = 180 - C - B;
                            et_A.setText("" + formatd5.format(A));
                            et_c.setText("" + formatd3.format(c));

                        }
                    } else if (srb && src) {
                        if (srA) {
                            // A is the included angle between b and c. The law of cosines gives a,
                            // then acos gives B (which may exceed 90), and C follows from the sum.
                            // Example: b=c=1 and A=60 give a=1, B=60, C=60.
                            a = Math.sqrt(b * b + c * c - 2 * b * c * Math.cos(A / 180 * pi));
                            B = Math.acos((a * a + c * c - b * b) / (2 * a * c)) / pi * 180;
                            C = 180 - A - B;
                            et_B.setText("" + formatd5.format(B));
                            et_C.setText("" + formatd5.format(C));
                            et_a.setText("" + formatd3.format(a));
                        }
                        else if (srB) {
                            // B faces the given side b, so C = asin(c·sin B / b) comes out acute;
                            // A follows from the sum and a from the sine ratio.
                            C = Math.asin(Math.sin(B / 180 * pi) * c / b) / pi * 180;
                            A = 180 - C - B;
                            a = Math.sin(A / 180 * pi) * b / Math.sin(B / 180 * pi);
                            et_C.setText("" + formatd5.format(C));
                            et_A.setText("" + formatd5.format(A));
                            et_a.setText("" + formatd3.format(a));
                        }
                        else if (srC) {

                            // C faces the given side c, so B comes from asin and is acute; A
                            // closes the sum.
                            B = Math.asin(Math.sin(C / 180 * pi) * b / c) / pi * 180;
                            A = 180 - C - B;
                            a = Math.sin(A / 180 * pi) * c / Math.sin(C / 180 * pi);
                            et_A.setText("" + formatd5.format(A));
                            et_B.setText("" + formatd5.format(B));
                            et_a.setText("" + formatd3.format(a));
                        }
                    } else if (sra && src) {
                        if (srA) {
                            // A faces a, so C comes from asin and is acute; then B and b follow.
                            C = Math.asin(Math.sin(A / 180 * pi) * c / a) / pi * 180;
                            B = 180 - A - C;
                            b = Math.sin(B / 180 * pi) * a / Math.sin(A / 180 * pi);
                            et_C.setText("" + formatd5.format(C));
                            et_B.setText("" + formatd5.format(B));
                            et_b.setText("" + formatd3.format(b));
                        }
                        else if (srB) {
                            // B is the included angle between a and c: b comes from the law of
                            // cosines and A from acos, so A may be obtuse.
                            b = Math.sqrt(a * a + c * c - 2 * a * c * Math.cos(B / 180 * pi));
                            A = Math.acos((b * b + c * c - a * a) / (2 * b * c)) / pi * 180;
                            C = 180 - A - B;
                            et_A.setText("" + formatd5.format(A));
                            et_C.setText("" + formatd5.format(C));
                            et_b.setText("" + formatd3.format(b));
                        }
                        else if (srC) {
                            // C faces c, so A comes from asin; B closes the sum and b follows from
                            // the sine ratio.
                            A = Math.asin(Math.sin(C / 180 * pi) * a / c) / pi * 180;
                            B = 180 - A - C;
                            b = Math.sin(B / 180 * pi) * c / Math.sin(C / 180 * pi);
                            et_A.setText("" + formatd5.format(A));
                            et_B.setText("" + formatd5.format(B));
                            et_b.setText("" + formatd3.format(b));
                        }
                    }
                } else if (contj >= 2 && contb >= 1) {
                    // 两角一边
                    if (srA && srB) {
                        // Two angles fix the third as 180 minus their sum, and each remaining side
                        // is the given side times a ratio of sines. Example: A=30, B=60, a=1 gives
                        // C=90, b≈1.732, c=2.
                        if (sra) {
                            C = 180 - A - B;
                            b = Math.sin(B / 180 * pi) * a / Math.sin(A / 180 * pi);
                            c = Math.sin(C / 180 * pi) * a / Math.sin(A / 180 * pi);
                            et_C.setText("" + formatd5.format(C));
                            et_b.setText("" + formatd3.format(b));
                            et_c.setText("" + formatd3.format(c));
                        }
                        else if (srb) {
                            // Same pattern with b as the known side, dividing by sin B.
                            C = 180 - A - B;
                            a = Math.sin(A / 180 * pi) * b / Math.sin(B / 180 * pi);
                            c = Math.sin(C / 180 * pi) * b / Math.sin(B / 180 * pi);
                            et_C.setText("" + formatd5.format(C));
                            et_a.setText("" + formatd3.format(a));
                            et_c.setText("" + formatd3.format(c));
                        }
                        else if (src) {
                            // The known side c faces the derived angle C, so sin C of the computed
                            // C is the divisor.
                            C = 180 - A - B;
                            a = Math.sin(A / 180 * pi) * c / Math.sin(C / 180 * pi);
                            b = Math.sin(B / 180 * pi) * c / Math.sin(C / 180 * pi);
                            et_C.setText("" + formatd5.format(C));
                            et_a.setText("" + formatd3.format(a));
                            et_b.setText("" + formatd3.format(b));
                        }
                    }
                    else if (srA && srC) {
                        if (sra) {
                            B = 180 - A - C;
                            b = Math.sin(B / 180 * pi) * a / Math.sin(A / 180 * pi);
                            c = Math.sin(C / 180 * pi) * a / Math.sin(A / 180 * pi);
                            et_B.setText("" + formatd5.format(B));
                            et_b.setText("" + formatd3.format(b));
                            et_c.setText("" + formatd3.format(c));
                        }
                        else if (srb) {
                            B = 180 - A - C;
                            a = Math.sin(A / 180 * pi) * b / Math.sin(B / 180 * pi);
                            c = Math.sin(C / 180 * pi) * b / Math.sin(B / 180 * pi);
                            et_B.setText("" + formatd5.format(B));
                            et_a.setText("" + formatd3.format(a));
                            et_c.setText("" + formatd3.format(c));
                        }
                        else if (src) {
                            B = 180 - A - C;
                            a = Math.sin(A / 180 * pi) * c / Math.sin(C / 180 * pi);
                            b = Math.sin(B / 180 * pi) * c / Math.sin(C / 180 * pi);
                            et_B.setText("" + formatd5.format(B));
                            et_a.setText("" + formatd3.format(a));
                            et_b.setText("" + formatd3.format(b));
                        }
                    }
                    else if (srC && srB) {
                        if (sra) {
                            A = 180 - B - C;
                            b = Math.sin(B / 180 * pi) * a / Math.sin(A / 180 * pi);
                            c = Math.sin(C / 180 * pi) * a / Math.sin(A / 180 * pi);
                            et_A.setText("" + formatd5.format(A));
                            et_b.setText("" + formatd3.format(b));
                            et_c.setText("" + formatd3.format(c));
                        }
                        else if (srb) {
                            A = 180 - B - C;
                            a = Math.sin(A / 180 * pi) * b / Math.sin(B / 180 * pi);
                            c = Math.sin(C / 180 * pi) * b / Math.sin(B / 180 * pi);
                            et_A.setText("" + formatd5.format(A));
                            et_a.setText("" + formatd3.format(a));
                            et_c.setText("" + formatd3.format(c));
                        }
                        else if (src) {
                            A = 180 - B - C;
                            a = Math.sin(A / 180 * pi) * c / Math.sin(C / 180 * pi);
                            b = Math.sin(B / 180 * pi) * c / Math.sin(C / 180 * pi);
                            et_A.setText("" + formatd5.format(A));
                            et_a.setText("" + formatd3.format(a));
                            et_b.setText("" + formatd3.format(b));
                        }
                    }
                } else if (contb >= 3) {
                    // 三边
                    if (a + b <= c || a + c <= b || b + c <= a) {
                        Toast.makeText(SanjiaoCountActivity.this, "三边不能构成三角形，请检查数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    A = Math.acos((b * b + c * c - a * a) / (b * 2 * c)) / pi * 180;
                    B = Math.acos((a * a + c * c - b * b) / (a * 2 * c)) / pi * 180;
                    C = Math.acos((a * a + b * b - c * c) / (a * 2 * b)) / pi * 180;
                    et_A.setText("" + formatd5.format(A));
                    et_B.setText("" + formatd5.format(B));
                    et_C.setText("" + formatd5.format(C));
                }

                // The longest side is scaled to span Rectangle*3/5 pixels, computed in int, e.g.
                // 480 for Rectangle 800. Sides 3, 4, 5 then give mMultiples = 5/480 and pixel
                // lengths 288, 384, 480.
                double max = getMax(Math.abs(a), Math.abs(b), Math.abs(c));
                mMultiples = max / (Rectangle * 3 / 5);
                // Only a and c are scaled: the sketch puts B at one end of base a and places A
                // from c and angle B, so b in pixels is never needed.
                a = a / mMultiples;
                c = c / mMultiples;

                // 顶点坐标：aX/aY为B点，cX/cY为C点，bX/bY为A点
                float aX, aY = Rectangle * 4 / 5, bX, bY, cX, cY;
                // When B is obtuse, vertex A leans left of B, so B is shifted right to 4R/5 − a to
                // keep the apex inside the square; otherwise B sits at R/5.
                if (B > 90) {
                    aX = (float) (Rectangle * 4 / 5 - a);
                } else {
                    aX = Rectangle / 5;
                }
                // bY starts on the base line and is raised by the height of A over the base below,
                // since screen y grows downward.
                bY = Rectangle * 4 / 5;
                cX = (float) (aX + a);
                cY = (float) (Rectangle * 4 / 5);

                // Places A at distance c from B, at angle B above the base. For B > 90 the
                // supplement gives a leftward offset, and B == 90 puts A straight above B. Example
                // with R=800, B=90, c=288: A lands at (160, 352).
                if (B > 90) {
                    bX = (float) (aX - c * Math.cos((180 - B) / 180 * pi));
                    bY = (float) (bY - c * Math.sin((180 - B) / 180 * pi));
                } else if (B < 90) {
                    bX = (float) (aX + c * Math.cos(B / 180 * pi));
                    bY = (float) (bY - c * Math.sin(B / 180 * pi));
                } else {
                    bX = aX;
                    bY = (float) (bY - c);
                }
                // A new local bitmap for each solve, shadowing the fields, so the placeholder
                // fields keep what onCreate drew.
                Bitmap bitmap = Bitmap.createBitmap(Rectangle, Rectangle, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);

                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(4f);
                canvas.drawLine(aX, aY, cX, cY, paint);//a底边
                canvas.drawLine(aX, aY, bX, bY, paint);//c
                canvas.drawLine(cX, cY, bX, bY, paint);//b

                paint.setTextSize(toast_text_size);

                // Side labels sit near each side's midpoint and vertex labels next to their
                // points, offset by toast_text_size.
                canvas.drawText("a", (aX + cX) / 2, aY + toast_text_size, paint);
                canvas.drawText("b", (cX + bX) / 2 + toast_text_size, (cY + bY) / 2, paint);
                canvas.drawText("c", (aX + bX) / 2 - toast_text_size, (aY + bY) / 2, paint);
                canvas.drawText("A", (float) (bX - toast_text_size / 3), (float) (bY - toast_text_size / 3), paint);
                canvas.drawText("B", aX - toast_text_size, aY, paint);
                canvas.drawText("C", cX + toast_text_size / 3, cY, paint);

                iv.setImageBitmap(bitmap);
                // Hides the soft keyboard after a solve; the early returns above leave it open.
                InputMethodUtils.closeInput(SanjiaoCountActivity.this);
            }

        });
        // When mPrinView is set, shows it in a dialog of Rectangle by Rectangle pixels; otherwise
        // shows a toast asking for more input.
        btn_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPrinView != null) {
                    final Dialog dialog = new Dialog(SanjiaoCountActivity.this, R.style.principleDialog);
                    dialog.setContentView(mPrinView);
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.width = Rectangle;
                    attributes.height = Rectangle;
                    dialog.getWindow().setAttributes(attributes);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {

                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(SanjiaoCountActivity.this, "有参数为空，请继续输入", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                clear();
            }
        });

    }

    /**
     * Folds Math.max over the arguments and returns the largest. At least one value is needed,
     * since s[0] is read unconditionally, and a NaN argument makes the result NaN.
     */
    private double getMax(double... s) {
        double result = s[0];
        for (int i = 1; i < s.length; i++) {
            result = Math.max(result, s[i]);
        }
        return result;

    }

    /**
     * Each setText("") fires that field's watcher, which clears its flag, lowers its counter and
     * re-enables all fields. The counters are then also set to 0 directly.
     */
    private void clear() {
        et_a.setText("");
        et_A.setText("");
        et_b.setText("");
        et_B.setText("");
        et_c.setText("");
        et_C.setText("");
        contb = 0;
        contj = 0;
        System.out.println("contb:" + contb + ",contj:" + contj);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.jzcl_sanjiao_count;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps one field's flag and the shared counters in step with whether that field holds
     * non-blank text. A counter moves only when the flag flips, so further edits in a field
     * already filled leave the counts unchanged. After each change it decides whether the input is
     * complete and, if so, disables every empty field.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Whitespace-only text counts as empty after trim.
            if ("".equals(mEditText.getText().toString().trim())) {
                if (mEditText == et_a) {
                    // Decrements only if the field was counted, so clearing an empty field cannot
                    // push contb below zero.
                    if (sra) {
                        contb--;
                    }
                    sra = false;
                }
                if (mEditText == et_A) {
                    if (srA) {
                        contj--;
                    }
                    srA = false;
                }
                if (mEditText == et_b) {
                    if (srb) {
                        contb--;
                    }
                    srb = false;
                }
                if (mEditText == et_B) {
                    if (srB) {
                        contj--;
                    }
                    srB = false;
                }
                if (mEditText == et_c) {
                    if (src) {
                        contb--;
                    }
                    src = false;
                }
                if (mEditText == et_C) {
                    if (srC) {
                        contj--;
                    }
                    srC = false;
                }
                System.out.println("contb:" + contb + ",contj:" + contj + sra + srb + src + srA + srB + srC);
            } else {
                if (mEditText == et_a) {
                    // Increments only on the empty-to-filled flip, so each field adds at most one
                    // to its counter.
                    if (!sra) {
                        contb++;
                    }
                    sra = true;
                }
                if (mEditText == et_A) {
                    if (!srA) {
                        contj++;
                    }
                    srA = true;
                }
                if (mEditText == et_b) {
                    if (!srb) {
                        contb++;
                    }
                    srb = true;
                }
                if (mEditText == et_B) {
                    if (!srB) {
                        contj++;
                    }
                    srB = true;
                }
                if (mEditText == et_c) {
                    if (!src) {
                        contb++;
                    }
                    src = true;
                }
                if (mEditText == et_C) {
                    if (!srC) {
                        contj++;
                    }
                    srC = true;
                }
                System.out.println("contb:" + contb + ",contj:" + contj + sra + srb + src + srA + srB + srC);
            }
            // Locks the form once a solvable set is present: two angles and a side, two sides and
            // an angle, or three sides. Filled fields stay enabled and empty ones are disabled;
            // deleting a value drops below the threshold and enables all six again. Example:
            // filling a, b, then A gives contb=2 and contj=1, which disables B, c and C.
            if ((contj >= 2 && contb >= 1) || (contj >= 1 && contb >= 2) || contb >= 3) {
                et_a.setEnabled(sra);
                et_b.setEnabled(srb);
                et_c.setEnabled(src);
                et_A.setEnabled(srA);
                et_B.setEnabled(srB);
                et_C.setEnabled(srC);

            } else {
                et_a.setEnabled(true);
                et_b.setEnabled(true);
                et_c.setEnabled(true);
                et_A.setEnabled(true);
                et_B.setEnabled(true);
                et_C.setEnabled(true);
            }
        }

    }
}
