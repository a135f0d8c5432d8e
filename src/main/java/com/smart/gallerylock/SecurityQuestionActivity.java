/*
 * Sets or changes the security question and answer, depending on the boolean "update" extra. In
 * setup mode it stores the PIN from the "pinnumber" extra, then the chosen question and answer,
 * and moves on to MainScreenActivity. In update mode it preselects the stored question in the
 * spinner, offers an up button, and overwrites row 1 with the new pair, closing on success. The
 * done icon in the toolbar drives both paths, and an empty answer blocks either one.
 */
package com.smart.gallerylock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;

import java.util.ArrayList;

public class SecurityQuestionActivity extends AppCompatActivity {
    Spinner sp;
    EditText answer;
    DBHelper dbHelper;
    ImageView doneBut;
    /**
     * Used only in setup mode, where insertPin saves it.
     */
    String pin = "";
    Toolbar toolbar;
    TextView mytitle;
    TextView insert;
    TextView update;
    /**
     * A local mode switch read from the "update" extra, unlike the static flg of other screens; it
     * plays no part in any resume redirect.
     */
    boolean flg = false;
    ArrayList<GalleryDetails> question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        sp = (Spinner) findViewById(R.id.sp);
        answer = (EditText) findViewById(R.id.answer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        doneBut = (ImageView) toolbar.findViewById(R.id.donebtn);
        mytitle = (TextView) toolbar.findViewById(R.id.mytitle);
        insert = (TextView) findViewById(R.id.insert);
        update = (TextView) findViewById(R.id.update);

        dbHelper = new DBHelper(this);
        question = new ArrayList<>();

        pin = getIntent().getStringExtra("pinnumber");
        // Defaults to false, so a missing extra means first-time setup.
        flg = getIntent().getBooleanExtra("update", false);
        if (flg) {
            mytitle.setText("Change Security Question");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            update.setVisibility(View.VISIBLE);
            insert.setVisibility(View.GONE);
            // Create an ArrayAdapter using the string array and a default spinner layout
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.question, android.R.layout.simple_spinner_item);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The adapter is used only to find the stored question's position in R.array.question;
            // it is not attached to the spinner.
            question = dbHelper.retreiveAllQuestionFromDB();
            if (question.size() != 0) {
                String compareValue = question.get(0).getQuestion();
                Log.e("value", compareValue);
                if (!compareValue.equals(null)) {
                    // For example, if the stored text is the third entry of R.array.question,
                    // position 2 is selected.
                    int spinnerPosition = adapter.getPosition(compareValue);
                    sp.setSelection(spinnerPosition);
                }
            }
        } else {
            mytitle.setText("Security Question");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            insert.setVisibility(View.VISIBLE);
            update.setVisibility(View.GONE);
        }

        doneBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so an answer of only spaces counts as empty.
                String strAnswer = answer.getText().toString().trim();
                if (strAnswer.equalsIgnoreCase("") || strAnswer.equalsIgnoreCase(null)) {
                    Toast.makeText(SecurityQuestionActivity.this, "Please enter answer.", Toast.LENGTH_SHORT).show();
                } else if (flg) {
                    GalleryDetails galleryDetails = new GalleryDetails();
                    String q = sp.getSelectedItem().toString().trim();
                    String a = answer.getText().toString().trim();
                    Log.e("Q_A", q);
                    // The update targets the row with id 1, so the first stored question is the
                    // one replaced.
                    galleryDetails.setId(1);
                    galleryDetails.setQuestion(q);
                    galleryDetails.setAnswer(a);

                    boolean f = dbHelper.upadateSecurityQuestion(galleryDetails);
                    if (f) {
                        Toast.makeText(SecurityQuestionActivity.this, "Question update successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else
                        Toast.makeText(SecurityQuestionActivity.this, "Question not update", Toast.LENGTH_SHORT).show();
                } else {
                    GalleryDetails galleryDetails = new GalleryDetails();
                    galleryDetails.setPin(pin);
                    // The PIN row is inserted first, and the same GalleryDetails object then also
                    // carries the question and answer into insertSecurityQuestion.
                    dbHelper.insertPin(galleryDetails);

                    String q = sp.getSelectedItem().toString().trim();
                    String a = answer.getText().toString().trim();
                    Log.e("Q_A", q);
                    galleryDetails.setQuestion(q);
                    galleryDetails.setAnswer(a);
                    dbHelper.insertSecurityQuestion(galleryDetails);

                    // Setup ends at the main screen, and finish removes this screen from the back
                    // stack.
                    Intent intent = new Intent(SecurityQuestionActivity.this, MainScreenActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up behaves the same as the back button.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
