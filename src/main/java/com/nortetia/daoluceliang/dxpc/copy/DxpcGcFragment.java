/*
 * Builds an input form for a traverse from the shared static xm_data: Layout_b gets alternating
 * point-name fields and β angle fields, and Layout_hd gets HD distance fields, with the count of
 * each set by xm_data.type and xm_data.num. initViews, called from onCreateView, creates the
 * views, fills them from xm_data.inAngle, inSide, inC and wzdm, and chains the keyboard editor
 * action from field to field. When App.cs is set, a spinner can load one of six hard-coded angle
 * and distance sets. On every onPause, bcsql writes the fields back into xm_data, sets xm_data.wc
 * to 0 if the values changed, and then calls DxpcMainActivity.bcsql.
 */
package com.nortetia.daoluceliang.dxpc.copy;

import static com.nortetia.daoluceliang.dxpc.copy.DxpcMainActivity.xm_data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortetia.common.views.AngleEditView;
import com.nortetia.common.views.OneEditView;
import com.nortetia.java.bean.Angle;
import com.nortetia.java.util.FaiMath;
import com.nortetia.jianzhuceliang.App;
import com.nortetia.jianzhuceliang.R;

import java.util.ArrayList;
import java.util.List;

public class DxpcGcFragment extends Fragment {
    Spinner spinner_cs_type;

    LinearLayout Layout_b;
    LinearLayout Layout_hd;
    EditText et_spjs;
    EditText et_bcs;

    /**
     * Number of angle fields and of distance fields. initViews sets them before the addAngle and
     * addOne loops run, and addAngle reads numb to know when the last angle has been added.
     */
    int numb = 0;
    int numhd = 0;

    /**
     * Views kept in creation order. For types 0 to 4 with at least one angle, wzlist ends up with
     * num+2 point-name fields: the start known point, then num unknown points, then the end known
     * point.
     */
    List<AngleEditView> anglelist = new ArrayList<AngleEditView>();
    List<OneEditView> onelist = new ArrayList<OneEditView>();
    List<OneEditView> wzlist = new ArrayList<OneEditView>();

