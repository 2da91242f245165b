/*
 * Runs a timed exam screen that shows one question at a time from the bundled lite_version.xml
 * resource, collects the user's single, multiple or drag-and-drop answers, and scores and stores
 * the result when the exam ends. onCreate sizes the per-question arrays, makeRandomQuestion fills
 * arrayQuestionNum with a shuffled pick of question numbers, and viewQuestion rebuilds the views
 * for the current slot by re-parsing the XML. The radio, checkbox and drag-drop touch handlers
 * write into arrayUserAnswers, which viewQuestion reads back to restore earlier choices when the
 * user navigates. A background thread counts down and posts display updates through the Handler.
 * endExam picks a scorer per question, fills arrayOX, saves a history entry to SharedPreferences
 * and opens the result screen.
 */
package com.priretec.raonccnalite.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priretec.raonccnalite.DragImage;
import com.priretec.raonccnalite.DropImage;
import com.priretec.raonccnalite.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

/**
 * Activity that is its own click, checkbox, radio group and timer-thread listener, so all UI
 * callbacks and the countdown share the fields below.
 */
public class BrowserTest extends Activity implements OnClickListener,
		OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, Runnable {
	
	/**
	 * These codes match the values of the <type> tag in the question XML and are the values stored
	 * in iQuestionType.
	 */
	static final int SINGLE_TYPE = 1;
	static final int MULTIPLE_TYPE = 2;
	static final int DRAGDROP_TYPE = 3;
	
	/**
	 * Pool sizes per type; makeRandomQuestion numbers questions 1-4, 5-8 and 9-10 from these, and
	 * createResourceList subtracts the first two to get the drag-drop index.
	 */
	static final int TOTAL_SINGLE_NUM = 4;
	static final int TOTAL_MULTIPLE_NUM = 4;
	static final int TOTAL_DRAGDROP_NUM = 2;
	static final int TOTAL_QUEST_NUM = 10;
	
	/**
	 * iQuestionNum is 1-based, so every per-question array is indexed with iQuestionNum-1;
	 * iQuestionType holds the type of the question currently on screen.
	 */
	int iQuestionNum = 1, iTotalNumQuestion = 0, iQuestionType = SINGLE_TYPE, iNumOfRight = 0;
	/**
	 * Slot i holds the XML question number shown as question i+1.
	 */
	private int [] arrayQuestionNum;
	int int_TestMode = 0;
	/**
	 * Correct answers per slot, up to 12 values, where 0 marks an unused entry; filled only when
	 * viewQuestion reaches the question's <answer> tag.
	 */
	private int [][] arrayAnswers;
	/**
	 * User answers per slot, where -1 marks an empty entry: one 1-based option for single, the
	 * checked options in order for multiple, and for drag-drop the image index placed in each drop
	 * slot.
	 */
	private int [][] arrayUserAnswers;
	/**
	 * Drag-drop scoring mode from <answertype>: 1 positional, 2 any order, 3 grouped; 0 for
	 * unvisited or other questions, which endExam scores positionally.
	 */
	private int[] arrayAnswerType;
	/**
	 * Comma-separated group sizes from <standard>, used to lay out fixed headers and to score
	 * grouped drag-drop answers.
	 */
	private String[] arrayAnswerStand;

	/**
	 * Per-question right/wrong result, written by the checkCorrect methods and saved in the exam
	 * history.
	 */
	private Boolean [] arrayOX;
	
	String sQuestTypes = null;
	String[] arrayCheckType = null;
	
	String sQuestionNum = "";
	TextView tvQuestion, tvExplain, tvQuestionNumber, tvTestTimer;
	ImageView ivQuestionImage;
	Button btnNextButton, btnPrevButton, btnShowAnswer, btnEndExam, btnShowDDImage;
	LinearLayout loExample, loCheckboxGroup;
	RadioGroup rgExample;
	CheckBox [] cbExample;
	ScrollView svExample;
	RelativeLayout ll_img;
	RelativeLayout rlExam;
	Handler handler;
	Thread thTime;
	int indexQuestion;
	/**
	 * isCurrentQuestion and isEndQuestion span parser events in viewQuestion; isShowAnswerChecked
	 * tracks whether the explanation is visible.
	 */
	Boolean isCurrentQuestion = false, isEndQuestion = false, isAddedChecked = false, isShowAnswerChecked = false;
	int windowwidth;
	int windowheight;
	AssetManager assetmanager;
	/**
	 * Set just before the code checks a button itself while restoring answers, so the listener
	 * skips that one callback instead of overwriting arrayUserAnswers.
	 */
	static Boolean isChecked = false;
	ArrayList<Integer> mResourceList = null, mResourceListFix = null;
	Intent itShowDragDrop = null;
	/**
	 * Each of these params is reused for every drag-drop question, giving the question text, the
	 * image button and the image area their RelativeLayout placement.
	 */
	RelativeLayout.LayoutParams paramAbleAdd, paramAbleAdd1, paramAbleAdd2, paramAbleAdd3;
	// DragDrop
	int iPosImages, iNumOfImages, iNumOfDrop;
    /**
     * Images of the current drag-drop question: indices below iNumOfDrop are drop targets and the
     * rest are draggable.
     */
    DropImage[] arrayImages, arrayImagesFix;
    /**
     * One row per image: {index, left, top, right, bottom} in pixels, used both as an image's home
     * position and as a drop target's hit box.
     */
    int [][] arrayImagePos;
    //tempData
    SharedPreferences spTestSetting;
    /**
     * Countdown values written by the timer thread and read by the Runnable it posts to the UI
     * thread.
     */
    int iHour = 0, iMin = 0, iSec = 0, itime;

	/**
	 * Reads the exam mode and settings, allocates all per-question arrays, builds the reusable
	 * views, shows the first question and starts the timer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		// Mode 0 is a configurable exam built from the chosen types; mode 1 uses all 10 questions.
		int_TestMode = getIntent().getIntExtra("itSelect_test", 0);
		spTestSetting = getSharedPreferences("test_pref", Activity.MODE_PRIVATE);

		if(int_TestMode == 0){ //일반 시험 기능
			int tmpTotal = 0;
			// A comma-separated list of type codes; each type adds its whole pool to the total,
			// e.g. "1,2" gives 4+4=8.
			sQuestTypes = spTestSetting.getString("arrayQuestionType", "1,2,3");
			arrayCheckType = sQuestTypes.split(",");
			
			for(int i=0; i<arrayCheckType.length; i++){
				int itmp = Integer.parseInt(arrayCheckType[i]);
				if(itmp == SINGLE_TYPE){
					tmpTotal += TOTAL_SINGLE_NUM;
				} else if(itmp == MULTIPLE_TYPE){
					tmpTotal += TOTAL_MULTIPLE_NUM;
				} else if(itmp == DRAGDROP_TYPE){
					tmpTotal += TOTAL_DRAGDROP_NUM;
				}
			}
			// Capped at the pool size, because makeRandomQuestion takes this many entries from a
			// list of only tmpTotal. For example, types "1,3" give 4+2=6, so the default 50
			// becomes 6. A non-numeric entry throws NumberFormatException.
			iTotalNumQuestion = Integer.parseInt(spTestSetting.getString("iNumOfQuestion", "50"));
			
			if(iTotalNumQuestion > tmpTotal){
				iTotalNumQuestion = tmpTotal;
			}
		} else if(int_TestMode == 1){
			iTotalNumQuestion = TOTAL_QUEST_NUM;
		}
		
		// Twelve columns bound the number of options or drop slots a question can use.
		arrayQuestionNum = new int [iTotalNumQuestion];
		arrayAnswers = new int [iTotalNumQuestion][12];
		arrayUserAnswers = new int [iTotalNumQuestion][12];
		
		arrayOX = new Boolean[iTotalNumQuestion];
		arrayAnswerType = new int [iTotalNumQuestion];
		arrayAnswerStand = new String [iTotalNumQuestion];
		
		// Defaults: no question number, positional scoring, no group standard, answer wrong.
		for(int i=0; i<iTotalNumQuestion; i++){
			arrayQuestionNum[i] = 0;
			arrayAnswerType[i] = 0;
			arrayAnswerStand[i] = "";
			arrayOX[i] = false;
		}
		
		for(int i=0; i<arrayAnswers.length; i++){
			for(int j=0; j<arrayAnswers[i].length; j++){
				arrayAnswers[i][j] = 0;
			}
		}
		// -1 means no answer, so an unvisited question has zero user entries and scores as wrong.
		for(int i=0; i<arrayUserAnswers.length; i++){
			for(int j=0; j<arrayUserAnswers[i].length; j++){
				arrayUserAnswers[i][j] = -1;
			}
		}
		
		// The screen width splits the drag-drop area into a left half for draggable images and a
		// right half for drop targets.
		windowwidth = getWindowManager().getDefaultDisplay().getWidth();
		windowheight = getWindowManager().getDefaultDisplay().getHeight();
		rlExam = (RelativeLayout)findViewById(R.id.RelativeLayout1);
		
		// loExample, tvQuestion, ivQuestionImage, tvExplain and svExample are created once and
		// re-parented for every question, which is why navigation detaches them first.
		loExample = new LinearLayout(this);
		loExample.setOrientation(LinearLayout.VERTICAL);
		loExample.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		loExample.setScrollContainer(true);
		
		tvQuestion = new TextView(this);
		tvQuestion.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		ivQuestionImage = new ImageView(this);
		ivQuestionImage.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		tvExplain = new TextView(this);
		
		// The scroll view sits between the top bar and the bottom bar of the layout.
		svExample = new ScrollView(this);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.BELOW, R.id.loExamTop);
		param.addRule(RelativeLayout.ABOVE, R.id.loExamBottom);
		svExample.setLayoutParams(param);
		
		paramAbleAdd = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramAbleAdd1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramAbleAdd2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramAbleAdd3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		tvTestTimer = (TextView)findViewById(R.id.tvTestTimer);
		assetmanager = getResources().getAssets();
		loCheckboxGroup = new LinearLayout(this);
		
		btnShowAnswer = (Button)findViewById(R.id.btnShowAnswer);
		btnEndExam = (Button)findViewById(R.id.btnEndExam);
		btnNextButton = (Button)findViewById(R.id.btnNextQuestion);
		btnPrevButton = (Button)findViewById(R.id.btnPrevQuestion);
		loCheckboxGroup.setOrientation(LinearLayout.VERTICAL);
		
		btnShowAnswer.setOnClickListener(this);
		btnEndExam.setOnClickListener(this);
		btnNextButton.setOnClickListener(this);
		btnPrevButton.setOnClickListener(this);
		
		tvQuestionNumber = (TextView)findViewById(R.id.tvNumQuestion);
		
		// Questions must be drawn before viewQuestion, which looks up
		// arrayQuestionNum[iQuestionNum-1].
		makeRandomQuestion();
		
		viewQuestion();
		
		thTime = new Thread(this);
		// The Handler is created on the UI thread before the thread starts, because run() posts
		// through it at once.
		handler = new Handler();
		thTime.start();
		
	}
	/**
	 * Stores the chosen radio button as a 1-based option number in column 0.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(!isChecked){
			// With no button checked the id is -1, findViewById returns null and indexOfChild
			// gives -1, so the stored value becomes 0 and is turned back into -1.
			arrayUserAnswers[iQuestionNum-1][0] = rgExample.indexOfChild(findViewById(rgExample.getCheckedRadioButtonId()))+1;
			if(arrayUserAnswers[iQuestionNum-1][0] == 0){
				arrayUserAnswers[iQuestionNum-1][0] = -1;
			}
		} else {
			isChecked = false;
		}
	}
	/**
	 * Dispatches the four bottom-bar buttons by view id.
	 */
	@Override
	public void onClick(View v) {
		final int p = v.getId();
		
		if(p == R.id.btnShowAnswer) {
			// For drag-drop the explanation is an image opened in a separate activity; other types
			// toggle the inline explanation and the button's icon and text.
			if(iQuestionType == DRAGDROP_TYPE){
				startActivity(itShowDragDrop);
			} else {
				// 버튼에 이미지 넣기 정답 설명 버튼 클릭!
				if (!isShowAnswerChecked) {
					Drawable hide_icon = getApplicationContext().getResources().getDrawable(R.drawable.hide);
					hide_icon.setBounds(0, 0, hide_icon.getIntrinsicWidth(),
							hide_icon.getIntrinsicHeight());
					btnShowAnswer.setCompoundDrawables(null, hide_icon, null, null);
					btnShowAnswer.setText("Hide Answer");
					tvExplain.setVisibility(View.VISIBLE);
					isShowAnswerChecked = true;
				} else {
					Drawable show_icon = getApplicationContext().getResources().getDrawable(R.drawable.show);
					show_icon.setBounds(0, 0, show_icon.getIntrinsicWidth(),
							show_icon.getIntrinsicHeight());
					btnShowAnswer.setCompoundDrawables(null, show_icon, null, null);
					btnShowAnswer.setText("Show Answer");
					tvExplain.setVisibility(View.INVISIBLE);
					isShowAnswerChecked = false;
				}
			}
		} else if (p == R.id.btnEndExam) {
			endExam();
		} else if (p == R.id.btnNextQuestion) {
			// Next on the last question ends the exam instead of moving past the end.
			if(iQuestionNum < iTotalNumQuestion){
				
				// Detaches the current question's views from their parents so viewQuestion can add
				// the same objects again; each type uses different parents, so iQuestionType must
				// still describe the question on screen.
				if(iQuestionType == SINGLE_TYPE){
					loExample.removeView(rgExample);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
				} else if(iQuestionType == MULTIPLE_TYPE) {
					loExample.removeView(loCheckboxGroup);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
					
				} else if(iQuestionType == DRAGDROP_TYPE) {
					rlExam.removeView(tvQuestion);
					rlExam.removeView(btnShowDDImage);
					rlExam.removeView(ll_img);
				}
				
				// The explanation is hidden again before the next question is shown.
				initShowAnswerButton();
				iQuestionNum++;
				viewQuestion();
			} else {
				endExam();
			}
		} else if (p == R.id.btnPrevQuestion) {
			// On question 1 Prev does nothing but keep the number at 1.
			if(iQuestionNum > 1){
				
				// Decrementing first is safe because iQuestionType is only changed by the
				// following viewQuestion, so the removal below still matches the displayed
				// question.
				iQuestionNum--;
				
				if(iQuestionType == SINGLE_TYPE){
					loExample.removeView(rgExample);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
				} else if(iQuestionType == MULTIPLE_TYPE) {
					loExample.removeView(loCheckboxGroup);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
					
				} else if(iQuestionType == DRAGDROP_TYPE) {
					rlExam.removeView(tvQuestion);
					rlExam.removeView(btnShowDDImage);
					rlExam.removeView(ll_img);
				}
				
				initShowAnswerButton();
				viewQuestion();
			} else {
				iQuestionNum = 1;
			}
		}
	}
	/**
	 * Rebuilds the whole answer row for a multiple question from the current checkbox states.
	 */
	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
		if(!isChecked){
			int j = 0;
			// Checked options are packed to the front in ascending order: with boxes 0 and 2
			// checked the row starts 1, 3, -1, matching the order of the <answer> list.
			for(int i=0; i<cbExample.length; i++){
				arrayUserAnswers[iQuestionNum-1][i] = -1;
				if(cbExample[i].isChecked() == true){
					arrayUserAnswers[iQuestionNum-1][j] = i+1;
					j++;
				}
			}
		} else {
			isChecked = false;
		}
	}
	/**
	 * Puts the answer button and explanation in the hidden state; setBounds is needed because
	 * setCompoundDrawables draws with the drawable's own bounds.
	 */
	private void initShowAnswerButton(){
		
		Drawable show_icon = getApplicationContext().getResources().getDrawable(R.drawable.show);
		show_icon.setBounds(0, 0, show_icon.getIntrinsicWidth(),
				show_icon.getIntrinsicHeight());
		btnShowAnswer.setCompoundDrawables(null, show_icon, null, null);
		btnShowAnswer.setText("Show Answer");
		tvExplain.setVisibility(View.INVISIBLE);
		isShowAnswerChecked = false;
	}
	/**
	 * Question numbers are 1-4 single, 5-8 multiple and 9-10 drag-drop. They must match the
	 * <number> values in lite_version.xml. Only the first iTotalNumQuestion of the shuffled pool
	 * are kept.
	 */
	private void makeRandomQuestion(){
 		ArrayList<Integer> list = new ArrayList<Integer>();
		
 		// Each chosen type adds its full range of numbers, e.g. types "2,3" add 5-8 and 9-10.
 		if(int_TestMode == 0){
			for(int i=0; i<arrayCheckType.length; i++){
				int itmp = Integer.parseInt(arrayCheckType[i]);
				if(itmp == SINGLE_TYPE){
					for(int j=0; j<TOTAL_SINGLE_NUM; j++){
						list.add((j+1));
					}
				} else if(itmp == MULTIPLE_TYPE){
					for(int j=0; j<TOTAL_MULTIPLE_NUM; j++){
						list.add((j+TOTAL_SINGLE_NUM+1));
					}
				}  else if(itmp == DRAGDROP_TYPE){
					for(int j=0; j<TOTAL_DRAGDROP_NUM; j++){
						list.add((j+TOTAL_SINGLE_NUM+TOTAL_MULTIPLE_NUM+1));
					}
				}
			}
		} else if(int_TestMode == 1){
			for(int i=0; i<TOTAL_QUEST_NUM; i++){
				list.add(i+1);
			}
		}
		
		// After shuffling, the first iTotalNumQuestion numbers form the exam order.
		Collections.shuffle(list); 
		for(int i=0; i<iTotalNumQuestion; i++){
			arrayQuestionNum[i] = list.get(i);
		}
	}
	/**
	 * Parses the whole question XML from the start until it finds the <number> equal to the
	 * current slot's question, then builds views and reads answers from the tags that follow until
	 * <explain>.
	 */
	private void viewQuestion() {
		sQuestionNum = iQuestionNum + " / " + iTotalNumQuestion;
		tvQuestionNumber.setText(sQuestionNum);
		tvQuestion.setText("");
		tvExplain.setText("");
		ivQuestionImage.setImageBitmap(null);
		// Cleared so only a type "1" tag creates a radio group for this question.
		rgExample = null;

		try {
			String currentTag = null;
			Stack<String> tagStack = new Stack<String>();
			boolean useStack = true;
			int iNumOfFix = 0;
			
			// Only text inside these tags is processed; any other tag's text is ignored.
			List<String> tagList = Arrays.asList("number", "type", "answer",
					"question", "image", "example", "explain", "answertype", "standard", "fix");
			XmlPullParser parser = getResources().getXml(R.xml.lite_version);

			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.END_DOCUMENT) {
					break;
				}
				switch (event) {
				case XmlPullParser.START_TAG:
					// The enclosing tag is pushed on each start tag and popped on each end tag, so
					// currentTag names the innermost open element.
					if(useStack == true && currentTag != null) {
						tagStack.push(currentTag);
					}	
					currentTag = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					if(useStack == true && tagStack.size() > 0) {
						currentTag = tagStack.pop();
					}
					else {
						currentTag = null;
					}
					break;
				case XmlPullParser.TEXT:
					if(currentTag != null && tagList.contains(currentTag)) {
						final String value = parser.getText();
						
						// Every <number> text switches the match on or off, so tags after a
						// non-matching number are skipped.
						if(currentTag.equals("number")){
							if(arrayQuestionNum[iQuestionNum-1] == Integer.parseInt(value)){
								isCurrentQuestion = true;
							} else {
								isCurrentQuestion = false;
							}
						}
						
						// Within a question the tags must come in document order as used here:
						// type before answer and example, and fix and standard before example,
						// because example lays out drag-drop images from them.
						if (isCurrentQuestion){
							if (currentTag.equals("type")) {
								if(value.equals("1")){
									rgExample = new RadioGroup(this);
									rgExample.setOrientation(LinearLayout.VERTICAL);
									rgExample.setOnCheckedChangeListener(this);
									iQuestionType = SINGLE_TYPE;
									// Drag-drop questions lock the screen to portrait while the
									// others follow the sensor.
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
								}else if(value.equals("2")){
									iQuestionType = MULTIPLE_TYPE;
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
								}else if(value.equals("3")){
									iQuestionType = DRAGDROP_TYPE;
									//단말기를 세로로 고정
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								}
							} else if (currentTag.equals("answer")) {
								// Single answers use column 0; multiple and drag-drop answers are
								// comma lists stored from column 0, e.g. "2,4" gives 2, 4, 0, ...
								if(iQuestionType == SINGLE_TYPE){
									arrayAnswers[iQuestionNum-1][0] = Integer.parseInt(value);
								} else if(iQuestionType == MULTIPLE_TYPE) {
									String[] arrayAnswer = value.split(",");
									for(int i=0; i<arrayAnswer.length; i++){
										arrayAnswers[iQuestionNum-1][i] = Integer.parseInt(arrayAnswer[i]);
									}
								} else if(iQuestionType == DRAGDROP_TYPE) {
									String[] arrayAnswer = value.split(",");
									for(int i=0; i<arrayAnswer.length; i++){
										arrayAnswers[iQuestionNum-1][i] = Integer.parseInt(arrayAnswer[i]);
									}
								}
							} else if (currentTag.equals("question")) {
								// Drag-drop questions place the text directly in the exam layout
								// below the top bar; the others add it to the scrolling column.
								tvQuestion.setText(value);
								if (iQuestionType == DRAGDROP_TYPE) {
									paramAbleAdd.addRule(RelativeLayout.BELOW, R.id.loExamTop);
									tvQuestion.setLayoutParams(paramAbleAdd);
									// The id lets the drag-drop image button be placed below the
									// question text.
									tvQuestion.setId(7800);
									rlExam.addView(tvQuestion);
								} else {
									loExample.addView(tvQuestion);
								}
							} else if (currentTag.equals("image")) {
								// For drag-drop the value is passed on as the image to show in a
								// separate activity; for others it is an asset path decoded into
								// the question image.
								final String sUrl = value;
								
								// Drag&Drop Image Button
								if(iQuestionType == DRAGDROP_TYPE) {
									
									btnShowDDImage = new Button(this);
									paramAbleAdd3.addRule(RelativeLayout.BELOW,tvQuestion.getId());
									btnShowDDImage.setLayoutParams(paramAbleAdd3);
									btnShowDDImage.setId(8001);
									btnShowDDImage.setLayoutParams(paramAbleAdd3);
									btnShowDDImage.setTextSize(10);
									btnShowDDImage.setText("Show Drag & Drop Image");
									btnShowDDImage.setHeight(15);
									
									btnShowDDImage.setOnClickListener(new OnClickListener() {
			
										@Override
										public void onClick(View v) {
											Intent itSelect = new Intent(getBaseContext(), BrowserShowDragDropImage.class);
											itSelect.putExtra("itDragDrop_image", sUrl);
											startActivity(itSelect);
										}
									});
									rlExam.addView(btnShowDDImage);
								} else {
									try {
										// If the asset cannot be opened or read, the stack trace
										// is printed and the image view is not added for this
										// question.
										InputStream is = assetmanager.open(sUrl, AssetManager.ACCESS_BUFFER);
										Bitmap bitmap = BitmapFactory.decodeStream(is);
										is.close();
										ivQuestionImage.setImageBitmap(bitmap);
										loExample.addView(ivQuestionImage);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (currentTag.equals("example")) {
								// Options are separated by "@" and labelled A, B, C in order; for
								// drag-drop the two fields are the total image count and the drop
								// target count instead.
								String[] arrayExample = value.split("@");
								
								if(iQuestionType == SINGLE_TYPE) {
									RadioButton[] rbExample = new RadioButton[arrayExample.length];
									char chAdd = 'A';
									// The radio group was just created for this question, so this
									// clear only runs if an earlier example tag already filled it.
									if(rgExample.getChildCount() > 0){
										rgExample.removeAllViews();
									}
									
									for(int i=0; i<arrayExample.length; i++){
										rbExample[i] = new RadioButton(this);
										rgExample.addView(rbExample[i]);
										rbExample[i].setText(chAdd++ + " - " + arrayExample[i]);
									}
									
									// A saved choice is re-checked with isChecked set so the
									// listener does not treat it as a new answer.
									if(arrayUserAnswers[iQuestionNum-1][0] != -1){
										isChecked = true;
										((RadioButton)rgExample.getChildAt(arrayUserAnswers[iQuestionNum-1][0]-1)).setChecked(true);
									}
									loExample.addView(rgExample);
								} else if (iQuestionType == MULTIPLE_TYPE ) {
									cbExample = new CheckBox[arrayExample.length];
									char chAdd = 'A';
									
									if(loCheckboxGroup.getChildCount() > 0){
										loCheckboxGroup.removeAllViews();
									}
									
									for(int i=0; i<arrayExample.length; i++){
										cbExample[i] = new CheckBox(this);
										cbExample[i].setText(chAdd++ + " - " + arrayExample[i]);
										cbExample[i].setOnCheckedChangeListener(this);
										loCheckboxGroup.addView(cbExample[i]);
									}
									// Re-checks every saved option; each stored value is a 1-based
									// option number, so value-1 is the checkbox index.
									for(int i=0; i<arrayExample.length; i++){
										if(arrayUserAnswers[iQuestionNum-1][i] != -1){
											isChecked = true;
											cbExample[arrayUserAnswers[iQuestionNum-1][i]-1].setChecked(true);
										}
									}
									loExample.addView(loCheckboxGroup);
									
								} else if (iQuestionType == DRAGDROP_TYPE ) {
									// Images are looked up by name from the drawable resources, in
									// order.
									mResourceList  = createResourceList("dragdrop_%02d_%02d");
									iNumOfImages = Integer.parseInt(arrayExample[0]);
									iNumOfDrop = Integer.parseInt(arrayExample[1]);

									arrayImages = new DropImage[iNumOfImages];
									arrayImagePos = new int [arrayImages.length][5];
									
									// The image area intercepts touch events: on release it snaps
									// the handled image into the drop target under the finger or
									// back to its home position.
									ll_img = new RelativeLayout(this) {
										@Override
							            public boolean dispatchTouchEvent(MotionEvent ev)
							            {
											float xPoint, yPoint;
											boolean isPatch;
											int iSelectItem = arrayImages[1].getItemId();
											
											switch(ev.getAction())
											{
												case MotionEvent.ACTION_DOWN:
													((DragImage)arrayImages[iSelectItem]).setContainerXPosition(ll_img.getTop());
													
												case MotionEvent.ACTION_MOVE:
													
													break;
													
												case MotionEvent.ACTION_UP:
													xPoint = ev.getX();
													yPoint = ev.getY();
													isPatch = false;

													// Slots holding the handled image are cleared first,
													// so an image occupies at most one drop target.
													for(int i=0; i < iNumOfDrop; i++) {
														
														if(arrayUserAnswers[iQuestionNum-1][i] == iSelectItem) {
															arrayUserAnswers[iQuestionNum-1][i] = -1;
														}
														
														if(xPoint >= arrayImagePos[i][1] && xPoint <= arrayImagePos[i][3]){
															
															if(yPoint >= arrayImagePos[i][2] && yPoint <= arrayImagePos[i][4]) {

																// If the target already holds another image, that
																// image goes back to its home position before the
																// new one takes the slot.
																if(arrayUserAnswers[iQuestionNum-1][i] != -1) {
																	arrayImages[arrayUserAnswers[iQuestionNum-1][i]].setPositioning(arrayImagePos[arrayUserAnswers[iQuestionNum-1][i]][1], arrayImagePos[arrayUserAnswers[iQuestionNum-1][i]][2]);
																}
																arrayImages[iSelectItem].setPositioning(arrayImagePos[i][1], arrayImagePos[i][2]);
																
																arrayUserAnswers[iQuestionNum-1][i] = iSelectItem;
																
																isPatch = true;
															}
														}
													}
													
													// A release outside every target returns the image
													// to its home position.
													if(isPatch == false) {
														arrayImages[iSelectItem].setPositioning(arrayImagePos[iSelectItem][1], arrayImagePos[iSelectItem][2]);
													}
													break;
											}
							                return super.dispatchTouchEvent(ev);
							            }
									};
									
									ll_img.setLayoutParams(new LayoutParams(windowwidth, LayoutParams.MATCH_PARENT));
									
									// Fixed images are header images from the "fix_%02d_%02d"
									// resources, counted by the <fix> tag.
									if(iNumOfFix > 0){
										mResourceListFix  = createResourceList("fix_%02d_%02d");
										arrayImagesFix = new DropImage[iNumOfFix];
										for(int p = 0; p < iNumOfFix; p++){
											arrayImagesFix[p] = new DropImage(this);
											System.out.println("mResourceListFix.get(p) " + String.valueOf(mResourceListFix.get(p)));
											arrayImagesFix[p].setImageResource(mResourceListFix.get(p));
											arrayImagesFix[p].setId(p);
											ll_img.addView(arrayImagesFix[p]);
										}
									}
									
									// Drop targets come first, then draggable images, matching the
									// index split used by the touch handler and the scorer.
									for(int j = 0; j < iNumOfDrop; j++) {
										arrayImages[j] = new DropImage(this);
										arrayImages[j].setImageResource(mResourceList.get(j));
										arrayImages[j].setId(j);
										ll_img.addView(arrayImages[j]);
									}
									for(int k = iNumOfDrop; k < iNumOfImages; k++) {
										arrayImages[k] = new DragImage(this);
										arrayImages[k].setImageResource(mResourceList.get(k));
										arrayImages[k].setId(k);
										ll_img.addView(arrayImages[k]);
									}
									
									// The image area is placed below the image button, whose id
									// was set when the <image> tag was handled.
									paramAbleAdd1.addRule(RelativeLayout.BELOW,btnShowDDImage.getId());
									ll_img.setLayoutParams(paramAbleAdd1);
									ll_img.setId(8900);
									rlExam.addView(ll_img);
									
									if(iNumOfFix > 0) 
									{
										// Without a standard the first two fixed images head the
										// right and left columns at row 0 and every row below
										// shifts down by one 45-pixel row.
										if(arrayAnswerStand[iQuestionNum-1].equals("")){
											arrayImagesFix[0].setPositioning(windowwidth / 2, 0);
											arrayImagesFix[1].setPositioning(0, 0);
											
											
											System.out.println("above image");
											// Rows are 45 pixels high; for a 720-pixel screen,
											// target 1 occupies left 360, top 90, right 720,
											// bottom 135.
											for(int j = 0; j < iNumOfDrop; j++) {
												
												arrayImages[j].setPositioning(windowwidth / 2, (j+1) * 45);
												
												arrayImagePos[j][0] = j;
												arrayImagePos[j][1] = windowwidth / 2;
												arrayImagePos[j][2] = (j+1) * 45;
												arrayImagePos[j][3] = windowwidth;
												arrayImagePos[j][4] = (j+2) * 45;
											}
											for(int k = iNumOfDrop; k < iNumOfImages; k++) {
												arrayImages[k].setPositioning(0, (k-iNumOfDrop+1) * 45);
												arrayImagePos[k][0] = k;
												arrayImagePos[k][1] = 0;
												arrayImagePos[k][2] = (k-iNumOfDrop+1) * 45;
												arrayImagePos[k][3] = windowwidth / 2;
												arrayImagePos[k][4] = (k-iNumOfDrop+2) * 45;
											}
										} else {
											// With a standard like "2,1", each group of targets
											// gets its own fixed header: header 0 at row 0 with
											// targets 0 and 1 at rows 1 and 2, then header 1 at
											// row 3 with target 2 at row 4.
											String [] arrayTempStand = null;
											arrayTempStand = arrayAnswerStand[iQuestionNum-1].split(",");
											
											int [] arrayIntTempStand = new int [arrayTempStand.length];
											int itempNextPos = 0, itempPrePos;
											
											for(int z=0; z<arrayTempStand.length; z++){
												System.out.println("z : " + z);
												System.out.println("arrayImagesFix[z] : " + arrayImagesFix[z].getItemId());
												arrayIntTempStand[z] = Integer.parseInt(arrayTempStand[z]);
												itempPrePos = arrayIntTempStand[z];
												System.out.println("itempPrePos : " + itempPrePos);
												
												// itempNextPos is the first target of the current
												// group, and adding z counts the header rows placed
												// before it.
												for(int e=itempNextPos; e<arrayIntTempStand[z]+itempNextPos; e++){
													arrayImagesFix[z].setPositioning(windowwidth / 2, (itempNextPos + z) * 45);
													arrayImages[e].setPositioning(windowwidth / 2, ((itempNextPos + z) + (e-itempNextPos+1)) * 45);
													arrayImagePos[e][0] = e;
													arrayImagePos[e][1] = windowwidth / 2;
													arrayImagePos[e][2] = ((itempNextPos + z) + (e-itempNextPos+1)) * 45;
													arrayImagePos[e][3] = windowwidth;
													arrayImagePos[e][4] = ((itempNextPos + z) + (e-itempNextPos+2)) * 45;
													System.out.println("position : " + ((itempNextPos + z) + ((e-itempNextPos+1))));
												}
												itempNextPos += itempPrePos;
											}
											
											// Draggable images fill the left column from row 0
											// here, since the headers only occupy the right
											// column.
											for(int k = iNumOfDrop; k < iNumOfImages; k++) {
												arrayImages[k].setPositioning(0, (k-iNumOfDrop) * 45);
												arrayImagePos[k][0] = k;
												arrayImagePos[k][1] = 0;
												arrayImagePos[k][2] = (k-iNumOfDrop) * 45;
												arrayImagePos[k][3] = windowwidth / 2;
												arrayImagePos[k][4] = (k-iNumOfDrop+1) * 45;
											}
										}
									} else {
										// Without fixed images targets fill the right column and
										// draggable images the left, both from row 0; for a
										// 720-pixel screen target 0 spans 360-720 by 0-45.
										for(int j = 0; j < iNumOfDrop; j++) {
											arrayImages[j].setPositioning(windowwidth / 2, j * 45);
											arrayImagePos[j][0] = j;
											arrayImagePos[j][1] = windowwidth / 2;
											arrayImagePos[j][2] = j * 45;
											arrayImagePos[j][3] = windowwidth;
											arrayImagePos[j][4] = (j+1) * 45;
										}
										for(int k = iNumOfDrop; k < iNumOfImages; k++) {
											arrayImages[k].setPositioning(0, (k-iNumOfDrop) * 45);
											arrayImagePos[k][0] = k;
											arrayImagePos[k][1] = 0;
											arrayImagePos[k][2] = (k-iNumOfDrop) * 45;
											arrayImagePos[k][3] = windowwidth / 2;
											arrayImagePos[k][4] = (k-iNumOfDrop+1) * 45;
										}
									}
									
									// Restores earlier placements by moving each stored image onto
									// the drop target of its slot.
									for(int i = 0; i < arrayUserAnswers[iQuestionNum-1].length; i++) {
										if(arrayUserAnswers[iQuestionNum-1][i] != -1) {
											arrayImages[arrayUserAnswers[iQuestionNum-1][i]].setPositioning(arrayImagePos[i][1], arrayImagePos[i][2]);
										}
									}									
								}
								
							} else if (currentTag.equals("explain")) {
								// For drag-drop the explanation image is kept in an intent for the
								// Show Answer button; otherwise the hidden explanation is added
								// and the scroll view is attached to the layout.
								if (iQuestionType == DRAGDROP_TYPE) {
									itShowDragDrop = new Intent(getBaseContext(), BrowserShowDragDropImage.class);
									itShowDragDrop.putExtra("itDragDrop_image", value);
								} else {
									tvExplain.setText(value);
									tvExplain.setVisibility(View.INVISIBLE);
									loExample.addView(tvExplain);
									svExample.addView(loExample);
									rlExam.addView(svExample);
								}
								// The explanation marks the end of the question; tags after it are
								// not read.
								isEndQuestion = true;
							} else if(currentTag.equals("answertype")){
								if(iQuestionType == DRAGDROP_TYPE){
									arrayAnswerType[iQuestionNum-1] = Integer.parseInt(value);
								}
							} else if(currentTag.equals("standard")){
								if(iQuestionType == DRAGDROP_TYPE){
									arrayAnswerStand[iQuestionNum-1] = value;
								}
							} else if(currentTag.equals("fix")){
								if(iQuestionType == DRAGDROP_TYPE){
									// Read before <example>, where it decides whether fixed header
									// images are laid out.
									iNumOfFix = Integer.parseInt(value);
								}
							}
						}

					}
					break;
				}

				// Stops parsing once the current question's explanation has been handled and
				// resets both flags for the next call.
				if(isCurrentQuestion == true && isEndQuestion == true){
					isCurrentQuestion = false;
					isEndQuestion = false;
					break;
				}
			}
		} catch (Throwable fault) {
			// Any parse or view error is printed and leaves the screen with whatever was built up
			// to that point.
			fault.printStackTrace();
		}
	
	}
	
	/**
	 * Collects drawable ids named by the format with the drag-drop index and a running image
	 * number from 0, stopping at the first name that has no resource.
	 */
	public ArrayList<Integer> createResourceList(String format) {

		ArrayList<Integer> mList  = new ArrayList<Integer>();
		// Question numbers 9 and 10 become indices 1 and 2, so question 9 with
		// "dragdrop_%02d_%02d" looks up dragdrop_01_00, dragdrop_01_01 and so on.
		indexQuestion = arrayQuestionNum[iQuestionNum - 1 ] - TOTAL_SINGLE_NUM - TOTAL_MULTIPLE_NUM;
		int indeximage = 0;
		Resources resources = getResources();
		String packageName = getPackageName();

		while (true){
			String name = String.format(format, indexQuestion, indeximage);
			System.out.println(name);
			int resId = resources.getIdentifier(name, "drawable", packageName);
			System.out.println(resId);
			
			// getIdentifier returns 0 for an unknown name, which ends the list.
			if (resId == 0) {
				break;
			}

			mList.add(resId);
			indeximage++;
		}

		return mList;
	}
	
	/**
	 * Saves the question order, user answers and results as a new history entry keyed by the
	 * running history count.
	 */
	private void storeExamHistory(){
		spTestSetting = getSharedPreferences("test_pref", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = spTestSetting.edit();
		
		String sQuestionNum = Arrays.toString(arrayQuestionNum);
		String sOX = Arrays.toString(arrayOX);
		String [] sArrayUserAnswers = new String[arrayUserAnswers.length];
		for(int i=0; i<arrayUserAnswers.length; i++){
			sArrayUserAnswers[i] = Arrays.toString(arrayUserAnswers[i]);
		}
		
		// The stored count numbers the entry, e.g. with 3 saved entries this one uses suffix 3 and
		// the count becomes 4.
		int iNumHistories = spTestSetting.getInt("iNumHistories", 0);
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA);
	    Date currentTime = new Date();
	    String mTime = mSimpleDateFormat.format(currentTime);
		
		String sHistTime = "sHistoryTime_" + iNumHistories;
		String sQuestNum = "sQuestionNum_" + iNumHistories;
		String sUserAns = "sUserAnswers_" + iNumHistories;
		String sOXstate = "sOX_" + iNumHistories;

		iNumHistories++;
		editor.putInt("iNumHistories", iNumHistories);
		editor.putString(sHistTime, mTime);
		editor.putString(sQuestNum, sQuestionNum);
		System.out.println("setUserAnswers.size() : " + sArrayUserAnswers.length);
		
		for(int i=0; i<sArrayUserAnswers.length; i++){
			sUserAns = sUserAns + "_" + i;
			editor.putString(sUserAns, sArrayUserAnswers[i]);
		}
		
		editor.putString(sOXstate, sOX);
		editor.commit();
		editor.clear();
	}

	/**
	 * Stops the timer, scores every slot, saves the history and opens the result screen with the
	 * question and right-answer counts.
	 */
	private void endExam(){
		iNumOfRight = 0;
		thTime.interrupt();
		for(int i=0; i<arrayUserAnswers.length;i++){
			// Numbers above 8 are drag-drop questions, scored by their <answertype>; all others
			// are compared position by position.
			if(arrayQuestionNum[i] > (TOTAL_SINGLE_NUM + TOTAL_MULTIPLE_NUM)){
				if(arrayAnswerType[i] == 1){
					System.out.println("dd1");
					checkCorrectNormal(i);
				} else if(arrayAnswerType[i] == 2) {
					System.out.println("dd2");
					checkCorrectRandom(i);
				} else if(arrayAnswerType[i] == 3) {
					System.out.println("dd3");
					checkCorrectSeparate(i);
				} else {
					checkCorrectNormal(i);
				}
			} else {
				System.out.println("nomal");
				checkCorrectNormal(i);
			}
		}
		
		storeExamHistory();
		
		Intent itSelect = new Intent(this, BrowserShowResult.class);
		itSelect.putExtra("it_numQuestion", iTotalNumQuestion);
		itSelect.putExtra("it_right", iNumOfRight);
		startActivity(itSelect);
	}
	
	/**
	 * Right only if every non-zero answer equals the user entry at the same position and the user
	 * gave no extra entries, e.g. answer 1,3 with user 1,3 is right but user 1,3,4 is wrong.
	 */
	private void checkCorrectNormal(int i){
		int tmpNumA = 0, tmpNumU = 0, tmpNumR = 0;
		for(int j=0; j<arrayAnswers[i].length; j++){
			if(arrayAnswers[i][j] != 0){
				tmpNumA++;
			}
			if(arrayAnswers[i][j] == arrayUserAnswers[i][j]){
				tmpNumR++;
			}
		}
		for(int k=0; k<arrayUserAnswers[i].length; k++){
			if(arrayUserAnswers[i][k] != -1){
				tmpNumU++;
			}
		}
		// Zero matches, including any question never shown, always scores wrong.
		if(tmpNumR == 0){
			arrayOX[i] = false;
		} else if(tmpNumA == tmpNumR && tmpNumR == tmpNumU) {
			iNumOfRight++;
			arrayOX[i] = true;
		} else {
			arrayOX[i] = false;
		}
	}
	
	/**
	 * Like positional scoring but each answer may match a user entry at any position, so for
	 * answer 5,6 the user order 6,5 is also right.
	 */
	private void checkCorrectRandom(int i) {
		int tmpNumA = 0, tmpNumU = 0, tmpNumR = 0;
		
		for(int j=0; j<arrayAnswers[i].length; j++){
			if(arrayAnswers[i][j] != 0){
				tmpNumA++;
				
				for(int h=0; h<arrayUserAnswers[i].length; h++){
					if(arrayAnswers[i][j] == arrayUserAnswers[i][h]){
						tmpNumR++;
					}
				}
			}
		}
		for(int k=0; k<arrayUserAnswers[i].length; k++){
			if(arrayUserAnswers[i][k] != -1){
				tmpNumU++;
			}
		}
		if(tmpNumR == 0){
			arrayOX[i] = false;
		} else if(tmpNumA == tmpNumR && tmpNumR == tmpNumU) {
			iNumOfRight++;
			arrayOX[i] = true;
		} else {
			arrayOX[i] = false;
		}
	}
	
	/**
	 * Matches answers only within groups given by the standard, with any order inside a group:
	 * standard "2,1" with answer 5,6,7 accepts user 6,5,7 but not 7,6,5.
	 */
	private void checkCorrectSeparate(int i) { 
		int tmpNumA = 0, tmpNumU = 0, tmpNumR = 0;
		String [] arrayTempStand = arrayAnswerStand[i].split(",");
		int [] arrayIntTempStand = new int [arrayTempStand.length];
		
		for(int z=0; z<arrayTempStand.length; z++){
			arrayIntTempStand[z] = Integer.parseInt(arrayTempStand[z]);
		}
		for(int j=0; j<arrayAnswers[i].length; j++){
			if(arrayAnswers[i][j] != 0){
				tmpNumA++;
			}
		}
		for(int k=0; k<arrayUserAnswers[i].length; k++){
			if(arrayUserAnswers[i][k] != -1){
				tmpNumU++;
			}
		}
		
		// group bounds advance with each entry of the standard
		int preSep = 0, nextSep = 0;

		for(int h=0; h<arrayIntTempStand.length; h++){
			nextSep += arrayIntTempStand[h];
			// Every answer position in the group is compared with every user position in the same
			// group.
			for(int g=preSep; g<nextSep; g++){
				for(int f=preSep; f<nextSep; f++){
					if(arrayAnswers[i][g] == arrayUserAnswers[i][f]){
						tmpNumR++;
					}
				}
			}
			preSep += arrayIntTempStand[h];
		}
		
		if(tmpNumR == 0){
			arrayOX[i] = false;
		} else if(tmpNumA == tmpNumR && tmpNumR == tmpNumU) {
			iNumOfRight++;
			arrayOX[i] = true;
		} else {
			arrayOX[i] = false;
		}
	} 
	
	/**
	 * Timer thread body: mode 0 counts down only when the iTestTime setting is 0 and otherwise
	 * shows a placeholder; mode 1 always counts down.
	 */
	@Override
	public void run() {
		if(int_TestMode == 0){
			if(spTestSetting.getInt("iTestTime", 0) == 0){
				timeLoop();
			} else {
				handler.post(new Runnable(){
					@Override
					public void run(){
						tvTestTimer.setText("XX : XX : XX");
					}});
			}
		} else if(int_TestMode == 1){
			timeLoop();
		}
	}
	
	/**
	 * Counts down 90 minutes one second at a time, posting each value to the UI thread, which ends
	 * the exam when it shows 0 : 0 : 0.
	 */
	private void timeLoop(){
		itime = 90*60;
		while(itime >= 0){
			// Splits the remaining seconds, e.g. 3725 becomes 1 hour, 2 minutes and 5 seconds.
			iHour = itime / 3600;
			iMin = ((itime - iHour * 3600) / 60);
			iSec = itime - iHour * 3600 - iMin * 60;
			 try{
		      handler.post(new Runnable(){
		          @Override
		          public void run(){
		        	  // The posted code reads the shared fields when it runs on the UI thread, not
		        	  // the values from when it was posted.
		        	  tvTestTimer.setText(iHour + " : " + iMin + " : " + iSec);
		        	  if(iHour == 0 && iMin == 0 && iSec == 0){
		        		  endExam();
		        	  }
		          }});
		      Thread.sleep(1000);
		    } catch (InterruptedException ie){
		    	// endExam interrupts the timer to stop it
		    	break;
		    }
		    itime--;
		}
	}
	
	/**
	 * Back ends and scores the exam instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		endExam();
	}

	/**
	 * Interrupting the timer thread ends its countdown loop.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		thTime.interrupt();
	}
	/**
	 * Only calls super and logs; the views are not rebuilt for the new configuration.
	 */
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		System.out.println("=====onCofigurationChanged=====");
		
	}
}
