package com.syderio.mybaby.contract;

import android.widget.EditText;

/**
 * The three fields of the medicine-feed form: instructions, symptoms and the drug's name.
 */
public interface ThreeFieldForm {
    EditText getInstructionsInput();
    EditText getSymptomInput();
    EditText getDrugNameInput();
}
