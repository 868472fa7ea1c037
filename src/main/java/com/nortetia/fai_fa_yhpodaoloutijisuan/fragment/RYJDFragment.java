/*
 * Fragment whose whole view is the yhpd_fragment_ryjd layout. It holds no state and no logic.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortetia.fai_fa_yhpodaoloutijisuan.R;

public class RYJDFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; attaching here as well would add
        // the view to the container twice.
        return inflater.inflate(R.layout.yhpd_fragment_ryjd,container,false);
    }
}
