package com.calsalia.wii.workbench.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.fragment.TodoFragment;

/** The unread list: the user's open backlog items, whole page. */
public class TodoActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only without saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new TodoFragment()).commit();
        }
    }
}
