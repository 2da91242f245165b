/*
 * Edits three test settings kept in the private "test_pref" preferences: the time choice, the
 * question count and which question types are included. onCreate reads the stored values, with
 * defaults of index 0, "50" and "1,2,3", into the radio group, the text field and three check
 * boxes. It then registers this activity as the listener for each of them. Each listener writes
 * its setting back with commit, so the stored values follow each change as it happens.
 */
package com.priretec.raonccnalite.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priretec.raonccnalite.R;

import java.util.ArrayList;
import java.util.List;

public class BrowserSetTest extends Activity implements RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Check boxes are kept in order, and a box's position plus one is the type number stored in
     * the comma-separated list.
     */
    List<CheckBox> arrayQuestTypes;
    EditText etNumOfQuestion;
    RadioGroup rgTestTime;
    SharedPreferences spTestSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_test);
        this.rgTestTime = (RadioGroup) findViewById(R.id.rgTestTime);
        this.etNumOfQuestion = (EditText) findViewById(R.id.etNumOfQuestion);
        this.arrayQuestTypes = new ArrayList<>(3);
        CheckBox cbChooseType_1 = (CheckBox) findViewById(R.id.cbChooseType1);
        CheckBox cbChooseType_2 = (CheckBox) findViewById(R.id.cbChooseType2);
        CheckBox cbChooseType_3 = (CheckBox) findViewById(R.id.cbChooseType3);
        this.arrayQuestTypes.add(cbChooseType_1);
        this.arrayQuestTypes.add(cbChooseType_2);
        this.arrayQuestTypes.add(cbChooseType_3);
        this.spTestSetting = getSharedPreferences("test_pref", Activity.MODE_PRIVATE);
        // The time is stored as the index of the checked radio button within the group, not as its
        // view id.
        int itime = this.spTestSetting.getInt("iTestTime", 0);
        String snum = this.spTestSetting.getString("iNumOfQuestion", "50");
        String stypes = this.spTestSetting.getString("arrayQuestionType", "1,2,3");
        try {
            // Listeners are attached only after this block, so restoring the stored state here
            // does not write back to preferences.
            RadioButton tempRadioBtn = (RadioButton) this.rgTestTime.getChildAt(itime);
            tempRadioBtn.setChecked(true);
            this.etNumOfQuestion.setText(snum);
            // The stored list is read in ascending order, because j advances only when box i
            // matches the current number. With "1,3", i=0 matches 1, i=1 does not match 3, and i=2
            // matches, so boxes 1 and 3 are checked. If all numbers are used before i reaches the
            // end, the next index into arrayCheckType throws, and the catch ends the loop with the
            // remaining boxes unchecked.
            String[] arrayCheckType = stypes.split(",");
            int j = 0;
            int i = 0;
            while (i < this.arrayQuestTypes.size()) {
                System.out.println("i = " + i);
                System.out.println(arrayCheckType[j]);
                if (i == Integer.parseInt(arrayCheckType[j]) - 1) {
                    CheckBox tempCheckType = this.arrayQuestTypes.get(i);
                    tempCheckType.setChecked(true);
                    j++;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.rgTestTime.setOnCheckedChangeListener(this);
        this.etNumOfQuestion.setOnEditorActionListener(this);
        this.etNumOfQuestion.setSelected(false);
        for (int i = 0; i < this.arrayQuestTypes.size(); i++) {
            this.arrayQuestTypes.get(i).setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Converts the checked button's id back to its child index, so it matches the index used
        // by getChildAt in onCreate.
        int iSelectedTime = this.rgTestTime.indexOfChild(findViewById(this.rgTestTime.getCheckedRadioButtonId()));
        SharedPreferences.Editor editor = this.spTestSetting.edit();
        editor.putInt("iTestTime", iSelectedTime);
        editor.commit();
        editor.clear();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int iNum;
        // Empty input is reset to 50, values below 1 become 1, and values above 360 are reset to
        // 50 rather than 360. The field is updated to show the number that gets stored.
        if (this.etNumOfQuestion.getText().toString().equals("")) {
            Toast.makeText(this, "숫자를 입력하세요.", Toast.LENGTH_SHORT).show();
            this.etNumOfQuestion.setText(String.valueOf(50));
            iNum = 50;
        } else {
            iNum = Integer.parseInt(this.etNumOfQuestion.getText().toString());
        }
        if (iNum < 1) {
            Toast.makeText(this, "1개 이상을 넣으세요.", Toast.LENGTH_SHORT).show();
            this.etNumOfQuestion.setText(String.valueOf(1));
            iNum = 1;
        } else if (iNum > 360) {
            Toast.makeText(this, "360개 이하를 넣으세요.", Toast.LENGTH_SHORT).show();
            this.etNumOfQuestion.setText(String.valueOf(50));
            iNum = 50;
        }
        SharedPreferences.Editor editor = this.spTestSetting.edit();
        editor.putString("iNumOfQuestion", String.valueOf(iNum));
        editor.commit();
        editor.clear();
        // Returning false leaves the editor action to the default handling.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rebuilds the whole list from all boxes; for example, boxes 1 and 3 checked gives "1,3,".
        // The trailing comma is harmless, because split in onCreate discards trailing empty
        // strings.
        String sTypes = "";
        int flag = 0;
        for (int i = 0; i < this.arrayQuestTypes.size(); i++) {
            if (this.arrayQuestTypes.get(i).isChecked()) {
                flag++;
                sTypes = sTypes + (i + 1) + ",";
            }
        }
        // If the change unchecked the last box, that box is checked again. The setChecked call
        // reenters this listener, which stores the single type first, and the loop below then
        // rebuilds the same list and stores it again.
        if (flag == 0) {
            Toast.makeText(this, "하나 이상은 선택해야 합니다.", Toast.LENGTH_SHORT).show();
            buttonView.setChecked(true);
            for (int i = 0; i < this.arrayQuestTypes.size(); i++) {
                if (this.arrayQuestTypes.get(i).isChecked()) {
                    sTypes = sTypes + (i + 1) + ",";
                }
            }
        }
        SharedPreferences.Editor editor = this.spTestSetting.edit();
        editor.putString("arrayQuestionType", sTypes);
        editor.commit();
        editor.clear();
    }
}
