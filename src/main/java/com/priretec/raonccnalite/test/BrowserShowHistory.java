/*
 * Replays one saved test attempt for review, question by question. onCreate reads the chosen
 * attempt from the "test_pref" preferences: its question numbers, its right/wrong flags and one
 * row of twelve user-answer ints per question. For review type 1 with flags present, it narrows
 * these to the wrong questions. viewQuestion then scans the R.xml.lite_version resource for the
 * block whose number matches the current position and builds radio buttons, check boxes or a
 * drag-and-drop board, restoring the saved answer. onClick removes the current question's views
 * before changing position and calling viewQuestion again, while the checked-change listeners and
 * the board's touch handler write changed selections back into arrayUserAnswers.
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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

/**
 * 복습에 대하여 복습 리스트에서 선택한 시험에 대하여 복습하는 페이지 <br/>
 * int_ShowHistoryType : 0 => 복습 선택한 시험, 1 => 복습 틀린문제에 대하여 복습 <br/>
 * sQuestionNum 는 문제 번호 / 전체 문제수  <br/>
 * iQuestionNum 는 현재 문제 번호 <br/>
 * iTotalNumQuestion 는 전체 문제수<br/>
 */
public class BrowserShowHistory extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Screen size is read once in onCreate. The width splits the drag-and-drop board into a left
	 * half for draggable images and a right half, from width / 2 to width, for drop targets.
	 */
	int windowwidth;
	int windowheight;
	/**
	 * Replaced by a new RadioGroup for each single-choice question and set to null at the start of
	 * every viewQuestion call.
	 */
	RadioGroup rgExample;
	/**
	 * One check box per option of the current multiple-choice question; box i stands for option i
	 * + 1.
	 */
	CheckBox[] cbExample;
	LinearLayout loExample;
	Button btnShowDDImage;
	RelativeLayout rlExam;
	TextView tvQuestionNumber, tvExplain, tvQuestion;
	ScrollView svExample;
	ImageView ivQuestionImage;
	/**
	 * Created once in onCreate and reused for every drag-and-drop question; each new
	 * addRule(BELOW, ...) replaces the anchor set for the previous question.
	 */
	RelativeLayout.LayoutParams paramAbleAdd, paramAbleAdd1, paramAbleAdd2,
			paramAbleAdd3;

	/**
	 * Set by createResourceList to the stored question number minus TOTAL_SINGLE_NUM and
	 * TOTAL_MULTIPLE_NUM.
	 */
	int indexQuestion; // 현재 인덱스 값
	AssetManager assetmanager;
	LinearLayout loCheckboxGroup;
	Button btnShowAnswer, btnEndExam, btnNextButton, btnPrevButton;
	/**
	 * Fixed header images of a drag-and-drop question, loaded from the "fix_" drawables.
	 */
	DropImage[] arrayImagesFix;
	RelativeLayout ll_img;
	/**
	 * Drop targets occupy indices 0 to iNumOfDrop - 1 as DropImage, and draggable images fill the
	 * rest up to iNumOfImages - 1 as DragImage.
	 */
	DropImage[] arrayImages;
	int iNumOfImages, iNumOfDrop, iPosImages;
	/**
	 * One row per image: [0] its index, [1] left x, [2] top y, [3] right x, [4] bottom y, all
	 * relative to ll_img. For targets this box is also the hit area tested when an image is
	 * released.
	 */
	int[][] arrayImagePos;

	/**
	 * Maps review position (iQuestionNum - 1) to the number held in the XML "number" tag.
	 */
	private int[] arrayQuestionNum;
	/**
	 * Stays null when the attempt has no stored flags, which also turns off wrong-only filtering.
	 */
	private Boolean[] arrayOX;
	/**
	 * Twelve ints per question. Single choice keeps the 1-based option in slot 0, multiple choice
	 * packs the chosen 1-based options from slot 0 onward, and drag-and-drop keeps in slot i the
	 * index of the image lying on target i. In every case -1 marks an empty slot.
	 */
	private int[][] arrayUserAnswers;
	/**
	 * Correct answers parsed from the XML "answer" tag, one row per review position.
	 */
	private int[][] arrayAnswers;

	/**
	 * Comma-separated group sizes from the "standard" tag; stays "" when the question has none,
	 * which selects the default layout.
	 */
	private String[] arrayAnswerStand; // standard answer
	/**
	 * Value of the "answertype" tag for drag-and-drop questions, 0 otherwise.
	 */
	private int[] arrayAnswerType; // drag & drop

	/**
	 * iQuestionType holds the type of the question on screen, so onClick knows which views to
	 * remove before leaving it; iNumHistory is the stored attempt index computed in onCreate.
	 */
	int iQuestionNum = 1, iTotalNumQuestion = 0, iQuestionType = SINGLE_TYPE,
			iNumOfRight = 0, int_ShowHistoryType = 0, iSelect_pos = 0,
			iNumHistory = 0;
	/**
	 * Static guard set to true right before code restores a saved selection and reset by the
	 * listener that then fires, so restoring does not rewrite arrayUserAnswers.
	 */
	static Boolean isChecked = false;

	/**
	 * TOTAL_SINGLE_NUM plus TOTAL_MULTIPLE_NUM (8) is subtracted from a question number in
	 * createResourceList to get the drag-and-drop image numbering.
	 */
	static final int MULTIPLE_TYPE = 2, SINGLE_TYPE = 1, DRAGDROP_TYPE = 3,// 문제
																			// 타입
			TOTAL_SINGLE_NUM = 4, TOTAL_MULTIPLE_NUM = 4,// 총 문제수
			TOTAL_DRAGDROP_NUM = 2, TOTAL_QUEST_NUM = 10;
	String sQuestTypes = null;
	String[] arrayCheckType = null;
	String sQuestionNum = "";
	/**
	 * Parser state for viewQuestion: isCurrentQuestion is true while inside the matching number
	 * block, and isEndQuestion becomes true once its explain tag has been handled.
	 */
	Boolean isCurrentQuestion = false, isEndQuestion = false;
	/**
	 * isShowAnswerChecked tracks whether the explanation is shown; initShowAnswerButton resets it
	 * whenever the question changes.
	 */
	Boolean isAddedChecked = false, isShowAnswerChecked = false;
	SharedPreferences spTestSetting;

	// drag & drop list
	ArrayList<Integer> mResourceList = null;
	/**
	 * Drawable ids for the fixed images, filled only when the question's fix count is above zero.
	 */
	ArrayList<Integer> mResourceListFix = null;
	/**
	 * Built from the "explain" tag of a drag-and-drop question; Show Answer starts it instead of
	 * toggling the text explanation.
	 */
	Intent itShowDragDrop = null;

	/** 초기화 데이터 삽입 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_history);

		Intent it = getIntent();
		// Type 1 selects wrong-only review; the position is the row picked on the history list.
		int_ShowHistoryType = it.getIntExtra("itShow_type", 0);
		iSelect_pos = it.getIntExtra("itSelect_position", 0);


		// From spTestsetting get question number sets ,OX set, user answer
		// sets

		/** 현재에 대한 각 시험문제 세트, ox세트, 사용자 선택답들의 해당 키 값을 가져옴 **/
		spTestSetting = getSharedPreferences("test_pref", MODE_PRIVATE);
		int iHistories = spTestSetting.getInt("iNumHistories", 0);
		// Positions count back from the newest attempt: with 5 stored attempts, position 0 gives
		// index 4 and position 4 gives index 0.
		iNumHistory = iHistories - iSelect_pos - 1;

		String sQuestNum = "sQuestionNum_" + iNumHistory;
		String sUserAns = "sUserAnswers_" + iNumHistory;
		String sOXstate = "sOX_" + iNumHistory;

		String sQuestionNum = spTestSetting.getString(sQuestNum, ""); // sQuestionNum_iNumHistories
		String sOXArray = spTestSetting.getString(sOXstate, ""); // oXArray

		// Without question numbers, onCreate returns before any view or listener is set up,
		// leaving only the inflated layout.
		if (sQuestionNum.equals(""))
			return;
		// The stored text looks like "[3, 7, 12]"; dropping the brackets and splitting on ", "
		// gives 3, 7 and 12. An entry that is not an integer throws NumberFormatException.
		sQuestionNum = sQuestionNum.replace("[", "");
		sQuestionNum = sQuestionNum.replace("]", "");

		String[] sArrayQuestionNum = sQuestionNum.split(", ");
		iTotalNumQuestion = sArrayQuestionNum.length;
		arrayQuestionNum = new int[iTotalNumQuestion];
		for (int j = 0; j < iTotalNumQuestion; j++) {
			arrayQuestionNum[j] = Integer.parseInt(sArrayQuestionNum[j]);
			System.out.print(arrayQuestionNum[j] + " ");
		}
		System.out.println();

		if (!sOXArray.equals("")) {
			sOXArray = sOXArray.replace("[", "");
			sOXArray = sOXArray.replace("]", "");
			// Boolean.parseBoolean yields true only for "true" in any letter case, so any other
			// entry counts as a wrong answer.
			String[] sArrayOX = sOXArray.split(", ");
			arrayOX = new Boolean[iTotalNumQuestion];

			for (int j = 0; j < iTotalNumQuestion; j++) {
				arrayOX[j] = Boolean.parseBoolean(sArrayOX[j]);
				System.out.print(arrayOX[j] + " ");
			}
			System.out.println();
		}
		

		arrayUserAnswers = new int[iTotalNumQuestion][];
		for (int i = 0; i < iTotalNumQuestion; i++) {
			// The key grows on each pass instead of being rebuilt, so for attempt 2 the keys read
			// are "sUserAnswers_2_0", "sUserAnswers_2_0_1", "sUserAnswers_2_0_1_2" and so on.
			sUserAns = sUserAns + "_" + i;

			String sUserAnswers = spTestSetting.getString(sUserAns, "");
			// A missing row stops onCreate at once, before the buttons are wired and before any
			// question is shown.
			if (sUserAnswers.equals(""))
				return;

			sUserAnswers = sUserAnswers.replace("[", "");
			sUserAnswers = sUserAnswers.replace("]", "");
			String[] sArrayUserAnswers = sUserAnswers.split(", ");
			// Exactly twelve entries are parsed, so each stored row must hold at least twelve
			// values.
			arrayUserAnswers[i] = new int[12];

			for (int j = 0; j < 12; j++) {
				arrayUserAnswers[i][j] = Integer.parseInt(sArrayUserAnswers[j]);
				System.out.print(arrayUserAnswers[i][j] + " ");
			}
			System.out.println();
		}

		// This branch reads arrayOX, which is only filled when the sOX key held a value; without it
		// every question is shown. It keeps only the entries marked false and packs them to the
		// front, in their original order.
		if (int_ShowHistoryType == 1 && arrayOX != null) // 틀린 문제 복습의 경우
		{
			int iNumRight = 0;
			int[] tempArrQuesNum = new int[iTotalNumQuestion];
			Boolean[] tempArrOX = new Boolean[iTotalNumQuestion];
			int[][] tempArrUserAnswers = new int[iTotalNumQuestion][12];

			int k = 0;
			for (int i = 0; i < iTotalNumQuestion; i++) {
				if (arrayOX[i] == false) {
					// 새롭게 임시로 저장
					tempArrQuesNum[k] = arrayQuestionNum[i];
					tempArrOX[k] = arrayOX[i];

					for (int j = 0; j < arrayUserAnswers[i].length; j++)
						tempArrUserAnswers[k][j] = arrayUserAnswers[i][j];
					k++;
				} else
					iNumRight++;
			}

			// The count now covers only the wrong answers: 10 questions with 7 right leaves 3, and
			// iQuestionNum then ranges over 1 to 3.
			iTotalNumQuestion = iTotalNumQuestion - iNumRight;
			System.out.println("iTotalNumQuestion : " + iTotalNumQuestion);

			// 초기화
			arrayQuestionNum = null;
			arrayOX = null;
			arrayUserAnswers = null;

			// 새롭게 만들어줌
			arrayQuestionNum = new int[iTotalNumQuestion];
			arrayOX = new Boolean[iTotalNumQuestion];
			arrayUserAnswers = new int[iTotalNumQuestion][12];

			// 저장된값 대입
			for (k = 0; k < iTotalNumQuestion; k++) {

				arrayQuestionNum[k] = tempArrQuesNum[k];
				System.out.println("arrayQuestionNum[k] : "
						+ arrayQuestionNum[k]);
				arrayOX[k] = tempArrOX[k];
				for (int m = 0; m < tempArrUserAnswers[k].length; m++)
					arrayUserAnswers[k][m] = tempArrUserAnswers[k][m];
			}
			System.out.println("arrayQuestionNum : " + arrayQuestionNum.length);
		}

		// Sized after filtering, so this and the arrays below are indexed by review position, not
		// by original order.
		arrayAnswers = new int[iTotalNumQuestion][12];

		arrayAnswerType = new int[iTotalNumQuestion];
		// The drag-and-drop layout in viewQuestion compares arrayAnswerStand with "", so every
		// entry has to start as "" rather than null.
		arrayAnswerStand = new String[iTotalNumQuestion];
		for (int i = 0; i < iTotalNumQuestion; i++) {
			arrayAnswerType[i] = 0;
			arrayAnswerStand[i] = "";
		}

		for (int i = 0; i < arrayAnswers.length; i++)
			for (int j = 0; j < arrayAnswers[i].length; j++)
				arrayAnswers[i][j] = 0;

		windowwidth = this.getWindowManager().getDefaultDisplay().getWidth();
		windowheight = this.getWindowManager().getDefaultDisplay().getHeight();
		rlExam = (RelativeLayout) findViewById(R.id.RelativeLayout1);

		// These views are created once and reused. viewQuestion adds them to a parent and onClick
		// removes them again, because a view that still has a parent cannot be added a second
		// time.
		loExample = new LinearLayout(this);
		loExample.setOrientation(LinearLayout.VERTICAL);
		loExample.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		loExample.setScrollContainer(true);

		tvQuestion = new TextView(this);
		tvQuestion.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ivQuestionImage = new ImageView(this);
		ivQuestionImage.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		tvExplain = new TextView(this);

		svExample = new ScrollView(this);
		// The scroll area fills the space between the top and bottom bars of the layout.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.BELOW, R.id.loExamTop);
		param.addRule(RelativeLayout.ABOVE, R.id.loExamBottom);
		svExample.setLayoutParams(param);

		paramAbleAdd = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramAbleAdd1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramAbleAdd2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramAbleAdd3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		assetmanager = getResources().getAssets();

		loCheckboxGroup = new LinearLayout(this);
		btnShowAnswer = (Button) findViewById(R.id.btnShowAnswer);
		btnEndExam = (Button) findViewById(R.id.btnEndExam);
		btnNextButton = (Button) findViewById(R.id.btnNextQuestion);
		btnPrevButton = (Button) findViewById(R.id.btnPrevQuestion);
		loCheckboxGroup.setOrientation(LinearLayout.VERTICAL);

		btnShowAnswer.setOnClickListener(this);
		btnEndExam.setOnClickListener(this);
		btnNextButton.setOnClickListener(this);
		btnPrevButton.setOnClickListener(this);

		tvQuestionNumber = (TextView) findViewById(R.id.tvNumQuestion);

		// Shows the first question; later questions are shown only through onClick.
		viewQuestion();
	}

	/**
	 * The checked button's child position plus one is stored, so the third button saves 3. If no
	 * child matches, indexOfChild gives -1, the sum is 0, and it is stored as -1, meaning no
	 * answer.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (isChecked == false) {
			arrayUserAnswers[iQuestionNum - 1][0] = rgExample
					.indexOfChild(findViewById(rgExample
							.getCheckedRadioButtonId())) + 1;
			if (arrayUserAnswers[iQuestionNum - 1][0] == 0)
				arrayUserAnswers[iQuestionNum - 1][0] = -1;
		} else
			isChecked = false;

	}

	/** 클릭 리스너 */
	@Override
	public void onClick(View v) {
		// Show Answer toggles the hidden explanation for choice questions, while drag-and-drop
		// questions open the separate image screen instead.
		switch (v.getId()) {
		case R.id.btnShowAnswer:
			if (iQuestionType == DRAGDROP_TYPE)
				startActivity(itShowDragDrop);
			else {
				if (isShowAnswerChecked == false) {
					Drawable hide_icon = getApplicationContext().getResources()
							.getDrawable(R.drawable.hide);
					hide_icon.setBounds(0, 0, hide_icon.getIntrinsicWidth(),
							hide_icon.getIntrinsicHeight());
					btnShowAnswer.setCompoundDrawables(null, hide_icon, null,
							null);

					btnShowAnswer.setText("Hide Answer");

					tvExplain.setVisibility(View.VISIBLE);

					isShowAnswerChecked = true;
				} else {
					Drawable show_icon = getApplicationContext().getResources()
							.getDrawable(R.drawable.show);
					show_icon.setBounds(0, 0, show_icon.getIntrinsicWidth(),
							show_icon.getIntrinsicHeight());
					btnShowAnswer.setCompoundDrawables(null, show_icon, null,
							null);

					btnShowAnswer.setText("Show Answer");

					tvExplain.setVisibility(View.INVISIBLE);

					isShowAnswerChecked = false;
				}
			}

			break;

		case R.id.btnEndExam:
			endHistory();
			break;

		case R.id.btnNextQuestion:
			// The old question's views are removed according to its own type before iQuestionNum
			// moves, since viewQuestion adds the same shared views again and would fail on any
			// that still has a parent. On the last question, Next ends the review.
			if (iQuestionNum < iTotalNumQuestion) {
				if (iQuestionType == SINGLE_TYPE) // single quiz
				{
					loExample.removeView(rgExample);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
				} else if (iQuestionType == MULTIPLE_TYPE) // multiple quiz
				{

					loExample.removeView(loCheckboxGroup);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
				} else if (iQuestionType == DRAGDROP_TYPE) { // dragdrop quiz

					rlExam.removeView(tvQuestion);
					rlExam.removeView(btnShowDDImage);
					rlExam.removeView(ll_img);
				}
				// Each question starts with its explanation hidden.
				initShowAnswerButton();

				iQuestionNum++;

				viewQuestion();
			} else {
				endHistory();
			}
			break;
		case R.id.btnPrevQuestion:
			if (iQuestionNum > 1) {
				// Decrementing before the removal does no harm, as the removal depends only on
				// iQuestionType. On the first question, Prev only keeps the position at 1.
				iQuestionNum--;

				if (iQuestionType == SINGLE_TYPE) // single quiz
				{
					loExample.removeView(rgExample);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
				} else if (iQuestionType == MULTIPLE_TYPE) // multiple quiz
				{
					loExample.removeView(loCheckboxGroup);
					loExample.removeView(tvQuestion);
					loExample.removeView(ivQuestionImage);
					loExample.removeView(tvExplain);
					svExample.removeView(loExample);
					rlExam.removeView(svExample);
				} else if (iQuestionType == DRAGDROP_TYPE) { // dragdrop quiz

					rlExam.removeView(tvQuestion);
					rlExam.removeView(btnShowDDImage);
					rlExam.removeView(ll_img);

				}
				initShowAnswerButton();
				viewQuestion();
			} else
				iQuestionNum = 1;
			break;
		}
	}
