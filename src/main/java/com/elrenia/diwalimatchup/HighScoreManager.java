/*
 * Shows high scores in three tabs, one per difficulty, each backed by its own SQLite file opened
 * through DataBase. Selecting a tab gives it its selected background and calls setLayout, which
 * reads every stored score from that file, sorts them descending, rewrites the table with at most
 * the ten best and fills ten text rows with them. The tabHost field is shared by onCreate, which
 * builds the tabs, and onTabChanged, which reacts to selection.
 */
package com.elrenia.diwalimatchup;

import android.app.TabActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class HighScoreManager extends TabActivity implements TabHost.OnTabChangeListener {
	/**
	 * Database file names, matched to tabs: 0 easy, 1 normal, 2 hard.
	 */
	public static String EASY_SCORE = "Easy_Score.sqlite";
	public static String NORMAL_SCORE = "Normal_Score.sqlite";
	public static String HARD_SCORE = "Hard_Score.sqlite";
	private Typeface typeface;
	TabHost tabHost;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    	  StartAppSDK.init(this,"108312251", "210534756", true);
	    	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	  setContentView(R.layout.tab_host);
	    	  typeface = Typeface.createFromAsset(getAssets(), "CooperBlackStd_2.ttf");
	    	
	    	  TextView highScoretag=(TextView) findViewById(R.id.highscoreTag);
	    	  highScoretag.setTypeface(typeface);
	         tabHost=getTabHost();
	         tabHost.setOnTabChangedListener(this);
	         // create the tabs that the TabHost will contain
	         TabSpec tab1 = tabHost.newTabSpec("First Tab");
	         TabSpec  tab2 = tabHost.newTabSpec("Second Tab");
	         TabSpec tab3 = tabHost.newTabSpec("Third tab");
	        
	         
	        // Indicators carry no text; each tab is drawn only by the background set below.
	        tab1.setIndicator("");
	         tab1.setContent(R.id.tab1);
	         
	        
	        tab2.setIndicator("");
	         tab2.setContent(R.id.tab2);
	         
	         
	         tab3.setIndicator("");
	         tab3.setContent(R.id.tab3);
	        


	         /** Add the tabs  to the TabHost to display. */
	         tabHost.addTab(tab1);
	         tabHost.addTab(tab2);
	         tabHost.addTab(tab3);
	         
	       
	         tabHost.getTabWidget().setCurrentTab(0);
	         // All three tabs share this one layout params object sized from dimension resources,
	         // so they get the same width and height.
	         ViewGroup.LayoutParams lparams=tabHost.getTabWidget().getChildAt(0).getLayoutParams();
	  		 // getDimension returns pixels, used as they are.
	  		 lparams.width=(int) getResources().getDimension(R.dimen.score_tab_width);
	  		 lparams.height=(int) getResources().getDimension(R.dimen.score_tab_height);
	  		 tabHost.getTabWidget().setStripEnabled(false);
		  	 tabHost.getTabWidget().getChildAt(0).setLayoutParams(lparams);
		  	 tabHost.getTabWidget().getChildAt(1).setLayoutParams(lparams);
		  	 tabHost.getTabWidget().getChildAt(2).setLayoutParams(lparams);
		  	tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.normal_);
		  	tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.hard_);
		 	// Tab 0 starts in its selected look to match the current tab set above.
		 	tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.easy_click);

	       
	    }


			public void onTabChanged(String arg0) {
				// First resets every tab to its unselected background, then gives only the current
				// tab its selected one and loads that tab's scores.
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); ++i)
					 {			    	
					if(i==0)
					{
					tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.easy_);
					}
					else if(i==1)
					{
						tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.normal_);
					}
					else if(i==2)
					{
						tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.hard_);
					}
					}
				
				if(tabHost.getCurrentTab()==0)
				{
					tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.easy_click);
					setLayout(0);
				}
				else if(tabHost.getCurrentTab()==1)
					{
						tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.normal_click);
						setLayout(1);
					}
				else if(tabHost.getCurrentTab()==2)
				{
				tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.hard_click);
				setLayout(2);
				}
			}

			/**
			 * Defaults to the easy file and tab1, so a num outside 0 to 2 shows the easy scores.
			 */
			void setLayout(int num) {
		    	
				ArrayList<String> storedScores=new ArrayList<String>();
				ArrayList<String> score=new ArrayList<String>();
				TextView tv[]=new TextView[10];
				String scoreFile=EASY_SCORE;
				LinearLayout ll=(LinearLayout) findViewById(R.id.tab1);
		    			
						switch(num)
				    	{
					    	case 0:
					    		scoreFile=EASY_SCORE;
					    		ll= (LinearLayout) findViewById(R.id.tab1);
					    		break;
					    	case 1:
					    		scoreFile=NORMAL_SCORE;
					    		ll= (LinearLayout) findViewById(R.id.tab2);
					    		break;
					    	case 2:
					    		scoreFile=HARD_SCORE;
					    		ll= (LinearLayout) findViewById(R.id.tab3);
					    		break;
				    	
				    	}
		        // Each call rebuilds the ten rows from scratch so a revisited tab does not stack
		        // new rows under the old ones.
		        ll.removeAllViews();
		        LinearLayout.LayoutParams lparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		        lparams.leftMargin = (int) getResources().getDimension(R.dimen.score_text_left_margin);
		        lparams.topMargin = (int) getResources().getDimension(R.dimen.score_text_top_margin);
		        // getDimension returns pixels while setTextSize reads scaled pixels, so the value
		        // is divided by density; for example 24 px at density 1.5 gives 16.
		        int textSize=(int) (getResources().getDimension(R.dimen.score_text_size)/ getResources().getDisplayMetrics().density);
		        
		        for(int i=0;i<10;i++)
					{
							tv[i]=new TextView(this);
							tv[i].setTextSize(textSize);
							tv[i].setTypeface(null,Typeface.BOLD);
							tv[i].setTextColor(getResources().getColor(R.color.scoreBoardTextColor));
							tv[i].setLayoutParams(lparams);
							
							ll.addView(tv[i]);
		        			
		        		}
		        
		        // On the first open of this file, DataBase at version 1 creates the Score table.
		        DataBase dbscore = new DataBase(this, scoreFile, null, 1);
				SQLiteDatabase db = dbscore.getWritableDatabase();
				// cursor class for searching the database
				Cursor cur = db.query("Score", new String[] { "highscore" },
						null, null, null, null, null);
				cur.moveToFirst();
				// Upto all entry of the database retrieve and not equal to null
				while (cur.isAfterLast() == false) {
					storedScores.add(cur.getString(0));
					cur.moveToNext();
				}
				// delete all stored scores; the top 10 are written back below
				cur.moveToFirst();
				int inti=0;
				while ( cur.isAfterLast()==false) {
							// A delete with a null where clause removes every row of Score; the
							// loop calls it once per row the cursor holds.
							db.delete("Score", null, null);
							cur.moveToNext();
				}
				String[] stringArray=storedScores.toArray(new String[0]);
				int[] intArray = new int[stringArray.length];
				for (int i = 0; i < stringArray.length; i++) {						
					intArray[i] = Integer.parseInt(stringArray[i]);
				}
				  // Bubble sort into descending order: each pass moves the smallest remaining
				  // value to the end, so [5, 9, 2] becomes [9, 5, 2] after the first pass and
				  // stays so.
				  for (int n = 0; n < intArray.length-1; n++)
			        {
			            for (int m = 0; m < intArray.length - 1 -n; m++)
			            {
			                if (intArray[m] < intArray[m+1])
			                {
			                    int temp = intArray[m];
			                    intArray[m] = intArray[m+1];
			                    intArray[m+1]= temp;
			                }
			            }        
			        }
				 // Only the ten highest scores are written back, so with twelve stored scores the
				 // two lowest are dropped from the file for good.
				 if(intArray.length<=10)
					{
						for(inti=0;inti<intArray.length;inti++)
						{
							db.execSQL("insert into Score values(" + intArray[inti] + ")");	
						
						}
					}
					else
					{
									for(inti=0;inti<10;inti++)
									{
										db.execSQL("insert into Score values(" + intArray[inti] + ")");				
									}
					}
				 cur.moveToFirst();
					// Upto all entry of the database retrieve and not equal to
					// null
					while (cur.isAfterLast() == false) {				
						score.add(cur.getString(0));
						cur.moveToNext();
					}
					db.close();
					cur.close();

					int count;
					if (intArray.length < 10)
						count = intArray.length;
					else
						count = 10;	
					// Row ten gets no leading spaces so its two-digit number lines up with the
					// single-digit rows, as in "  1.   450" above "10.   120".
					for (inti = 0; inti < count; inti++) {
					if(inti==9)
			    		{
						tv[inti].setText(Integer.toString(inti + 1) + ".   "
								+ Integer.toString(intArray[inti]));
						}
						else{
							 tv[inti].setText("  " + Integer.toString(inti + 1) + ".   "
											+ Integer.toString(intArray[inti]));
					    	}
						tv[inti].setTypeface(typeface);
				        tv[inti].setVisibility(View.VISIBLE);
					}
					// With no scores the first row shows a message and the other nine stay empty.
					if(count==0)
					{
						tv[0].setText("No Score Available.");
						tv[0].setTypeface(typeface);
				        tv[0].setVisibility(View.VISIBLE);
					}
					
				}

}
