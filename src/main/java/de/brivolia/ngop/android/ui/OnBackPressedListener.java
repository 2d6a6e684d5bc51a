package de.brivolia.ngop.android.ui;

/**
 * Implemented by fragments that want to hear of a back press before their activity handles it.
 */
public interface OnBackPressedListener {
    void onBackPressed();
}
