/*
 * Lists the mcodetbl rows whose codes lie from the "code" extra up to that code plus 20, and
 * returns the tapped row's code. confListView runs the query and fills the adapter and the codes
 * list in the same order, so a list position indexes codes directly. A tap sets RESULT_OK with
 * "pos" (the row's code) and "code" (the requested base), then finishes.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class RegSogoSub extends Activity implements OnClickListener{
	final Context self=this;
	private int icode;
	private String[][] mDatas;
	private String cid;
	private String str4All;
	private String numcstm;
	private String itemId;
	private String tbl;
	private String sItem;	
	private ArrayAdapter<String> adapter;
	private ArrayList<Integer> codes = new ArrayList<Integer>();	// each row's code
	private ListView listView;
	private TextView textView;
    static float ksize=20;
	private static final int REQUEST_REG=2;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ksize=HoanMainActivity.ksize;
		mDatas = new String[1][];
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics metrics=new DisplayMetrics();
		Display disp=getWindowManager().getDefaultDisplay();
		disp.getMetrics(metrics);
		// A quarter of the screen width; for example, 1080 px gives 270, so tv3 is 1080 - 540 =
		// 540 wide.
		int wb= metrics.widthPixels/4;
		// 大元の垂直のLinearLayout
		LinearLayout parentLl=new LinearLayout(this);
		parentLl.setOrientation(LinearLayout.VERTICAL);
		setLLParams(parentLl);
	    // 横方向のLinearLayout
		LinearLayout subLayout=new LinearLayout(this);
		subLayout.setOrientation(LinearLayout.HORIZONTAL);

		// 呼び出し元の定値の受け取り
		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
			// Without extras, icode stays 0 and the query covers codes 0 to 20.
			icode = extras.getInt("code");
		}
		setContentView(parentLl);

		textView=new TextView(this);
		listView=new ListView(this);
		
		// 表題
		textView.setText("下の選択肢から選んでください");
		textView.setTextSize(ksize);
		// 余白用のView
		TextView tv3=new TextView(this); 
		tv3.setWidth(HoanMainActivity.wWidth-wb*2);
		// 縦方向の配置
		parentLl.addView(textView);
		parentLl.addView(subLayout);
		parentLl.addView(listView);
		// listViewの設定
		confListView();
		
		// クリック時の処理を追加
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		    	// クリック時に戻り値をセット
		    	Intent i = new Intent();
		    	// The returned code is the tapped row's own code.
		    	i.putExtra("pos", codes.get(position));
		    	i.putExtra("code", icode);
		    	setResult(RESULT_OK, i);
		    	finish();
		    }
		});
	}
	
	private void confListView() {
		// listViewの設定 カーソル型
		adapter = new ArrayAdapter<String>
		                    (this,android.R.layout.simple_list_item_1);
		adapter.clear();
	
		// ListViewの表示データを設定
		String sql="select code,name from mcodetbl where code between ";
		// コードによって引数のセットすべきを変える。
		sql+=String.format("%d and %d ", icode, icode+20);
		sql += " order by code";
		
		String arg1;
		// No bind arguments are passed because both numbers are already formatted into the SQL.
		Cursor c = HoanMainActivity.db.rawQuery(sql, null);
		// An empty result leaves both the list and codes empty.
		if (c.getCount() != 0) {
			c.moveToFirst();
			for (int cnt = 0; cnt < c.getCount(); cnt++) {
				// Each row text begins with a dashed line and a newline, giving a visible divider
				// above the name.
				arg1="--------------------------\n"+c.getString(1);
			adapter.add(arg1);
			// Added in step with the adapter so that codes.get(position) matches the tapped row.
			codes.add(c.getInt(0));
			c.moveToNext();
		}
	}
		// The cursor is closed once its values are copied into the adapter and codes.
		c.close();
		listView.setAdapter(adapter);
	}

	
	
	private static void setLLParams(View obj){
		obj.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
				));
	}
	
	@Override
	public void onClick(View v) {
	}
}
