/*
 * Font picker. List position p holds font/style(p+1).ttf. That offset matches
 * GujaratiKeyboardView, which loads style(CurrentFontStyle + 1).
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.adapter.FontAdapter;

import java.util.ArrayList;

/**
 * Lists the bundled fonts font/style1.ttf to style9.ttf; FontAdapter stores the tapped one.
 */
public class GKFontActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk_font_activity);
        ArrayList<String> fonts = new ArrayList<>();
        // The count of nine is fixed here, so a tenth font file in assets would not be listed.
        for (int i = 1; i <= 9; i++) {
            fonts.add("font/style" + i + ".ttf");
        }
        RecyclerView fontList = findViewById(R.id.fontList);
        fontList.setLayoutManager(new LinearLayoutManager(this));
        fontList.setAdapter(new FontAdapter(this, fonts));
    }
}