/**
 * 체크 여부에 대하여 체크된 값들에 대해서 UserAnswers 배열에 값을 넣어준다.
 */
	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
		// Rebuilds the row from all boxes: each slot is cleared to -1, then every checked box
		// writes its option number at the next packed index. With B and D checked among four
		// boxes, the row becomes 2, 4, -1, -1; slots past the last box keep their old values.
		int index = 0;

		if (isChecked == false) {
			for (int i = 0; i < cbExample.length; i++) {
				arrayUserAnswers[iQuestionNum - 1][i] = -1;

				if (cbExample[i].isChecked()) {
					arrayUserAnswers[iQuestionNum - 1][index] = i + 1; // 1
																		// 부터시작
					index++;
				}
			}
		} else
			isChecked = false;
	}
	/**
	 * Show Answer 버튼과 해설을 처음(숨김) 상태로 되돌린다.
	 */

	private void initShowAnswerButton() {

		// Called by onClick before each move, so a new question never inherits the shown state of
		// the previous one.
		Drawable show_icon = getApplicationContext().getResources()
				.getDrawable(R.drawable.show);

		show_icon.setBounds(0, 0, show_icon.getIntrinsicWidth(),
				show_icon.getIntrinsicHeight());
		btnShowAnswer.setCompoundDrawables(null, show_icon, null, null);

		btnShowAnswer.setText("Show Answer");

		tvExplain.setVisibility(View.INVISIBLE);

		isShowAnswerChecked = false;
	}
