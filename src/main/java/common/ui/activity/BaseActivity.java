/*
 * An app-compat activity base that adds nothing of its own.
 */
package common.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
