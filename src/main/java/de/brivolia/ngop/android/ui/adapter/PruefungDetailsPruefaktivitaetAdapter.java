/*
 * Declares an empty class with no members.
 */
package de.brivolia.ngop.android.ui.adapter;

public class PruefungDetailsPruefaktivitaetAdapter {
}
