/*
 * Edits a user's name, password and privileges. show() loads the user and its privileges for the
 * current ID. findViewById then rebuilds one checkbox per privilege row, using the privilege ID as
 * the view id, and showDetail ticks the ones the user holds. Saving writes the user first and
 * changes privilege links only if that succeeds. User 1 keeps its name and privileges, and its
 * delete button is hidden.
 */
package view.basedata;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import base.baseEdit;

import base_data.user;

import iStore.generalscan.R;

import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

/**
 * 用户信息页
 */
public class editUserView extends baseEdit {
	
	private EditText edtUsername, edtPassword;

	private int[] myEditID = { R.id.editText_username,
			R.id.editText_password, };
	private int[] myNameID = { R.string.userName, R.string.password, };

	private user myUser;
	private CheckBox[] myCheckBox;

	public editUserView(Context context, myClickScroll ScrollLayout) {
		super(context, ScrollLayout);
		EditID = myEditID;
		NameID = myNameID;
		myView = LayoutInflater.from(myContext).inflate(R.layout.detailuser,
				null);
	}

	@Override
	protected void show() {
		myView=myScrollLayout.getChildAt(1);
		myUser = new user(myContext, myID);
		myUser.getprivilege(myID);
		super.show();
		/**
		 * ID为1的用户：用户名不可修改，隐藏【删除】按钮
		 */
		if (myID == 1) {
			Button deleteButton = ((Button) myView.findViewById(R.id.btn_delete));
			edtUsername.setEnabled(false);
			deleteButton.setVisibility(View.GONE);
		} else {
			// The same form is reused for every user, so this branch restores what the ID 1 branch
			// turned off.
			Button deleteButton = ((Button) myView.findViewById(R.id.btn_delete));
			edtUsername.setEnabled(true);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void findViewById() {
		edtUsername = (EditText) myView.findViewById(R.id.editText_username);
		edtPassword = (EditText) myView.findViewById(R.id.editText_password);
		LinearLayout myLayout = (LinearLayout) myView
				.findViewById(R.id.linearLayout_privilege);
		// Clearing first keeps repeated shows from stacking duplicate checkboxes. Labels come from
		// the UserPrivilege array by position and ids from each row's ID, so the array needs at
		// least as many entries as there are rows, or getStringArray(...)[x] throws
		// ArrayIndexOutOfBoundsException.
		myLayout.removeAllViews();
		List<Map<String, Object>> allPrivilege = myUser.getAllprivilege();
		myCheckBox = new CheckBox[allPrivilege.size()];
		for (int x = 0; x < allPrivilege.size(); x++) {

			myCheckBox[x] = new CheckBox(myContext);
			myCheckBox[x].setText(myContext.getResources().getStringArray(
					R.array.UserPrivilege)[x]);
			myCheckBox[x].setTextColor(Color.parseColor("#000000"));

			myCheckBox[x].setId(Integer
					.valueOf(allPrivilege.get(x).get("ID")
							.toString()));
			myLayout.addView(myCheckBox[x]);

		}

		edtUsername.clearFocus();
	}

	@Override
	protected void showDetail() {
		edtUsername.setText(myUser.getMyUserName());
		edtPassword.setText(myUser.getMyPassword());
		// Ticks each box whose id is among the user's privilege IDs; e.g. IDs {2, 5} tick the
		// boxes with ids 2 and 5. Boxes are only checked here, never cleared, and for user 1 only
		// the ticked boxes are disabled.
		for (int x = 0; x < myCheckBox.length; x++) {
			for (int y = 0; y < myUser.getMyPrivilegeID().length; y++) {
				if (myUser.getMyPrivilegeID()[y] == myCheckBox[x].getId()) {
					if (myID == 1)
						myCheckBox[x].setEnabled(false);
					myCheckBox[x].setChecked(true);
				}
			}

		}

	}

	@Override
	protected void cleanDetail() {
		// Name and password are reset from the model, not emptied; only the checkboxes are
		// cleared.
		edtUsername.setText(myUser.getMyUserName());
		edtPassword.setText(myUser.getMyPassword());

		for (int x = 0; x < myCheckBox.length; x++) {
			myCheckBox[x].setChecked(false);

		}

	}

	
	public ContentValues setValues() {
		myUser.setMyUserName(edtUsername.getText().toString());
		myUser.setMyPassword(edtPassword.getText().toString());
		return myUser.setValues();
	}

	@Override
	protected boolean add() {
		boolean isSuccess = myUser.add();
		for (int x = 0; isSuccess && x < myCheckBox.length; x++) {
			if (myCheckBox[x].isChecked()) {
				// Privileges are attached to getMaxID(), taken as the user just inserted. They are
				// added only when add() succeeded.
				myUser.addprivilege(myUser.getMaxID(), myCheckBox[x].getId());
			}
		}
		return isSuccess;
	}

	@Override
	protected boolean update() {
		boolean isSuccess = myUser.update();
		// User 1's privileges are never rewritten. For others, after a successful update, all are
		// deleted and then the checked ones are re-added.
		if (isSuccess && myID != 1) {
			myUser.deleteprivilege(myID);
			for (int x = 0; x < myCheckBox.length; x++) {
				if (myCheckBox[x].isChecked()) {
					myUser.addprivilege(myID, myCheckBox[x].getId());
				}
			}
		}

		return isSuccess;
	}

	@Override
	protected boolean delete() {
		boolean isSuccess = myUser.delete();
		// Privileges are removed only when delete() succeeded.
		if (isSuccess)
			myUser.deleteprivilege(myID);
		return isSuccess;
	}

}