/** 현재 Question에 대해서 xml 파싱후 화면에 보여주는 역할*/
	private void viewQuestion() {
		/** sQuestionNum 와 iQuestionNum 의 형식에서 View 할 수 있게 한다.*/
		sQuestionNum = iQuestionNum + " / " + iTotalNumQuestion;
		tvQuestionNumber.setText(sQuestionNum);
		tvQuestion.setText("");
		tvExplain.setText("");
		ivQuestionImage.setImageBitmap(null);
		// A fresh RadioGroup is made only when this question's type is 1.
		rgExample = null;

		// The whole resource is scanned from the start on each call, and text is handled only for
		// the tags in tagList. A "number" tag opens or closes the matching block, and later tags
		// count only while it is open. Within a block, "type" must come before answer, question,
		// image and example, and "fix", "standard" and, for drag-and-drop, "image" must come
		// before "example". "explain" must come last, since handling it ends the scan.
		try {
			XmlPullParser parser;
			String currentTag = null;
			int event;
			// On each start tag the enclosing tag is pushed, and on each end tag it is popped
			// back, so text that follows a nested element is credited to its parent, not to the
			// element just closed.
			Stack<String> tagStack = new Stack<String>();
			boolean useStack = true;
			// Local, so each call starts with no fixed images until this question's "fix" tag sets
			// the count.
			int iNumOfFix = 0;
			// which tags are important
			List<String> tagList = Arrays.asList(new String[] {
					"number", "type", "answer", "question", "image", "example",
					"explain", "answertype", "standard", "fix" });

			parser = getResources().getXml(R.xml.lite_version);

			while (true) {
				event = parser.next();

				if (event == XmlPullParser.END_DOCUMENT)
					break;
				switch (event) {
				case XmlPullParser.START_TAG:
					if (useStack && currentTag != null) {
						tagStack.push(currentTag);
					}
					currentTag = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					if (useStack && tagStack.size() > 0) {
						currentTag = tagStack.pop();
					} else {
						currentTag = null;
					}
					break;
				case XmlPullParser.TEXT:
					if (currentTag == null) {

					} else {
						if (tagList.contains(currentTag)) {

							String value = parser.getText();
                            //열어야할 히스토리의 문제번호와 현재 번호가 같다면
							if (currentTag.equals("number")) {
								// Matches when the number in the XML equals the stored number for
								// the current review position.
								if (arrayQuestionNum[iQuestionNum - 1] == Integer
										.parseInt(value))
									isCurrentQuestion = true;
								else
									isCurrentQuestion = false;
							}

							if (isCurrentQuestion) {
								if (currentTag.equals("type")) {
									// Type 1 is single choice, 2 multiple choice and 3
									// drag-and-drop. Drag-and-drop locks the screen to portrait,
									// and the others follow the sensor.
									if (value.equals("1")) {
										rgExample = new RadioGroup(this);
										rgExample
												.setOrientation(LinearLayout.VERTICAL);
										rgExample.setOnCheckedChangeListener(this);
										iQuestionType = SINGLE_TYPE;
										setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
									} else if (value.equals("2")) {
										iQuestionType = MULTIPLE_TYPE;
										setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

									} else if (value.equals("3")) {
										iQuestionType = DRAGDROP_TYPE;
										setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									}
								} else if (currentTag.equals("answer")) {
									// Comma-separated answers fill the row from slot 0, so at most
									// twelve fit.
									if (iQuestionType == SINGLE_TYPE)
										arrayAnswers[iQuestionNum - 1][0] = Integer
												.parseInt(value);
									else if (iQuestionType == MULTIPLE_TYPE) {
										String[] arrayAnswer = value.split(",");
										for (int i = 0; i < arrayAnswer.length; i++)
											arrayAnswers[iQuestionNum - 1][i] = Integer
													.parseInt(arrayAnswer[i]);
									}
									else if (iQuestionType == DRAGDROP_TYPE) {
										String[] arrayAnswer = value.split(",");
										for (int i = 0; i < arrayAnswer.length; i++)
											arrayAnswers[iQuestionNum - 1][i] = Integer
													.parseInt(arrayAnswer[i]);
									}
								} else if (currentTag
										.equals("question")) {

									tvQuestion.setText(value);

									// For drag-and-drop the text goes straight into rlExam below
									// the top bar, and the fixed id 7800 lets the image button
									// anchor below it. Choice questions put the text into
									// loExample.
									if (iQuestionType == DRAGDROP_TYPE) {
										paramAbleAdd
												.addRule(
														RelativeLayout.BELOW,
														R.id.loExamTop);
										tvQuestion.setLayoutParams(paramAbleAdd);
										tvQuestion.setId(7800);

										rlExam.addView(tvQuestion);
									} else
										loExample.addView(tvQuestion);

								} else if (currentTag.equals("image")) {
									// Kept final so the click listener below can capture the path.
									final String sUrl = value;
                                    
									if (iQuestionType == DRAGDROP_TYPE) {
										btnShowDDImage = new Button(this);

										paramAbleAdd3
												.addRule(
														RelativeLayout.BELOW,
														tvQuestion.getId());
										btnShowDDImage
												.setLayoutParams(paramAbleAdd3);
										// Id 8001 is the anchor that the board ll_img is later
										// placed below.
										btnShowDDImage.setId(8001);
										btnShowDDImage
												.setLayoutParams(paramAbleAdd3);
										btnShowDDImage.setTextSize(10);
										btnShowDDImage
												.setText("Show Drag & Drop Image");
										btnShowDDImage.setHeight(15);
										// Drag Drop Image 를 눌렀을때 해당되는 이미지를
										// BrowserShowDragDropImage 화면에서 보여준다.

										btnShowDDImage
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent itSelect = new Intent(
																getBaseContext(),
																BrowserShowDragDropImage.class);
														itSelect.putExtra(
																"itDragDrop_image",
																sUrl);
														startActivity(itSelect);

													}
												});

										rlExam.addView(btnShowDDImage);

									} else {
										try {

											// For choice questions the image is read from the
											// assets by path. On any failure the trace is printed
											// and the image view is left out.
											InputStream is = assetmanager.open(sUrl,
													AssetManager.ACCESS_STREAMING);
											final Bitmap bitmap = BitmapFactory
													.decodeStream(is);
											is.close();
											ivQuestionImage
													.setImageBitmap(bitmap);
											loExample.addView(ivQuestionImage);
											
										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								} else if (currentTag.equals("example")) {
									// Options are separated by "@". For drag-and-drop the first
									// two fields are instead the total image count and the target
									// count.
									String[] arrayExample = value.split("@");
                                    
									
									if (iQuestionType == SINGLE_TYPE) {
										

										RadioButton[] rbExample = new RadioButton[arrayExample.length];
										if (rgExample.getChildCount() > 0)
											rgExample.removeAllViews();
										// Both counters are chars, so labels run "A - ...", "B -
										// ..." while i still works as the index.
										for (char chAddChar = 'A', i = 0; i < arrayExample.length; i++) {

											rbExample[i] = new RadioButton(this);

											rgExample.addView(rbExample[i]);
											rbExample[i]
													.setText(chAddChar++
															+ " - "
															+ arrayExample[i]);
										}
										// Slot 0 holds a 1-based option, so the child at value - 1
										// is checked; isChecked is set first so the listener keeps
										// the stored value.
										if (arrayUserAnswers[iQuestionNum - 1][0] != -1) {
											isChecked = true;
											((RadioButton) rgExample
													.getChildAt(arrayUserAnswers[iQuestionNum - 1][0] - 1))
													.setChecked(true);
										}
										loExample.addView(rgExample);
										
									} else if (iQuestionType == MULTIPLE_TYPE) {

										cbExample = new CheckBox[arrayExample.length];
										// The check box container is reused across questions, so
										// boxes left from an earlier question are cleared first.
										if (loCheckboxGroup.getChildCount() > 0)
											loCheckboxGroup.removeAllViews();
										for (char chAddChar = 'A', i = 0; i < arrayExample.length; i++) {

											cbExample[i] = new CheckBox(this);

											cbExample[i]
													.setText(chAddChar++
															+ " - "
															+ arrayExample[i]);
											cbExample[i]
													.setOnCheckedChangeListener(this);
											loCheckboxGroup
													.addView(cbExample[i]);
										}
										// Restores packed options, so a row 2, 4, -1 checks boxes
										// B and D. isChecked is set before each setChecked so that
										// box's callback is skipped.
										for (int i = 0; i < arrayExample.length; i++) {
											if (arrayUserAnswers[iQuestionNum - 1][i] != -1) {
												isChecked = true;
												cbExample[arrayUserAnswers[iQuestionNum - 1][i] - 1]
														.setChecked(true);
											}

										}

										loExample.addView(loCheckboxGroup);
									}

									else if (iQuestionType == DRAGDROP_TYPE) {
										//drag & Drop Type일 때에 대해서 example 적용시에 대해서 그 example를 각각 적용하여 View 한다.

										mResourceList = createResourceList(
												"dragdrop_%02d_%02d");

										// With example "5@2@..." there are 5 images, of which 0
										// and 1 are targets. The drawables list must hold at least
										// that many ids, since image k takes the k-th one.
										iNumOfImages = Integer
												.parseInt(arrayExample[0]);
										iNumOfDrop = Integer
												.parseInt(arrayExample[1]);

										arrayImages = new DropImage[iNumOfImages];
										arrayImagePos = new int[arrayImages.length][5];

										// Touch handling for the board. On release, any target
										// slot that held the selected image is cleared, then the
										// release point is tested against each target's box. On a
										// hit, the image already in that slot goes back to its own
										// position, the selected image snaps to the target's
										// top-left, and the slot records its index. With no hit,
										// the image returns to its own position, and the event is
										// always passed on so children still get it.
										ll_img = new RelativeLayout(this) {
											@Override
											public boolean dispatchTouchEvent(
													MotionEvent ev) {

												int iSelectItem = arrayImages[1]
														.getItemId();
												float xPoint, yPoint;

												boolean isPatch = false;
												switch (ev.getAction()) {
												case MotionEvent.ACTION_DOWN:
													((DragImage) arrayImages[iSelectItem])
															.setContainerXPosition(ll_img
																	.getTop());
													break;

												case MotionEvent.ACTION_UP:
													xPoint = ev.getX();
													yPoint = ev.getY();

													for (int i = 0; i < iNumOfDrop; i++) {
														if (arrayUserAnswers[iQuestionNum - 1][i] == iSelectItem) {
															arrayUserAnswers[iQuestionNum - 1][i] = -1;
														}

														// With width 720 and no fixed images, target 1 spans
														// x 360 to 720 and y 45 to 90, so a release at (500,
														// 60) lands on it.
														if (xPoint >= arrayImagePos[i][1]
																&& xPoint <= arrayImagePos[i][3]
																&& yPoint >= arrayImagePos[i][2]
																&& yPoint <= arrayImagePos[i][4]) {
															//drop가 적용된 곳에 놓아줌.

															if (arrayUserAnswers[iQuestionNum - 1][i] != -1)
																arrayImages[arrayUserAnswers[iQuestionNum - 1][i]]
																		.setPositioning(
																				arrayImagePos[arrayUserAnswers[iQuestionNum - 1][i]][1],
																				arrayImagePos[arrayUserAnswers[iQuestionNum - 1][i]][2]);
															arrayImages[iSelectItem]
																	.setPositioning(
																			arrayImagePos[i][1],
																			arrayImagePos[i][2]);
															//해당되는 곳에 img가 배열값이 들어갔다를 증명
															arrayUserAnswers[iQuestionNum - 1][i] = iSelectItem;
															isPatch = true;
														}

													}
													//놓을 곳이 없으면 원래 위치로 되돌린다.
													if (isPatch == false)
														arrayImages[iSelectItem]
																.setPositioning(
																		arrayImagePos[iSelectItem][1],
																		arrayImagePos[iSelectItem][2]);

													break;

												}
												return super
														.dispatchTouchEvent(ev);
											}
										};

										ll_img.setLayoutParams(new LinearLayout.LayoutParams(
												windowwidth,
												RelativeLayout.LayoutParams.MATCH_PARENT));

										//drag & drop 에 대해서 고정되어있는 이미지에 대해서만 따로 복제해 놓는다.
										if (iNumOfFix > 0) {
											// The loop reads iNumOfFix entries, so at least
											// that many "fix_" drawables must exist for this
											// question.
											mResourceListFix = createResourceList(
													"fix_%02d_%02d");
											arrayImagesFix = new DropImage[iNumOfFix];
											for (int p = 0; p < iNumOfFix; p++) {

												arrayImagesFix[p] = new DropImage(
														this);
												System.out
														.println("mResourceListFix.get(p) "
																+ String.valueOf(mResourceListFix
																		.get(p)));
												arrayImagesFix[p]
														.setImageResource(mResourceListFix
																.get(p));
												arrayImagesFix[p].setId(p);
												ll_img.addView(arrayImagesFix[p]);
											}

										}

										int j, k;
										// Targets come first in the resource order and become
										// DropImage; the rest become DragImage, each with an id
										// equal to its array index.
										for (j = 0; j < iNumOfDrop; j++) {
											arrayImages[j] = new DropImage(this);
											arrayImages[j]
													.setImageResource(mResourceList
															.get(j));
											arrayImages[j].setId(j);
											ll_img.addView(arrayImages[j]);
										}

										for (k = iNumOfDrop; k < iNumOfImages; k++) {
											arrayImages[k] = new DragImage(this);
											arrayImages[k]
													.setImageResource(mResourceList
															.get(k));
											arrayImages[k].setId(k);
											ll_img.addView(arrayImages[k]);
										}

										// Relies on btnShowDDImage having been created by this
										// question's image tag.
										paramAbleAdd1
												.addRule(
														RelativeLayout.BELOW,
														btnShowDDImage.getId()); // drag & drop 보기 버튼 밑에서 이미지 view
										ll_img.setLayoutParams(paramAbleAdd1);
										ll_img.setId(8900);

										rlExam.addView(ll_img);

										// Three layouts follow, all in 45-pixel rows with targets
										// in the right half and draggable images in the left:
										// fixed images with no standard, fixed images grouped by
										// standard, and no fixed images.
										if (iNumOfFix > 0) {
											// With no standard, fix 0 heads the right column and
											// fix 1 the left at y 0, so at least two fixed images
											// are needed. Targets and draggable images then start
											// one row down, at y 45.
											if (arrayAnswerStand[iQuestionNum - 1]
													.equals("")) {
												//fix에 대한 값을 배치
												arrayImagesFix[0]
														.setPositioning(
																windowwidth / 2,
																0);
												arrayImagesFix[1]
														.setPositioning(0, 0);
												System.out
														.println("above image");

										
												// With width 720 and two targets, the targets sit at
												// (360, 45) and (360, 90), and their boxes reach
												// down to y 90 and y 135.
												for (j = 0; j < iNumOfDrop; j++) {
													arrayImages[j]
															.setPositioning(
																	windowwidth / 2,
																	(j + 1) * 45);
													arrayImagePos[j][0] = j;
													arrayImagePos[j][1] = windowwidth / 2;
													arrayImagePos[j][2] = (j + 1) * 45;
													arrayImagePos[j][3] = windowwidth;
													arrayImagePos[j][4] = (j + 2) * 45;
												}

												for (k = iNumOfDrop; k < iNumOfImages; k++) {
													arrayImages[k]
															.setPositioning(0,
																	(k
																			- iNumOfDrop + 1) * 45);
													arrayImagePos[k][0] = k;
													arrayImagePos[k][1] = 0;
													arrayImagePos[k][2] = (k
															- iNumOfDrop + 1) * 45;
													arrayImagePos[k][3] = windowwidth / 2;
													arrayImagePos[k][4] = (k
															- iNumOfDrop + 2) * 45;
												}
											} else {

												// standard 값에 따라 고정 이미지별로 drop 이미지를 묶어 배치
												String[] arrayTempStand = arrayAnswerStand[iQuestionNum - 1]
														.split(",");
												// Each entry is the size of one group. itempNextPos
												// counts the targets already placed, and each group
												// starts z rows further down because every earlier
												// fix image took a row of its own.
												int[] arrayIntTempStand = new int[arrayTempStand.length];
												int itempPrePos = 0;
												int itempNextPos = 0;
												int e;
												int z;
												for (z = 0; z < arrayTempStand.length; z++) {
													System.out.println("z : "
															+ z);
													System.out
															.println("arrayImagesFix[z] : "
																	+ arrayImagesFix[z]
																			.getItemId());
													arrayIntTempStand[z] = Integer
															.parseInt(arrayTempStand[z]);
													itempPrePos = arrayIntTempStand[z];
													System.out
															.println("itempPrePos : "
																			+ itempPrePos);

													// For example, with standard "2,3": in group 0, fix
													// 0 sits at y 0 and targets 0 and 1 at y 45 and 90.
													// In group 1, fix 1 sits at y 135 and targets 2 to 4
													// at y 180, 225 and 270.
													for (e = itempNextPos; e < arrayIntTempStand[z]
															+ itempNextPos; e++) {
														arrayImagesFix[z]
																.setPositioning(
																		windowwidth / 2,
																		(itempNextPos + z)
																				* 45);
														arrayImages[e]
																.setPositioning(
																		windowwidth / 2,
																		((itempNextPos + z) + (e
																				- itempNextPos + 1)) * 45);
														arrayImagePos[e][0] = e;
														arrayImagePos[e][1] = windowwidth / 2;
														arrayImagePos[e][2] = ((itempNextPos + z) + (e
																- itempNextPos + 1)) * 45;
														arrayImagePos[e][3] = windowwidth;
														arrayImagePos[e][4] = ((itempNextPos + z) + (e
																- itempNextPos + 2)) * 45;
														System.out
																.println("position : "
																		+ ((itempNextPos + z) + (e
																				- itempNextPos + 1)));
													}
													itempNextPos = itempNextPos
															+ itempPrePos;
												}

												// Here draggable images start at y 0 in the left
												// column, unlike the default fix layout, which
												// starts them at y 45.
												for (k = iNumOfDrop; k < iNumOfImages; k++) {
													arrayImages[k]
															.setPositioning(0,
																	(k
																			- iNumOfDrop)
																			* 45);
													arrayImagePos[k][0] = k;
													arrayImagePos[k][1] = 0;
													arrayImagePos[k][2] = (k - iNumOfDrop) * 45;
													arrayImagePos[k][3] = windowwidth / 2;
													arrayImagePos[k][4] = (k
															- iNumOfDrop + 1) * 45;
												}

											}
										}

										else {
											// Without fixed images, targets and draggable images
											// both start at y 0; with width 720, target 2 has a
											// box from x 360 to 720 and y 90 to 135.
											for (j = 0; j < iNumOfDrop; j++) {
												arrayImages[j].setPositioning(
														windowwidth / 2, j * 45);
												arrayImagePos[j][0] = j;
												arrayImagePos[j][1] = windowwidth / 2;
												arrayImagePos[j][2] = j * 45;
												arrayImagePos[j][3] = windowwidth;
												arrayImagePos[j][4] = (j + 1) * 45;
											}

											for (k = iNumOfDrop; k < iNumOfImages; k++) {
												arrayImages[k]
														.setPositioning(
																0,
																(k - iNumOfDrop) * 45);
												arrayImagePos[k][0] = k;
												arrayImagePos[k][1] = 0;
												arrayImagePos[k][2] = (k - iNumOfDrop) * 45;
												arrayImagePos[k][3] = windowwidth / 2;
												arrayImagePos[k][4] = (k - iNumOfDrop + 1) * 45;
											}
										}

										// Restores earlier drops: for each filled slot i, the
										// image recorded there is moved onto target i's top-left.
										for (int i = 0; i < arrayUserAnswers[iQuestionNum - 1].length; i++) {
											if (arrayUserAnswers[iQuestionNum - 1][i] != -1) {
												arrayImages[arrayUserAnswers[iQuestionNum - 1][i]]
														.setPositioning(
																arrayImagePos[i][1],
																arrayImagePos[i][2]);
											}

										}

									}

								} else if (currentTag.equals("explain")) {
									// Reaching "explain" finishes the block. For drag-and-drop its
									// text is the image path that Show Answer opens; for choice
									// questions the hidden explanation is added, and only now is
									// loExample placed into the scroll view and rlExam.
									if (iQuestionType == DRAGDROP_TYPE) {

										itShowDragDrop = new Intent(
												getBaseContext(),
												BrowserShowDragDropImage.class);
										itShowDragDrop.putExtra(
												"itDragDrop_image", value);

									} else {
										tvExplain.setText(value);
										tvExplain
												.setVisibility(View.INVISIBLE);
										loExample.addView(tvExplain);
										svExample.addView(loExample);
										rlExam.addView(svExample);
									}
									isEndQuestion = true;
								} else if (currentTag.equals("answertype")) {
									if (iQuestionType == DRAGDROP_TYPE) {
										arrayAnswerType[iQuestionNum - 1] = Integer
												.parseInt(value);

									}
								} else if (currentTag.equals("standard")) {
									if (iQuestionType == DRAGDROP_TYPE) {
										// Read later by the example branch when the layout is
										// chosen.
										arrayAnswerStand[iQuestionNum - 1] = value;

									}
								} else if (currentTag.equals("fix")) {

									if (iQuestionType == DRAGDROP_TYPE) {

										// Only the local count is set; the example branch uses it
										// to build and place the fixed images.
										iNumOfFix = Integer
												.parseInt(value);
									}
								}
								// Returning on the explain tag stops the scan, and both flags are
								// reset so the next call starts clean.
								if (isCurrentQuestion && isEndQuestion) {
									isCurrentQuestion = false;
									isEndQuestion = false;

									return;
								}

							}
						}
					}
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

/**
 * create Resource list
 * @param fileName 파일에 따라 이미지를 가져오기위한 파일형식
 * @return 찾은 drawable 리소스 id 목록
 */
	public ArrayList<Integer> createResourceList(String fileName) {
		ArrayList<Integer> resourceList = new ArrayList<Integer>();

		// Stored question number 9 gives index 1, so the names tried with the "dragdrop" pattern
		// are dragdrop_01_00, dragdrop_01_01 and so on, until getIdentifier returns 0 for an
		// unknown name. A gap in the numbering ends the list there.
		indexQuestion = arrayQuestionNum[iQuestionNum - 1] - TOTAL_SINGLE_NUM
				- TOTAL_MULTIPLE_NUM;

		int indeximage = 0;
		Resources resources = getResources();
		String packageName = getPackageName();

		while (true) {
			String name = String.format(fileName, indexQuestion, indeximage); // 넘버링에
																				// 맞춤
			System.out.println(name);
			int resId = resources.getIdentifier(name, "drawable", packageName);
			System.out.println(resId);
			if (resId == 0) {
				break;
			}

			resourceList.add(resId);
			indeximage++;
		}
		return resourceList;
	}

	private void endHistory() {
		// Opens the result screen; used by End, by Next on the last question and by the back key.
		Intent itSelect = new Intent(BrowserShowHistory.this,
				BrowserShowResult.class);
		startActivity(itSelect);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back action, so back leads to the result screen instead of closing
		// this one.
		endHistory();
	}

}
