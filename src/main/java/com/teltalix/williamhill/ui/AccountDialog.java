/*
 * Shows the account popup. Each show builds a fresh Dialog from the account layout, titles it,
 * makes it cancellable by back or by a touch outside, and wires nine buttons. Each button's
 * listener broadcasts its own event and then dismisses the dialog. Every dismissal runs
 * AccountDismissListener, which clears showing and reports DISMISS to the result listener.
 */
package com.teltalix.williamhill.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;

import com.teltalix.williamhill.R;

public class AccountDialog extends BaseDialog {
	/**
	 * Null until the first show; the button listeners read it to dismiss the popup.
	 */
	Dialog dialog;
	
	public AccountDialog(Context context) {
		super(context);
	}
	
	private void setupButtons() {
		dialog.setTitle(R.string.app_name);
		// Both cancel paths still end in dismissal, so they reach the dismiss listener like the
		// buttons do.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new AccountDismissListener(this));
		
		dialog.findViewById(R.id.accountButtonDeposit).
			setOnClickListener(new DepositListener(this));
		dialog.findViewById(R.id.accountButtonWithdraw).
			setOnClickListener(new WithdrawListener(this));
		dialog.findViewById(R.id.accountButtonTransactions). 
			setOnClickListener(new TransactionsListener(this));
		dialog.findViewById(R.id.accountButtonMyBets).
			setOnClickListener(new MyBetsListener(this)); 
		dialog.findViewById(R.id.accountButtonFreeBets).
			setOnClickListener(new FreeBetsListener(this));
		dialog.findViewById(R.id.accountButtonMyLimits).
			setOnClickListener(new MyLimitsListener(this));
		dialog.findViewById(R.id.accountButtonMyDetails).
			setOnClickListener(new MyDetailsListener(this));
		dialog.findViewById(R.id.accountButtonPromotions).
			setOnClickListener(new PromotionsListener(this));
		dialog.findViewById(R.id.accountButtonLogout).
			setOnClickListener(new LogoutListener(this));
	}

	@Override
	public void show() {
		dialog = new Dialog(context, R.style.PopupDialog);
		dialog.setContentView(R.layout.whaccountdialog);
		setupButtons();		
		dialog.show();
		showing = true;
	}
	
	/**
	 * setContentView replaces the view tree, so the buttons must be found and wired again. Before
	 * the first show there is no dialog, and nothing needs redoing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (dialog != null) {
			dialog.setContentView(R.layout.whaccountdialog);
			setupButtons();		
		}
	}
	
	/**
	 * Does the same as the inherited setter.
	 */
	@Override
	public void setListener(ResultListener listener) {
		this.listener = listener;
	}
}
