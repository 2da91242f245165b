/*
 * Runs a timed ten-question exam and grades it. onCreate shuffles the question order, and
 * viewQuestion then reads the bundled XML for the current slot and builds radio buttons, check
 * boxes or a drag-and-drop board. The listeners write the user's choices into the row of
 * arrayUserAnswers for the slot on screen (iQuestionNum - 1). A background thread counts down and
 * posts timer updates through handler. endExam grades every slot, appends a history record to
 * SharedPreferences and opens the result screen. The static isChecked flag tells a listener to
 * skip recording once when a saved answer is being restored by code.
 */
package com.priretec.raonccnalite.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class BrowserRealTest extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener, Runnable {

	SharedPreferences spTestSetting;
	
	/**
	 * The counts are fixed. TOTAL_QUEST_NUM sizes every per-question array, and createResourceList
	 * subtracts TOTAL_SINGLE_NUM and TOTAL_MULTIPLE_NUM from a question number to get its
	 * image-set index.
	 */
	final static int TOTAL_SINGLE_NUM = 4;
	final static int TOTAL_MULTIPLE_NUM = 4;
	final static int TOTAL_DRAGDROP_NUM = 2;
	final static int TOTAL_QUEST_NUM = 10;
	AssetManager assetmanager;
	Thread thTime;
	Handler handler;
	TextView tvTestTimer;
	
	/**
	 * Maps each slot to its XML question number. Its values are 1..TOTAL_QUEST_NUM in shuffled
	 * order.
	 */
	private int[] arrayQuestionNum;
	/**
	 * Holds up to 12 correct values per slot, parsed from "answer". A 0 marks an unused cell, and
	 * the checkers count non-zero cells as the number of expected answers.
	 */
	private int[][] arrayAnswers;
	/**
	 * A -1 marks an empty cell. For single choice, cell 0 holds the 1-based chosen option. For
	 * multiple choice, the row holds the 1-based indices of the checked boxes, packed from cell 0.
	 * For drag-and-drop, cell i holds the index of the draggable placed on target i.
	 */
	private int[][] arrayUserAnswers;
	/**
	 * Per-slot grading result, filled only by the checkers that endExam calls.
	 */
	private Boolean[] arrayOX;

	final static int SINGLE_TYPE = 1;
	final static int MULTIPLE_TYPE = 2;
	final static int DRAGDROP_TYPE = 3;

	/**
	 * Drag-and-drop scoring mode from "answertype": 1 compares by position, 2 ignores order, 3
	 * ignores order only within groups. Any other value falls back to positional scoring.
	 */
	private int[] arrayAnswerType;
	/**
	 * Comma-separated group sizes from "standard". An empty string means the question has no
	 * groups.
	 */
	private String[] arrayAnswerStand;
	
	/**
	 * This is 1-based, so every per-slot array is indexed with iQuestionNum - 1.
	 */
	int iQuestionNum = 1;
	int iTotalNumQuestion = 0;
	/**
	 * onClick reads this to know which views belong to the question on screen before detaching
	 * them.
	 */
	int iQuestionType = SINGLE_TYPE;
	int iNumOfRight = 0;
	int int_TestMode = 0;

	RadioGroup rgExample;
	LinearLayout loExample;
	LinearLayout loCheckboxGroup;
	TextView tvQuestion;
	TextView tvExplain;
	ScrollView svExample;
	ImageView ivQuestionImage;
	RelativeLayout rlExam;

	String sQuestTypes = null;
	String[] arrayCheckType = null;
	String sQuestionNum = "";
	/**
	 * These are parse flags. viewQuestion stops scanning once both are true, which happens after
	 * the current entry's "explain" text.
	 */
	Boolean isCurrentQuestion = false;
	Boolean isEndQuestion = false;
	Boolean isAddedChecked = false;
	Boolean isShowAnswerChecked = false;
	CheckBox[] cbExample;

	Button btnNextButton,btnEndExam, btnShowDDImage;
	TextView tvQuestionNumber;

	DropImage arrayImages[];
	DropImage arrayImagesFix[];

	/**
	 * Set to true just before code checks a saved answer. The listener that fires then skips
	 * recording and clears the flag, so restoring a choice does not rewrite the row.
	 */
	static Boolean isChecked = false;

	/**
	 * Screen size in pixels. The drag-and-drop board splits at windowwidth / 2, with targets on
	 * the right and draggables on the left.
	 */
	int windowwidth, windowheight;

	ArrayList<Integer> mResourceList = null;
	ArrayList<Integer> mResourceListFix = null;
	/**
	 * One row per board image: [index, left, top, right, bottom] in pixels. For a target, this is
	 * the rectangle a drop must land in. For a draggable, it is the home slot the item returns to.
	 */
	int[][] arrayImagePos;
	/**
	 * Each view gets its own params object because addRule changes the object it is called on.
	 */
	RelativeLayout.LayoutParams paramAbleAdd, paramAbleAdd1,paramAbleAdd2,paramAbleAdd3;
	RelativeLayout ll_img;
	int indexQuestion;
	int iNumOfImages, iNumOfDrop;
	int iPosImages;
	Intent itShowDragDrop = null;
	/**
	 * Seconds left in the countdown, split into iHour, iMin and iSec for display.
	 */
	int itime;
	int iHour = 0, iMin = 0, iSec = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_test);

		Intent itTest = getIntent();
		int_TestMode = itTest.getIntExtra("itSelect_test", 0);
		spTestSetting = getSharedPreferences("test_pref", Activity.MODE_PRIVATE);
		// All per-slot arrays are sized to the full question count, so every question appears
		// once.
		iTotalNumQuestion = TOTAL_QUEST_NUM;
		arrayQuestionNum = new int[iTotalNumQuestion];
		arrayAnswers = new int[iTotalNumQuestion][12];
		arrayUserAnswers = new int[iTotalNumQuestion][12];
		arrayOX = new Boolean[iTotalNumQuestion];
		arrayAnswerType = new int[iTotalNumQuestion];
		arrayAnswerStand = new String[iTotalNumQuestion];

		for (int i = 0; i < iTotalNumQuestion; i++) {
			arrayQuestionNum[i] = 0;
			arrayAnswerType[i] = 0;
			arrayAnswerStand[i] = "";
			arrayOX[i] = false;
		}

		for (int i = 0; i < arrayAnswers.length; i++) {
			for (int j = 0; j < arrayAnswers[i].length; j++) {
				arrayAnswers[i][j] = 0;
			}
		}

		// Starting every answer cell at -1 marks every question as unanswered until a listener
		// writes to it.
		for (int i = 0; i < arrayUserAnswers.length; i++) {
			for (int j = 0; j < arrayUserAnswers[i].length; j++) {
				arrayUserAnswers[i][j] = -1;
			}
		}
		
		// Measured once here and reused for every drag-and-drop layout.
		windowwidth = getWindowManager().getDefaultDisplay().getWidth();
		windowheight = getWindowManager().getDefaultDisplay().getHeight();

		rlExam = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		loExample = new LinearLayout(this);
		loExample.setOrientation(LinearLayout.VERTICAL);
		loExample.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		loExample.setScrollContainer(true);
		tvQuestion = new TextView(this);
		tvQuestion.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ivQuestionImage = new ImageView(this);
		ivQuestionImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		tvExplain = new TextView(this);
		svExample = new ScrollView(this);
		// Keeps the scrolling question area between the top and bottom bars of the layout.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		param.addRule(RelativeLayout.BELOW, R.id.loExamTop);
		param.addRule(RelativeLayout.ABOVE, R.id.loExamBottom);
		svExample.setLayoutParams(param);
		
		paramAbleAdd = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramAbleAdd1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramAbleAdd2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramAbleAdd3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		tvTestTimer = (TextView)findViewById(R.id.tvTestTimer);
		
		assetmanager = getResources().getAssets();
		loCheckboxGroup = new LinearLayout(this);
		btnEndExam = (Button) findViewById(R.id.btnEndExam);
		btnNextButton = (Button) findViewById(R.id.btnNextQuestion);
		loCheckboxGroup.setOrientation(LinearLayout.VERTICAL);
		btnEndExam.setOnClickListener(this);
		btnNextButton.setOnClickListener(this);

		tvQuestionNumber = (TextView) findViewById(R.id.tvNumQuestion);

		// The order matters: viewQuestion matches XML entries against arrayQuestionNum, so the
		// shuffle must run first.
		makeRandomQuestion();
		viewQuestion();
		thTime = new Thread(this);
		// The handler is created on the main thread before the timer thread starts, so the first
		// post from timeLoop already has a handler to use.
		handler = new Handler();
		thTime.start();
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stores the 1-based position of the checked button; for example, the third button stores
		// 3. When no checked child is found, indexOfChild gives -1, which becomes 0 and is then
		// stored as -1, meaning unanswered.
		if(isChecked == false){
			arrayUserAnswers[iQuestionNum-1][0] = rgExample.indexOfChild(findViewById(rgExample.getCheckedRadioButtonId())) + 1;
			if (arrayUserAnswers[iQuestionNum-1][0] == 0)
				arrayUserAnswers[iQuestionNum-1][0] = -1;
		}else{
			// This change came from restoring a saved answer, so nothing is recorded and the flag
			// is cleared.
			isChecked = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnEndExam:
			endExam();
			break;
			
		case R.id.btnNextQuestion:
			// Before moving on, the current question's views are detached by type, because
			// viewQuestion adds the same tvQuestion, image and container views to a parent again.
			// On the last question, Next ends the exam instead.
			if (iQuestionNum < iTotalNumQuestion) {
				if (iQuestionType == SINGLE_TYPE) {
					loExample.removeView(rgExample);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
				} else if (iQuestionType == MULTIPLE_TYPE) {
					loExample.removeView(loCheckboxGroup);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
				} else if (iQuestionType == DRAGDROP_TYPE) {
					rlExam.removeView(tvQuestion);
					rlExam.removeView(btnShowDDImage); 
					rlExam.removeView(ll_img);
				}
				iQuestionNum++;
				viewQuestion();
			} else {
				endExam();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
		if(isChecked == false){
			// Rebuilds the whole row from the boxes' states. With four boxes and the first and
			// third checked, each cell is cleared as it is visited and j packs the hits, giving
			// [1, 3, -1, -1].
			int j = 0;
			for (int i = 0; i < cbExample.length; i++) {
				arrayUserAnswers[iQuestionNum-1][i] = -1;
				if (cbExample[i].isChecked()) {
					arrayUserAnswers[iQuestionNum-1][j] = i + 1;
					j++;
				}
			}
		}else{
			isChecked = false;
		}
	}

	/**
	 * Shuffles 1..TOTAL_QUEST_NUM. Since iTotalNumQuestion equals TOTAL_QUEST_NUM, every question
	 * appears exactly once.
	 */
	private void makeRandomQuestion() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < TOTAL_QUEST_NUM; i++) {
			list.add(i + 1);
		}
		Collections.shuffle(list);
		for (int i = 0; i < iTotalNumQuestion; i++) {
			arrayQuestionNum[i] = list.get(i);
		}
	}

	/**
	 * Resets the shared views, then walks the XML resource event by event. It attributes each text
	 * to the innermost open tag, and once a "number" text equals this slot's question number, it
	 * handles that entry's tags until "explain" ends the scan. The order of tags in the entry
	 * matters: "type" must come before "answer", "question" and "example", and "fix" and
	 * "standard" must come before "example", since those branches read what the earlier tags set.
	 */
	private void viewQuestion() {
		sQuestionNum = iQuestionNum + " / " + iTotalNumQuestion;
		tvQuestionNumber.setText(sQuestionNum);
		tvQuestion.setText("");
		tvExplain.setText("");
		ivQuestionImage.setImageBitmap(null);
		// This is recreated only when the entry's type is "1", so a leftover group from the
		// previous question cannot be reused.
		rgExample = null;
		RadioButton[] rbExample;
		// Any exception here, including a failed parse, is only printed, and the question is left
		// partly built.
		try {
			XmlPullParser parser = getResources().getXml(R.xml.lite_version);
			String currentTag = null;
			// On START_TAG the enclosing tag name is pushed, and on END_TAG it is popped back.
			// Text that follows a nested element is therefore credited to its parent again.
			Stack<String> tagStack = new Stack<String>();
			Boolean useStack = true;
			int iNumOfFix = 0;
			// Text under any tag not in this list is ignored.
			List<String> tagList = Arrays.asList("number","type","answer","question","image","example","explain","answertype","standard","fix");
			int eventType = parser.next();
			while (eventType != parser.END_DOCUMENT) {
				switch (eventType) {
				
				case XmlPullParser.START_TAG:
					if(useStack && currentTag != null) {
						tagStack.push(currentTag);
					}
					currentTag = parser.getName();
					break;
					
				case XmlPullParser.TEXT:
					if(currentTag == null || tagList.contains(currentTag) != true) {
						break;
					}
				    String value = parser.getText();
				    
					// Every entry's "number" resets the flag, so only the tags that follow the
					// matching number change state.
					if (currentTag.equals("number")) {
						if (arrayQuestionNum[iQuestionNum - 1] == Integer.parseInt(value))
							isCurrentQuestion = true;
						else
							isCurrentQuestion = false;
					}

					if (isCurrentQuestion == true) {
				    	if (currentTag.equals("type")) {
							// Types 1 and 2 let the sensor rotate the screen, while type 3 locks
							// portrait for the pixel-positioned board.
							if (value.equals("1")) {
								rgExample = new RadioGroup(this);
								rgExample.setOrientation(LinearLayout.VERTICAL);
								rgExample.setOnCheckedChangeListener(this);
								iQuestionType = SINGLE_TYPE;
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
							}
							else if (value.equals("2")) {
								iQuestionType = MULTIPLE_TYPE;
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
							}
							else if (value.equals("3")) {
								iQuestionType = DRAGDROP_TYPE;
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							}
						} else if (currentTag.equals("answer")) {
							// Single choice stores one value in cell 0. The other types split a
							// comma list into cells in order, so "2,4" gives [2, 4, 0, ...].
							if (iQuestionType == SINGLE_TYPE) {
								arrayAnswers[iQuestionNum-1][0] = Integer.parseInt(value);
							} else if (iQuestionType == MULTIPLE_TYPE) {
								String[] arrayAnswer = value.split(",");
								for (int i = 0; i < arrayAnswer.length; i++) {
									arrayAnswers[iQuestionNum-1][i] = Integer.parseInt(arrayAnswer[i]);
								};
							} else if (iQuestionType == DRAGDROP_TYPE) {
								String[] arrayAnswer = value.split(",");
								for (int i = 0; i < arrayAnswer.length; i++)
									arrayAnswers[iQuestionNum-1][i] = Integer.parseInt(arrayAnswer[i]);
							}
						} else if (currentTag.equals("question")) {
							tvQuestion.setText(value);
							// For drag-and-drop, the question text goes straight into rlExam below
							// the top bar. Its fixed id lets the image button be placed below it.
							if (iQuestionType == DRAGDROP_TYPE) {
								paramAbleAdd.addRule(RelativeLayout.BELOW, R.id.loExamTop);
								tvQuestion.setLayoutParams(paramAbleAdd);
								tvQuestion.setId(7800);
								rlExam.addView(tvQuestion);
							} else {
								loExample.addView(tvQuestion);
							}

						} else if (currentTag.equals("image")) {
							final String sUrl = value;
							// For drag-and-drop, the image opens in BrowserShowDragDropImage
							// through a button that passes the asset path. Otherwise the asset is
							// decoded and shown above the options.
							if (iQuestionType == DRAGDROP_TYPE) {
								 
								 btnShowDDImage = new Button(this);
								 paramAbleAdd3.addRule(RelativeLayout.BELOW, tvQuestion.getId());
								 btnShowDDImage.setLayoutParams(paramAbleAdd3);
								 btnShowDDImage.setId(8001);
								 btnShowDDImage.setLayoutParams(paramAbleAdd3);
								 btnShowDDImage.setTextSize(10);
								 btnShowDDImage.setText("Show Drag & Drop Image");
								 btnShowDDImage.setHeight(15);
								 
								 btnShowDDImage.setOnClickListener(new View.OnClickListener() {
										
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
							// Options are separated by "@" and labelled A, B, C and so on in
							// order.
							String[] arrayExample = value.split("@");

							if (iQuestionType == SINGLE_TYPE) {
								rbExample = new RadioButton[arrayExample.length];
								char chAddChar = 'A';
								if (rgExample.getChildCount() > 0)
									rgExample.removeAllViews();

								for (int i = 0; i < arrayExample.length; i++) {
									rbExample[i] = new RadioButton(this);
									rgExample.addView(rbExample[i]);
									rbExample[i].setText(chAddChar++ + " - " + arrayExample[i]);
								}
								// Restores a saved choice. Setting the flag first makes the
								// listener skip this programmatic check.
								if (arrayUserAnswers[iQuestionNum-1][0] != -1) {
									isChecked = true;
									((RadioButton) rgExample.getChildAt(arrayUserAnswers[iQuestionNum-1][0] - 1)).setChecked(true);
								}
								loExample.addView(rgExample);

							} else if (iQuestionType == MULTIPLE_TYPE) {
								cbExample = new CheckBox[arrayExample.length];
								char chAddChar = 'A';

								if (loCheckboxGroup.getChildCount() > 0)
									loCheckboxGroup.removeAllViews();

								for (int i = 0; i < arrayExample.length; i++) {
									cbExample[i] = new CheckBox(this);
									cbExample[i].setText(chAddChar++ + " - " + arrayExample[i]);
									cbExample[i].setOnCheckedChangeListener(this);
									loCheckboxGroup.addView(cbExample[i]);
								}

								// The saved row holds packed 1-based indices, so each non-empty
								// cell names the box to check again.
								for (int i = 0; i < arrayExample.length; i++) {
									if (arrayUserAnswers[iQuestionNum-1][i] != -1) {
										isChecked = true;
										cbExample[arrayUserAnswers[iQuestionNum-1][i] - 1].setChecked(true);
									}
								}
								loExample.addView(loCheckboxGroup);

							} else if (iQuestionType == DRAGDROP_TYPE) {

								// For drag-and-drop, the example text is "images@targets". For
								// example, "5@3" gives five images, where indices 0-2 are
								// DropImage targets and 3-4 are DragImage items.
								mResourceList = createResourceList("dragdrop_%02d_%02d");
								iNumOfImages = Integer.parseInt(arrayExample[0]);
								iNumOfDrop = Integer.parseInt(arrayExample[1]);
								arrayImages = new DropImage[iNumOfImages];
								arrayImagePos = new int[arrayImages.length][5];

								// On ACTION_UP, any target already holding the dragged item is
								// cleared. A target whose rectangle contains the release point
								// sends its previous occupant back home, takes the dragged item
								// and records it. If no target is hit, the item returns to its own
								// home slot. The event is always passed on to super.
								ll_img = new RelativeLayout(this) {
									@Override
									public boolean dispatchTouchEvent(MotionEvent ev) {
										int iSelectItem = arrayImages[1].getItemId();
										switch (ev.getAction()) {
										case MotionEvent.ACTION_DOWN:
											((DragImage) arrayImages[iSelectItem]).setContainerXPosition(ll_img.getTop());
											break;
										case MotionEvent.ACTION_UP:											
											float xPoint = ev.getX();
											float yPoint = ev.getY();
											boolean isPatch = false;
											for (int i = 0; i < iNumOfDrop; i++) {
												if(arrayUserAnswers[iQuestionNum-1][i] == iSelectItem)
													arrayUserAnswers[iQuestionNum-1][i] = -1;
												
												if (xPoint >= arrayImagePos[i][1]
														&& xPoint <= arrayImagePos[i][3]
														&& yPoint >= arrayImagePos[i][2]
														&& yPoint <= arrayImagePos[i][4]){
													if(arrayUserAnswers[iQuestionNum-1][i] != -1)
														arrayImages[arrayUserAnswers[iQuestionNum-1][i]].setPositioning(arrayImagePos[arrayUserAnswers[iQuestionNum-1][i]][1],arrayImagePos[arrayUserAnswers[iQuestionNum-1][i]][2]);
													
													arrayImages[iSelectItem].setPositioning(arrayImagePos[i][1],arrayImagePos[i][2]); 
													arrayUserAnswers[iQuestionNum-1][i] = iSelectItem;
													isPatch = true;
												}
											}
											if(!isPatch)
												arrayImages[iSelectItem].setPositioning(arrayImagePos[iSelectItem][1], arrayImagePos[iSelectItem][2]);											
											break;
										default:
											break;
										}
										return super.dispatchTouchEvent(ev);

									}
								};
								ll_img.setLayoutParams(new LinearLayout.LayoutParams(windowwidth, LinearLayout.LayoutParams.MATCH_PARENT));
								
								// Fixed images come from the "fix_" drawables and are added first,
								// so targets and draggables are drawn over them.
								if(iNumOfFix > 0){  
									mResourceListFix = createResourceList("fix_%02d_%02d");
									arrayImagesFix = new DropImage[iNumOfFix];
									for (int p = 0; p < iNumOfFix; p++) {
										arrayImagesFix[p] = new DropImage(this);
										System.out.println("mResourceListFix.get(p) "+ String.valueOf(mResourceListFix.get(p)));
										arrayImagesFix[p].setImageResource(mResourceListFix.get(p));
										arrayImagesFix[p].setId(p);
										ll_img.addView(arrayImagesFix[p]);
									}
								}
								// Targets fill indices 0..iNumOfDrop-1 and draggables the rest.
								// Each view id equals its array index.
								for (int i = 0; i < iNumOfDrop; i++) {
									arrayImages[i] = new DropImage(this);
									arrayImages[i].setImageResource(mResourceList.get(i));
									arrayImages[i].setId(i);
									ll_img.addView(arrayImages[i]);
								}
								for (int i = iNumOfDrop; i < iNumOfImages; i++) {
									arrayImages[i] = new DragImage(this);
									arrayImages[i].setImageResource(mResourceList.get(i));
									arrayImages[i].setId(i);
									ll_img.addView(arrayImages[i]);
								}

								// The board sits below the button, so the button must have been
								// created by an earlier "image" tag.
								paramAbleAdd1.addRule(RelativeLayout.BELOW, btnShowDDImage.getId());
								ll_img.setLayoutParams(paramAbleAdd1);
								ll_img.setId(8900);
								rlExam.addView(ll_img);
								
								if(iNumOfFix > 0){
									
									// With fixed images but no groups, fix[0] heads the right
									// column and fix[1] the left, so at least two fixed images are
									// needed. Targets start one 45px row down; for example, target
									// 0 covers y 45..90.
									if(arrayAnswerStand[iQuestionNum-1].equals("")){
										arrayImagesFix[0].setPositioning((windowwidth/2), 0);
										arrayImagesFix[1].setPositioning(0, 0);
										System.out.println("above image");
										for (int i = 0; i < iNumOfDrop; i++) {
											arrayImages[i].setPositioning((windowwidth/2), (i+1)*45);
											arrayImagePos[i][0] = i;
											arrayImagePos[i][1] = (windowwidth/2);
											arrayImagePos[i][2] = (i+1)*45;
											arrayImagePos[i][3] = windowwidth ;
											arrayImagePos[i][4] = (i+2)*45;
										}
										for (int i = iNumOfDrop; i < iNumOfImages; i++) {
											arrayImages[i].setPositioning(0, (i-iNumOfDrop+1)*45);
											arrayImagePos[i][0] = i;
											arrayImagePos[i][1] = 0;
											arrayImagePos[i][2] = (i-iNumOfDrop+1)*45;
											arrayImagePos[i][3] = (windowwidth/2);
											arrayImagePos[i][4] = (i-iNumOfDrop+2)*45;
										}
									}else{
										// Groups targets by "standard". For "2,3": fix[0] sits at
										// y=0 and targets 0-1 at y=45 and 90. Then fix[1] sits at
										// (2+1)*45=135 and targets 2-4 at y=180, 225 and 270.
										String[] arrayTempStand = arrayAnswerStand[iQuestionNum-1].split(",");
										int[] arrayIntTempStand = new int[arrayTempStand.length];
										int itempPrePos = 0;
										int itempNextPos = 0;
										for(int i =0; i<arrayTempStand.length ; i++){
											System.out.println("z : " + i);
											System.out.println("arrayImagesFix[z] : " + arrayImagesFix[i].getItemId());
											arrayIntTempStand[i] = Integer.parseInt(arrayTempStand[i]);
											itempPrePos = arrayIntTempStand[i];
											System.out.println("itempPrePos : " + itempPrePos);
											for(int e = itempNextPos ; e<itempPrePos+itempNextPos ; e++){
												arrayImagesFix[i].setPositioning((windowwidth/2), (itempNextPos+i)*45);
												arrayImages[e].setPositioning((windowwidth/2), ((itempNextPos+i)+(e-itempNextPos+1))*45);
												arrayImagePos[e][0] = e;
												arrayImagePos[e][1] = (windowwidth/2);
												arrayImagePos[e][2] = ((itempNextPos+i)+(e-itempNextPos+1))*45;
												arrayImagePos[e][3] = windowwidth;
												arrayImagePos[e][4] = ((itempNextPos+i)+(e-itempNextPos+2))*45;
												System.out.println("position : " + ((itempNextPos+i)+(e-itempNextPos+1)) );
											}
											// The next group starts after the targets already
											// placed.
											itempNextPos += itempPrePos;
										
										}
										// In the grouped layout, draggables start at y = 0 in the
										// left column.
										for (int i = iNumOfDrop; i < iNumOfImages; i++) {
											arrayImages[i].setPositioning(0, (i-iNumOfDrop)*45);
											arrayImagePos[i][0] = i;
											arrayImagePos[i][1] = 0;
											arrayImagePos[i][2] = (i-iNumOfDrop)*45;
											arrayImagePos[i][3] = (windowwidth/2);
											arrayImagePos[i][4] = (i-iNumOfDrop+1)*45;
										}
									}								
									
								}else{
									// Without fixed images, targets stack in 45px rows on the
									// right half and draggables on the left. With 3 targets,
									// draggable 3 covers x 0..w/2 and y 0..45.
									for (int i = 0; i < iNumOfDrop; i++) {
										arrayImages[i].setPositioning((windowwidth/2), i*45);
										arrayImagePos[i][0] = i;
										arrayImagePos[i][1] = (windowwidth/2);
										arrayImagePos[i][2] = i*45;
										arrayImagePos[i][3] = windowwidth ;
										arrayImagePos[i][4] = (i+1)*45;
									}
									for (int i = iNumOfDrop; i < iNumOfImages; i++) {
										arrayImages[i].setPositioning(0, (i-iNumOfDrop)*45);
										arrayImagePos[i][0] = i;
										arrayImagePos[i][1] = 0;
										arrayImagePos[i][2] = (i-iNumOfDrop)*45;
										arrayImagePos[i][3] = (windowwidth/2);
										arrayImagePos[i][4] = (i-iNumOfDrop+1)*45;
									}
								}
									
								// Moves each saved draggable back onto the target it was dropped
								// on, using that target's top-left corner.
								for(int i =0; i < arrayUserAnswers[iQuestionNum-1].length; i++){
									if(arrayUserAnswers[iQuestionNum-1][i] != -1){
										arrayImages[arrayUserAnswers[iQuestionNum-1][i]].setPositioning(arrayImagePos[i][1],arrayImagePos[i][2]);
									}
								}
							}
						} else if (currentTag.equals("explain")) {
							// "explain" marks the end of the entry. For list-style questions, the
							// filled container is only now put into the scroll view on screen.
							if (iQuestionType != DRAGDROP_TYPE) {
								svExample.addView(loExample);
								rlExam.addView(svExample);
							}
							isEndQuestion = true;
						} else if (currentTag.equals("answertype")) {
							// These three tags are stored only for drag-and-drop questions.
							if (iQuestionType == DRAGDROP_TYPE) {
								arrayAnswerType[iQuestionNum-1] = Integer.parseInt(value);
							}
						} else if (currentTag.equals("standard")) {
							if (iQuestionType == DRAGDROP_TYPE) {
								arrayAnswerStand[iQuestionNum-1] = value;
							}
						} else if (currentTag.equals("fix")) {
							if (iQuestionType == DRAGDROP_TYPE) {
								iNumOfFix = Integer.parseInt(value);
							}
						}
				    } // END of expression (isCurrentQuestion == true)
					break;
					
				case XmlPullParser.END_TAG:
					// An END_TAG with an empty stack leaves no current tag, so stray text is
					// ignored.
					if(useStack && tagStack.size() > 0) {
						currentTag = tagStack.pop();
					} else currentTag = null;
					break;

				default:
					break;
				}

				// Clearing both flags here leaves them ready for the next call.
				if (isCurrentQuestion == true && isEndQuestion == true) {
					isCurrentQuestion = false;
					isEndQuestion = false;
					break;
				}
				
				eventType = parser.next();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Formats names using the question's image-set index and a running image index from 0,
	 * collecting drawable ids until getIdentifier returns 0. Question 9 gives index 1, so
	 * "dragdrop_%02d_%02d" looks up "dragdrop_01_00", "dragdrop_01_01" and so on. The first
	 * missing name ends the list.
	 */
	public ArrayList<Integer> createResourceList(String format) {
		ArrayList<Integer> resourceList = new ArrayList<Integer>();
		indexQuestion = arrayQuestionNum[iQuestionNum - 1] - TOTAL_MULTIPLE_NUM	- TOTAL_SINGLE_NUM;
		int indeximage = 0;
		Resources resources = getResources();
		String packageName = getPackageName();
		while (true) {

			String name = String.format(format, indexQuestion, indeximage);
			System.out.println(name);
			int resId = resources.getIdentifier(name, "drawable", packageName);
			System.out.println(resId);
			if (resId == 0) {
				break;
			} else {
				resourceList.add(resId);
			}
			indeximage += 1;
		}
		return resourceList;

	}

	/**
	 * Appends one record under suffixes equal to the stored count, then increments the count. The
	 * arrays are saved as Arrays.toString text such as "[3, 7, 1, ...]".
	 */
	private void storeExamHistory() {
		spTestSetting = getSharedPreferences("test_pref", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = spTestSetting.edit();

		String sQuestionNum = Arrays.toString(arrayQuestionNum);
		String sOX = Arrays.toString(arrayOX);
		String[] sArrayUserAnswers = new String[arrayUserAnswers.length];
		for (int i = 0; i < arrayUserAnswers.length; i++) {
			sArrayUserAnswers[i] = Arrays.toString(arrayUserAnswers[i]);
		}
		int iNumHistories = spTestSetting.getInt("iNumHistories", 0);
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA);
		Date currentTime = new Date();
		String mTime = mSimpleDateFormat.format(currentTime);

		String sHistTime = "sHistoryTime_";
		String sQuestNum = "sQuestionNum_";
		String sUserAns = "sUserAnswers_";
		String sOXstate = "sOX_";
		sHistTime += iNumHistories;
		sQuestNum += iNumHistories;
		sUserAns += iNumHistories;
		sOXstate += iNumHistories;

		editor.putInt("iNumHistories", ++iNumHistories);
		editor.putString(sHistTime, mTime);
		editor.putString(sQuestNum, sQuestionNum);
		System.out.println("setUserAnswers.size() : " + sArrayUserAnswers.length);
		// The suffix accumulates on each pass, so record 0 uses the keys "sUserAnswers_0_0",
		// "sUserAnswers_0_0_1", "sUserAnswers_0_0_1_2" and so on.
		for (int i = 0; i < sArrayUserAnswers.length; i++) {
			sUserAns += "_" + i;
			editor.putString(sUserAns, sArrayUserAnswers[i]);
		}
		editor.putString(sOXstate, sOX);
		editor.commit();
		editor.clear();
	}

	/**
	 * Reached from the end button, Next on the last question, the back key or the timer reaching
	 * zero. It stops the timer, grades every slot, saves history and opens the result screen with
	 * the total and correct counts.
	 */
	private void endExam() {
		
		iNumOfRight = 0;
		thTime.interrupt();
		for (int i = 0; i < arrayUserAnswers.length; i++) {
			// With four single and four multiple questions, numbers above 8 are drag-and-drop and
			// are graded by their answertype.
			if (arrayQuestionNum[i] > 8) { // for DRAGDROP Question
				if(arrayAnswerType[i] == 1){
					System.out.println("dd1");
					checkCorrectNormal(i);
				} else if(arrayAnswerType[i] == 2){
					System.out.println("dd2");
					checkCorrectRandom(i);
				} else if(arrayAnswerType[i] == 3){
					System.out.println("dd3");
					checkCorrectSeparate(i);
				} else 
					checkCorrectNormal(i);
			} else { // for SINGLE & MULTIPLE Question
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
	 * Compares cell by cell. With answers [2, 4, 0, ...] and user [2, 4, -1, ...], A = 2, R = 2 (0
	 * never equals -1) and U = 2, so the answer is right. The user row [4, 2, ...] gives R = 0 and
	 * is wrong.
	 */
	private void checkCorrectNormal(int i){
		int tmpNumA = 0;
		int tmpNumU = 0;
		int tmpNumR = 0;
		for (int j = 0; j < arrayAnswers[i].length; j++) {
			if (arrayAnswers[i][j] != 0) {
				tmpNumA++;
			}
			if(arrayAnswers[i][j] == arrayUserAnswers[i][j])tmpNumR++;
		}
		for(int k=0; k < arrayUserAnswers[i].length; k++){
			if(arrayUserAnswers[i][k] != -1) tmpNumU++;				
		}
		
		if(tmpNumR!=0 && tmpNumA==tmpNumR && tmpNumR==tmpNumU){
			iNumOfRight++;
			arrayOX[i] = true;
		}else 
			arrayOX[i] = false;
	}
	
	/**
	 * Each non-zero answer counts its matches anywhere in the user row, so order is ignored. With
	 * answers [3, 4] and user [4, 3], A = R = U = 2, so the answer is right.
	 */
	private void checkCorrectRandom(int i){
		int tmpNumA = 0;
		int tmpNumU = 0;
		int tmpNumR = 0;
		for (int j = 0; j < arrayAnswers[i].length; j++) {
			if (arrayAnswers[i][j] != 0) {
				tmpNumA++;
				for(int h=0; h < arrayUserAnswers[i].length; h++){
					if(arrayAnswers[i][j] == arrayUserAnswers[i][h]) tmpNumR++;
				}				
			}
		}
		for(int k=0; k < arrayUserAnswers[i].length; k++){
			if(arrayUserAnswers[i][k] != -1) tmpNumU++;				
		}
		
		if(tmpNumR!=0 && tmpNumA==tmpNumR && tmpNumR==tmpNumU){
			iNumOfRight++;
			arrayOX[i] = true;
		}else 
			arrayOX[i] = false;
	}
	/**
	 * Order is ignored only inside each group given by "standard". With "2,1", answers [3, 4, 5]
	 * and user [4, 3, 5], cells 0-1 are matched against each other (R = 2) and cell 2 against
	 * itself (R = 3). With A = U = 3, the answer is right.
	 */
	private void checkCorrectSeparate(int i){
		int tmpNumA = 0;
		int tmpNumU = 0;
		int tmpNumR = 0;
		String[] arrayTempStand = arrayAnswerStand[i].split(",");
		int[] arrayIntTempStand = new int[arrayTempStand.length];
		for(int z=0 ; z<arrayTempStand.length ; z++){
			arrayIntTempStand[z] = Integer.parseInt(arrayTempStand[z]);
		}
		for (int j = 0; j < arrayAnswers[i].length; j++) {
			if (arrayAnswers[i][j] != 0) {
				tmpNumA++;
			}
		}
		for(int k=0; k < arrayUserAnswers[i].length; k++){
			if(arrayUserAnswers[i][k] != -1) tmpNumU++;				
		}
		
		int preSep = 0;
		int nextSep = 0;
		for(int h=0; h < arrayIntTempStand.length ; h++){
			nextSep += arrayIntTempStand[h];
			for(int g=preSep ; g < nextSep ; g++){
				for(int f=preSep ; f < nextSep; f++){
					if(arrayAnswers[i][g] == arrayUserAnswers[i][f])tmpNumR++;
				}
			}
			preSep += arrayIntTempStand[h];
		}
		if(tmpNumR!=0 && tmpNumA==tmpNumR && tmpNumR==tmpNumU){
			iNumOfRight++;
			arrayOX[i] = true;
		}else 
			arrayOX[i] = false;
	}

	@Override
	public void run() {
		timeLoop();		
	}
	
	/**
	 * Counts down from 5400 seconds (1:30:00). For example, itime = 3725 gives 1 hour, 2 minutes
	 * and 5 seconds. Each tick posts a display update to the main thread, and the runnable reads
	 * the shared fields when it runs. At 0 : 0 : 0 it calls endExam on the main thread.
	 */
	private void timeLoop(){
		for(itime = 5400 ; itime >=0 ; itime--){
			iHour = itime/3600;
			iMin = (itime - iHour*3600)/60;
			iSec = itime - (iHour*3600) - (iMin*60);
		    
			try{
				handler.post(new Runnable() {					
					@Override
					public void run() {
						tvTestTimer.setText(iHour+" : "+iMin+" : "+iSec);
						if(iHour == 0  && iMin == 0 && iSec == 0)
							endExam();
					}
				});
				Thread.sleep(1000);				
			}catch(InterruptedException e){				
				break;
			}
		}
	}
	

	@Override
	public void onBackPressed() {
		// The back key submits the exam instead of leaving it.
		endExam();		 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it does not keep posting updates after the screen is gone.
		thTime.interrupt();
	}
	

}
