package com.solletor.myphotokeyboard.mygujaratikeyboard;

import androidx.appcompat.app.AppCompatActivity;

// SHELL: finished under issue 4
public class GKSettingActivity extends AppCompatActivity {
}
