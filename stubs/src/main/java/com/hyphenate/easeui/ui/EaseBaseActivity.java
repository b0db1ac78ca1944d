/* Stand-in for the Hyphenate EaseUI kit (not served): the base of the kit's chat activities. */
package com.hyphenate.easeui.ui;

import android.support.v7.app.AppCompatActivity;

public class EaseBaseActivity extends AppCompatActivity {
}