    /**
     * Stays 0 until the spinner reports its first selection, then becomes 1.
     */
    int cs_type = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.copy_dxpc_activity_gc, container, false);
        initViews(v);
        initData();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void initViews(View v) {
        spinner_cs_type = (Spinner) v.findViewById(R.id.spinner_cs_type);

        Layout_b = (LinearLayout) v.findViewById(R.id.Layout_b);
        Layout_hd = (LinearLayout) v.findViewById(R.id.Layout_hd);
        et_spjs = (EditText) v.findViewById(R.id.et_spjs);
        et_bcs = (EditText) v.findViewById(R.id.et_bcs);

        // The counts depend on the traverse type. For example, with num 3, types 0 and 1 give 5
        // angles and 4 distances, type 2 gives 4 and 4, type 3 gives 3 and 4, and type 4 gives 3
        // and 3. Any other type leaves both counts at 0, so no fields are built.
        if (xm_data.type == 0) {
            numb = xm_data.num + 2;
            numhd = xm_data.num + 1;
        } else if (xm_data.type == 1) {
            numb = xm_data.num + 2;
            numhd = xm_data.num + 1;
        } else if (xm_data.type == 2) {
            numb = xm_data.num + 1;
            numhd = xm_data.num + 1;
        } else if (xm_data.type == 3) {
            numb = xm_data.num;
            numhd = xm_data.num + 1;
        } else if (xm_data.type == 4) {
            numb = xm_data.num;
            numhd = xm_data.num;
        }

        // addAngle also builds wzlist, so every later step that reads wzlist depends on this loop
        // having run.
        for (int i = 0; i < numb; i++) {
            addAngle();
        }
        for (int i = 0; i < numhd; i++) {
            addOne();
        }
        // The count fields show the computed totals.
        et_spjs.setText(numb + "");
        et_bcs.setText(numhd + "");


        getResources().getStringArray(R.array.dxpc_type_names);

        // Stored values fill the fields by index. When fewer values are stored than fields exist,
        // the extra fields keep their defaults.
        for (int i = 0; i < anglelist.size(); i++) {
            AngleEditView angleView = anglelist.get(i);
            if (i < xm_data.inAngle.size())
                angleView.setAngle(xm_data.inAngle.get(i));
        }

        for (int i = 0; i < onelist.size(); i++) {
            OneEditView oneView = onelist.get(i);
            if (i < xm_data.inSide.size())
                oneView.setET(xm_data.inSide.get(i));
        }

        // The first and last point names come from inC, and which entries are used depends on the
        // type. Type 0 uses inC[1] at both ends. Type 4 sets only the start, because its end field
        // is hidden.
        if (xm_data.type == 0) {
            wzlist.get(0).setET(xm_data.inC.get(1).name);
            wzlist.get(wzlist.size() - 1).setET(xm_data.inC.get(1).name);
        } else if (xm_data.type == 1) {
            wzlist.get(0).setET(xm_data.inC.get(1).name);
            wzlist.get(wzlist.size() - 1).setET(xm_data.inC.get(2).name);
        } else if (xm_data.type == 2) {
            wzlist.get(0).setET(xm_data.inC.get(1).name);
            wzlist.get(wzlist.size() - 1).setET(xm_data.inC.get(2).name);
        } else if (xm_data.type == 3) {
            wzlist.get(0).setET(xm_data.inC.get(0).name);
            wzlist.get(wzlist.size() - 1).setET(xm_data.inC.get(1).name);
        } else if (xm_data.type == 4) {
            wzlist.get(0).setET(xm_data.inC.get(1).name);
        }
        // The interior name fields map to wzdm with an offset of one, since wzlist[0] is the start
        // point. bcsql writes them back with the same offset.
        for (int i = 1; i < wzlist.size() - 1; i++) {
            OneEditView wzView = wzlist.get(i);
            if ((i - 1) < xm_data.wzdm.size())
                wzView.setET(xm_data.wzdm.get(i - 1));
        }

        // Chains focus so the keyboard's action key moves through the form in order. Example: type
        // 2 with num 1 gives wzlist [start, U1, end], two angles and two distances. For i=0 the
        // chain is β1.m → HD1 → U1 → β2.d. For i=1 the chain is β2.m → HD2, and HD2 gets no
        // listener because neither bound holds.
        for (int i = 0; i < onelist.size() && i < anglelist.size(); i++) {
            anglelist.get(i).m.setOnEditorActionListener(new EditorAction(anglelist.get(i).m, onelist.get(i).et));
            if ((i + 1) < wzlist.size() - 1) {
                onelist.get(i).et.setOnEditorActionListener(new EditorAction(onelist.get(i).et, wzlist.get(i + 1).et));
                if ((i + 1) < anglelist.size()) {
                    wzlist.get(i + 1).et.setOnEditorActionListener(new EditorAction(wzlist.get(i + 1).et, anglelist.get(i + 1).d));
                }
            } else if ((i + 1) < anglelist.size()) {
                onelist.get(i).et.setOnEditorActionListener(new EditorAction(onelist.get(i).et, anglelist.get(i + 1).d));
            }

        }

        cssj();
    }

    /**
     * Adds one β field to Layout_b, together with the point-name field placed before it. Each call
     * picks that name from how many names wzlist already holds.
     */
    private void addAngle() {
        if (Layout_b != null) {
            OneEditView view = new OneEditView(getActivity(), null);
            // On the first call the name field is the start known point.
            if (wzlist.size() == 0) {
                view.setName("起点已知点名：");
                view.setType(1);
                // For type 3, the start field and the first unknown-point field are both added
                // before β1. This way the first angle sits under the second name, and wzlist grows
                // by two on this call.
                if (xm_data.type == 3) {
                    Layout_b.addView(view);
                    wzlist.add(view);
                    view = new OneEditView(getActivity(), null);
                    view.setName("未知点名" + wzlist.size() + "：");
                    view.setType(-1);
                }
            } else if ((wzlist.size() - 1) == xm_data.num) {
                view.setName("终点已知点名：");
                view.setType(1);
                // INVISIBLE keeps the field's space in the layout, so the rows stay in place for
                // type 4.
                if (xm_data.type == 4) {
                    view.setVisibility(View.INVISIBLE);
                }
            } else if ((wzlist.size() - 1) < xm_data.num) {
                view.setName("未知点名" + wzlist.size() + "：");
                view.setType(-1);
            }

            wzlist.add(view);

            AngleEditView angleView = new AngleEditView(getActivity(), null);
            angleView.setType(2);
            angleView.setName("β" + (anglelist.size() + 1));
            Layout_b.addView(view);
            Layout_b.addView(angleView);
            anglelist.add(angleView);
            // After the last angle, more name fields are added without angles until wzlist holds
            // num+2 entries. Example: type 3 with num 3 has 3 angles and wzlist [start, U1, U2,
            // U3], so only the end field is appended here.
            if (anglelist.size() >= numb) {
                while (wzlist.size() < xm_data.num + 2) {
                    view = new OneEditView(getActivity(), null);
                    if ((wzlist.size() - 1) == xm_data.num) {
                        view.setName("终点已知点名：");
                        view.setType(1);
                        if (xm_data.type == 4) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    } else if ((wzlist.size() - 1) < xm_data.num) {
                        view.setName("未知点名" + wzlist.size() + "：");
                        view.setType(-1);
                    }
                    Layout_b.addView(view);
                    wzlist.add(view);
                }
            }
        }
    }

    /**
     * Adds one HD field to Layout_hd. Before it goes an invisible spacer that takes up space in
     * the layout.
     */
    private void addOne() {
        if (Layout_hd != null) {
            // For type 3 the very first distance gets no spacer, because Layout_hd still has no
            // children at that point.
            if (!(xm_data.type == 3 && Layout_hd.getChildCount() == 0)) {
                OneEditView view1 = new OneEditView(getActivity(), null);
                view1.setVisibility(View.INVISIBLE);
                Layout_hd.addView(view1);
            }

            OneEditView view2 = new OneEditView(getActivity(), null);
            view2.setName("HD" + (onelist.size() + 1) + "(m)");
            view2.setType(2);
            Layout_hd.addView(view2);

            onelist.add(view2);
        }
    }

    /**
     * Moves focus from one field to a chosen next field when the keyboard action key is pressed.
     */
    private class EditorAction implements TextView.OnEditorActionListener {
        EditText mEditText;
        EditText nextEditText;

        public EditorAction(EditText editText, EditText nextEditText) {
            mEditText = editText;
            this.nextEditText = nextEditText;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true consumes the action for every actionId, so the default behaviour for
            // that key does not run.
            nextEditText.requestFocus();
            return true;
        }
    }

    /**
     * 加载测试数据
     */
    public void cssj() {
        //测试数据
        if (App.cs) {
            // The test-data spinner is shown only when App.cs is set. Otherwise it keeps the
            // visibility set in the layout.
            spinner_cs_type.setVisibility(View.VISIBLE);
            // Six labels, numbered 1 to 6, which match the six data branches below.
            String list[] = new String[6];
            for (int i = 0; i < 6; i++) {
                list[i] = "测试数据——" + (i + 1);
            }

            // The spinner item layouts come from the com.nortetia.yhzb resources, not from this
            // module's R.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), com.nortetia.yhzb.R.layout.spinner_no, list);
            adapter.setDropDownViewResource(com.nortetia.yhzb.R.layout.spinner_list);

            spinner_cs_type.setAdapter(adapter);

            spinner_cs_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    //cs_type是记录第一次进入界面使用
                    if (cs_type == 0) {
                        // Setting an adapter makes the spinner report its initial position once.
                        // Skipping that first call keeps the values already loaded from xm_data.
                        cs_type = 1;
                    } else {
                        Angle[] inAngle = null;
                        double[] inSide = null;
                        // arg2 is the 0-based position, so arg2+1 runs from 1 to 6. Each of these
                        // values has a branch, so inAngle and inSide are never null below.
                        if ((arg2 + 1) == 1) {
                            inAngle = new Angle[]{
                                    new Angle(FaiMath.angle3to1(-1 * 203, 4, 22)),
                                    new Angle(FaiMath.angle3to1(-6, 4, 26)),
                                    new Angle(FaiMath.angle3to1(-331, 8, 20)),
                                    new Angle(FaiMath.angle3to1(-253, 49, 4)),
                                    new Angle(FaiMath.angle3to1(-306, 10, 59)),
                                    new Angle(FaiMath.angle3to1(-159, 42, 41))
                            };
                            inSide = new double[]{178.396, 258.413, 192.094, 119.971, 174.189};
                        } else if ((arg2 + 1) == 2) {
                            inAngle = new Angle[]{
                                    new Angle(FaiMath.angle3to1(242, 13, 22.5)),
                                    new Angle(FaiMath.angle3to1(168, 33, 33.2)),
                                    new Angle(FaiMath.angle3to1(170, 52, 15.5)),
                                    new Angle(FaiMath.angle3to1(191, 39, 52.5)),
                                    new Angle(FaiMath.angle3to1(118, 16, 56.5)),
                                    new Angle(FaiMath.angle3to1(221, 39, 25.5)),
                                    new Angle(FaiMath.angle3to1(148, 5, 27.8)),
                                    new Angle(FaiMath.angle3to1(145, 31, 43)),
                                    new Angle(FaiMath.angle3to1(311, 47, 2)),
                                    new Angle(FaiMath.angle3to1(71, 21, 49)),
                                    new Angle(FaiMath.angle3to1(235, 12, 43.5)),
                                    new Angle(FaiMath.angle3to1(162, 39, 9)),
                                    new Angle(FaiMath.angle3to1(211, 14, 32.8)),
                                    new Angle(FaiMath.angle3to1(127, 40, 19.8))
                            };
                            inSide = new double[]{467.366, 390.857, 1191.668, 921.682, 665.024, 403.521, 504.289, 180.135, 466.057, 594.799, 295.993, 775.368, 325.184, 665.792};
                        } else if ((arg2 + 1) == 3) {
                            inAngle = new Angle[]{
                                    new Angle(FaiMath.angle3to1(174, 55, 40)),
                                    new Angle(FaiMath.angle3to1(179, 22, 1)),
                                    new Angle(FaiMath.angle3to1(176, 42, 17)),
                                    new Angle(FaiMath.angle3to1(177, 57, 31)),
                                    new Angle(FaiMath.angle3to1(158, 38, 5)),
                                    new Angle(FaiMath.angle3to1(187, 48, 50)),
                                    new Angle(FaiMath.angle3to1(189, 21, 33)),
                                    new Angle(FaiMath.angle3to1(180, 19, 23)),
                                    new Angle(FaiMath.angle3to1(194, 25, 41)),
                                    new Angle(FaiMath.angle3to1(178, 4, 2)),
                                    new Angle(FaiMath.angle3to1(170, 22, 54)),
                                    new Angle(FaiMath.angle3to1(166, 42, 14)),
                                    new Angle(FaiMath.angle3to1(188, 20, 55)),
                                    new Angle(FaiMath.angle3to1(176, 58, 3)),
                                    new Angle(FaiMath.angle3to1(176, 45, 54)),
                                    new Angle(FaiMath.angle3to1(179, 22, 10)),
                                    new Angle(FaiMath.angle3to1(199, 9, 31)),
                                    new Angle(FaiMath.angle3to1(193, 56, 48))
                            };
                            inSide = new double[]{522.805, 473.051, 504.655, 598.971, 697.545, 741.263, 778.781, 425.621, 417.628, 599.113, 751.823, 792.444, 504.346, 787.339, 671.010, 701.177, 501.430};
                        } else if ((arg2 + 1) == 4) {
                            inAngle = new Angle[]{
                                    new Angle(FaiMath.angle3to1(177, 55, 13)),
                                    new Angle(FaiMath.angle3to1(102, 52, 42)),
                                    new Angle(FaiMath.angle3to1(84, 57, 22)),
                                    new Angle(FaiMath.angle3to1(273, 43, 39)),
                                    new Angle(FaiMath.angle3to1(87, 20, 35)),
                                    new Angle(FaiMath.angle3to1(156, 16, 48)),
                                    new Angle(FaiMath.angle3to1(293, 13, 45)),
                                    new Angle(FaiMath.angle3to1(86, 36, 46))
                            };
                            inSide = new double[]{126.714, 111.689, 98.384, 92.870, 34.598, 59.075, 82.133, 92.554, 61.316};
                        } else if ((arg2 + 1) == 5) {
                            inAngle = new Angle[]{
                                    new Angle(FaiMath.angle3to1(-190, 55, 11)),
                                    new Angle(FaiMath.angle3to1(139, 15, 24)),
                                    new Angle(FaiMath.angle3to1(189, 10, 57)),
                                    new Angle(FaiMath.angle3to1(167, 22, 58))
                            };
                            inSide = new double[]{130.587, 68.369, 64.933, 72.615};
                        } else if ((arg2 + 1) == 6) {
                            inAngle = new Angle[]{
                                    new Angle(FaiMath.angle3to1(339, 36, 34.46)),
                                    new Angle(FaiMath.angle3to1(128, 15, 38.92)),
                                    new Angle(FaiMath.angle3to1(231, 0, 8.3)),
                                    new Angle(FaiMath.angle3to1(158, 23, 9.5)),
                                    new Angle(FaiMath.angle3to1(277, 40, 53.45)),
                                    new Angle(FaiMath.angle3to1(97, 10, 20.83)),
                                    new Angle(FaiMath.angle3to1(176, 44, 5)),
                                    new Angle(FaiMath.angle3to1(138, 12, 10.5)),
                                    new Angle(FaiMath.angle3to1(196, 46, 19.7)),
                                    new Angle(FaiMath.angle3to1(247, 23, 26.5))
                            };
                            inSide = new double[]{944.991, 176.277, 896.406, 445.971, 492.688, 570.662, 611.496, 486.571, 602.985};
                        }

                        // Only the first min(field count, array length) fields are overwritten.
                        // For example, set 5 has 4 angles, so a fifth angle field keeps its
                        // current value.
                        for (int i = 0; i < anglelist.size(); i++) {
                            AngleEditView angleView = anglelist.get(i);
                            if (i < inAngle.length)
                                angleView.setAngle(inAngle[i]);
                        }

                        // Distances are copied the same way, up to the shorter of onelist and
                        // inSide.
                        for (int i = 0; i < onelist.size(); i++) {
                            OneEditView oneView = onelist.get(i);
                            if (i < inSide.length)
                                oneView.setET(inSide[i]);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        }
    }

    /**
     * -1 means the stored data has not been compared yet. 0 means a difference was found. bcsql
     * resets it to -1 after each save.
     */
    int end = -1;

    //-------------------------------------------------数据存取------------------------------------------------------------------
    public void bcsql() {
        // The comparison runs only while end is -1. A size mismatch or any element failing the !=
        // test sets end to 0. Comparison stops at the first mismatch in each list.
        if (end == -1) {
            if (xm_data.inAngle.size() != anglelist.size()) {
                end = 0;
            } else {
                for (int i = 0; i < xm_data.inAngle.size(); i++) {
                    if (xm_data.inAngle.get(i) != anglelist.get(i).getAngle()) {
                        end = 0;
                        break;
                    }
                }
            }
            if (xm_data.inSide.size() != onelist.size()) {
                end = 0;
            } else {
                for (int i = 0; i < xm_data.inSide.size(); i++) {
                    if (xm_data.inSide.get(i) != onelist.get(i).getET()) {
                        end = 0;
                        break;
                    }
                }
            }
        }

        // Only the interior names are saved to wzdm. The first and last names belong to inC and
        // are not written back here.
        xm_data.wzdm.clear();
        for (int i = 1; i < wzlist.size() - 1; i++) {
            OneEditView oneView = wzlist.get(i);
            xm_data.wzdm.add(oneView.getETStr());
        }

        // The stored lists are cleared and rebuilt in view order, so their sizes afterwards match
        // anglelist and onelist.
        xm_data.inAngle.clear();
        xm_data.inSide.clear();
        for (AngleEditView angleView : anglelist) {
            xm_data.inAngle.add(angleView.getAngle());
        }
        for (OneEditView oneView : onelist) {
            xm_data.inSide.add(oneView.getET());
        }
        // wc changes only when a difference was found. Otherwise its previous value stays.
        if (end != -1) {
            xm_data.wc = end;
        }
        // end is passed on before being reset, so DxpcMainActivity.bcsql sees whether this save
        // changed anything.
        DxpcMainActivity.bcsql(end, getActivity());
        end = -1;
    }

    @Override
    public void onPause() {
        // Saves before super.onPause, while getActivity() is still available to the bcsql call.
        bcsql();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from onCreateView after initViews. It has no body, so all filling happens in
     * initViews.
     */
    private void initData() {
    }
}
