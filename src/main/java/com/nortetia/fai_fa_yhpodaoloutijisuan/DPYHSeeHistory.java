/*
 * Shows every YHDateBean row stored in the "DateBean.db" database as a list, drawn by
 * DPYHSeeHistoryAdapter. Tapping a row shows a short toast with that record's getData() value, and
 * the back button closes the activity. Records are read once in onCreate, so rows saved while this
 * screen is open appear only after it is created again.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.nortetia.fai_fa_yhpodaoloutijisuan.adapter.DPYHSeeHistoryAdapter;
import com.nortetia.fai_fa_yhpodaoloutijisuan.bean.YHDateBean;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DPYHSeeHistory extends Activity{
	private ListView historyListView;
	private Button abkButton;
	private DPYHSeeHistoryAdapter adapter;
	private FinalDb db;
	private List<YHDateBean> listBeans;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉程序标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				// requestWindowFeature has to run before setContentView, because Android rejects
				// window features requested after content is added.
				this.setContentView(R.layout.yhpd_acticity_dpyhseehistory);
		historyListView=(ListView) findViewById(R.id.dphs_list_ltme);
	    abkButton=(Button) findViewById(R.id.btn_back);
	    //返回
	    abkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
               finish();
			}
		});
	    db =FinalDb.create(DPYHSeeHistory.this,"DateBean.db",true);
	    // findAll maps every row of the YHDateBean table into one list. The same list object goes
	    // to the adapter and to the click handler, so a list position picks the same record in
	    // both.
	    listBeans=db.findAll(YHDateBean.class);
	    adapter=new DPYHSeeHistoryAdapter(DPYHSeeHistory.this,listBeans);
	    historyListView.setAdapter(adapter);
	    historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Toast.makeText(DPYHSeeHistory.this, listBeans.get(position).getData(),
						Toast.LENGTH_SHORT).show();
			}
	    	
	    	
		});
	}

}
