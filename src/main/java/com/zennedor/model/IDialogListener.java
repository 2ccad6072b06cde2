/*
 * Callback interface with one method for each dialog outcome, positive or negative.
 */
package com.zennedor.model;

public interface IDialogListener {
	void PositiveListener();
	void NegativeListener();
}
