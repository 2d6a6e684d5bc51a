/*
 * Shows a fixed screen whose content comes entirely from the activity_licenses layout, with no
 * state or logic of its own.
 */
package de.brivolia.ngop.android.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.brivolia.ngop.android.R;

public class LicensesActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_licenses);
  }
}
