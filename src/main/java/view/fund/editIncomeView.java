/*
 * Edits one income record on the second scroller screen and keeps the matching fund and
 * operating-record rows in step with it. show() loads the income for myID and lets baseEdit fill
 * or clear the form through findViewById, showDetail and cleanDetail. Each add, update or delete
 * writes an operating-record entry, whose newest ID is cached in myOperatingRecordID and then
 * linked to the fund and income rows. Fund rows are tied to their income by sharing the same
 * serial number.
 */
package view.fund;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import base.baseEdit;

import base_data.baseSelect;
import base_data.income;
import base_data.operatingRecord;

import database.databaseOperating;

import solvavan.fund;

import iStore.generalscan.R;

import myControl.myClickScroll;

/**
 * 编辑收入页面基本功能的实现
 * 包含新增、修改、删除
 *
 */
public class editIncomeView extends baseEdit {

    private EditText edtName;
    private EditText edtTotalPrice;
    private EditText edtRemarks;
    private TextView tvSerialNumber;

    private income myIncome;
    /**
     * Field IDs and the matching label string IDs, paired by position, are handed to baseEdit
     * through EditID and NameID.
     */
    private int[] myEditID = {
            R.id.editText_name, R.id.editText_totalprice};
    private int[] myNameID = {
            R.string.operateName, R.string.fund};
    //操作记录的ID
    private int myOperatingRecordID = 0;

    public editIncomeView(Context context, myClickScroll scrollLayout) {
        super(context, scrollLayout);
        EditID = myEditID;
        NameID = myNameID;
        // addIncomeView adds this inflated view as the scroller's child 1, and show() later reads
        // it back from that slot.
        myView = LayoutInflater.from(myContext).inflate(
                R.layout.detailfund, null);
    }

    @Override
    protected void show() {
        myView = myScrollLayout.getChildAt(1);
        // A fresh income object is loaded for the current myID on every show, so setMyID must be
        // called before show.
        myIncome = new income(myContext, myID);
        super.show();
    }

    @Override
    protected void findViewById() {
        edtName = (EditText) myView.findViewById(R.id.editText_name);
        edtTotalPrice = (EditText) myView.findViewById(R.id.editText_totalprice);
        edtRemarks = (EditText) myView.findViewById(R.id.editText_remarks);
        tvSerialNumber = (TextView) myView.findViewById(R.id.TextView_serialNumber);
    }

    @Override
    protected void showDetail() {
        edtName.setText(myIncome.getMyName());
        edtTotalPrice.setText(String.valueOf(myIncome.getMyAmount()));
        edtRemarks.setText(myIncome.getMyRemarks());
        tvSerialNumber.setText(myIncome.getMySerialNumber());
    }

    @Override
    protected void cleanDetail() {
        edtName.setText(null);
        edtTotalPrice.setText(null);
        edtRemarks.setText(null);

        //自动生成流水号
        baseSelect myBaseSelect = new baseSelect(myContext, "income");
        // For the blank form, a serial number is generated from the fixed prefix and the income
        // table name.
        tvSerialNumber.setText(myBaseSelect.setSerialNumber("TJSR", myIncome.getMyTableName()));
    }

    @Override
    public ContentValues setValues() {
        // An empty or non-numeric amount makes Double.valueOf throw NumberFormatException; each
        // fund helper below repeats the same parse.
        myIncome.setMyAmount(Double.valueOf(edtTotalPrice.getText().toString()));
        myIncome.setMyName(edtName.getText().toString());
        myIncome.setMySerialNumber(tvSerialNumber.getText().toString());
        myIncome.setMyopeartingRecord(myOperatingRecordID);
        myIncome.setMyRemarks(edtRemarks.getText().toString());
        return myIncome.setValues();
    }


    /**
     * 记录操作到operatingRecord记录中
     */
    private void addOperatingRecord(String operating) {
        // The record's description is the action text followed by the entered name, and its amount
        // is the entered total.
        operatingRecord Operating = new operatingRecord(myContext);
        Operating.setMyFoundSource(operating + edtName.getText().toString());
        Operating.setMyTotalFound(Double.valueOf(edtTotalPrice.getText().toString()));
        Operating.add();

        baseSelect base = new baseSelect(myContext, "operatingRecord");
        // Reads back the row just added as the largest ID in operatingRecord, and caches it for
        // the fund and income writes that follow.
        myOperatingRecordID = base.getMaxID();

    }

    /**
     * 记录操作到fund记录中
     */
    private void addFund() {
        fund myFund = new fund(myContext);
        myFund.setMyAmount(Double.valueOf(edtTotalPrice.getText().toString()));
        myFund.setMyName(edtName.getText().toString());
        myFund.setMySerialNumber(tvSerialNumber.getText().toString());
        myFund.setMyopeartingRecord(myOperatingRecordID);
        myFund.setMyRemarks(edtRemarks.getText().toString());
        myFund.add();
    }

    /**
     * 更新对应的fund记录
     */
    private void updateFund() {
        fund myFund = new fund(myContext);
        myFund.setMyAmount(Double.valueOf(edtTotalPrice.getText().toString()));
        myFund.setMyName(edtName.getText().toString());
        myFund.setMySerialNumber(tvSerialNumber.getText().toString());
        myFund.setMyopeartingRecord(myOperatingRecordID);
        myFund.setMyRemarks(edtRemarks.getText().toString());
        // 收入的资金记录与收入同一流水号
        databaseOperating db = new databaseOperating(myContext);
        // The fund row is found by the serial number it shares with this income; if no row
        // matches, setMyID is skipped and update runs without an ID set here.
        Cursor cursor = db.select("select ID from fund where serialNumber = ?", new String[]{tvSerialNumber.getText().toString()});
        if (cursor.moveToNext())
            myFund.setMyID(cursor.getInt(0));
        cursor.close();
        db.closeDatabase();
        myFund.update();
    }

    /**
     * 删除对应的fund记录
     */
    private void deleteFund() {
        fund myFund = new fund(myContext);
        myFund.setMyAmount(Double.valueOf(edtTotalPrice.getText().toString()));
        myFund.setMyName(edtName.getText().toString());
        myFund.setMySerialNumber(tvSerialNumber.getText().toString());
        myFund.setMyopeartingRecord(myOperatingRecordID);
        myFund.setMyRemarks(edtRemarks.getText().toString());
        // The fund row is identified by myID, the income's own ID.
        myFund.setMyID(myID);
        myFund.delete();
    }

    @Override
    protected boolean add() {
        // The operating record is written first, so that addFund and the income both receive its
        // new ID.
        addOperatingRecord("添加收入");
        addFund();
        myIncome.setMyopeartingRecord(myOperatingRecordID);
        return myIncome.add();
    }

    @Override
    protected boolean update() {
        //更新原来的fund记录
        updateFund();
        //更新operatingRecord页面记录一条操作记录
        addOperatingRecord("更新收入");
        myIncome.setMyopeartingRecord(myOperatingRecordID);
        return myIncome.update();
    }

    @Override
    protected boolean delete() {
        //更新operatingRecord页面记录一条操作记录
        addOperatingRecord("删除收入");
        //删除原来的fund记录
        deleteFund();
        return myIncome.delete();
    }
}
