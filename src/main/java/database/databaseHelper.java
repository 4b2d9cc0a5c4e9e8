/*
 * Builds the whole schema in one pass. It covers users and privileges, and master data for
 * categories, suppliers, stores, clients and parts. It adds a money trail of operating records and
 * fund rows, plus order and line table pairs for stock moves, stocktakes, purchases, returns and
 * sales. Tables refer to one another only through integer ID columns with no foreign-key
 * constraints, so the code that writes rows must keep them consistent.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper of iStore.db. onCreate runs when the file is new or empty (the asset iStore.db is
 * an empty file), builds all tables and adds the administrator.
 * ID is a plain INTEGER PRIMARY KEY (no AUTOINCREMENT): the code predicts a new order's ID as
 * max(ID)+1. Money is stored as the two-decimal text that baseConfigure.setPoints writes.
 */
public class databaseHelper extends SQLiteOpenHelper {

	/**
	 * Name and version go straight to SQLiteOpenHelper; the version decides whether onCreate or
	 * onUpgrade runs when the database is first opened.
	 */
	public databaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/*建表及初始数据*/
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 用户与权限
		db.execSQL("CREATE TABLE operatingUser (ID INTEGER PRIMARY KEY, name TEXT NOT NULL, password TEXT NOT NULL)");
		db.execSQL("CREATE TABLE privilege (ID INTEGER PRIMARY KEY, name TEXT)");
		// Join table with one row per pair of user and privilege; there is no unique constraint,
		// so nothing here stops the same pair being stored twice.
		db.execSQL("CREATE TABLE userPrivilege (ID INTEGER PRIMARY KEY, userID INTEGER, privilegeID INTEGER)");
		// Its UserID column points at operatingUser.ID.
		db.execSQL("CREATE TABLE currentUserID (ID INTEGER PRIMARY KEY, UserID INTEGER)");
		// 基础数据
		db.execSQL("CREATE TABLE category (ID INTEGER PRIMARY KEY, category TEXT NOT NULL, unit TEXT, lowalarm INTEGER, highalarm INTEGER)");
		db.execSQL("CREATE TABLE supplier (ID INTEGER PRIMARY KEY, name TEXT NOT NULL, contact TEXT, phone TEXT, address TEXT, email TEXT, remarks TEXT)");
		db.execSQL("CREATE TABLE store (ID INTEGER PRIMARY KEY, name TEXT NOT NULL, address TEXT, remarks TEXT)");
		db.execSQL("CREATE TABLE client (ID INTEGER PRIMARY KEY, name TEXT NOT NULL, contact TEXT, phone TEXT, address TEXT, email TEXT, remarks TEXT, discount REAL)");
		// categoryID and supplierID point at category.ID and supplier.ID; both prices follow the
		// text money rule.
		db.execSQL("CREATE TABLE parts (ID INTEGER PRIMARY KEY, categoryID INTEGER, partsName TEXT NOT NULL, serialID TEXT NOT NULL, purchasePrice TEXT, salePrice TEXT, picture TEXT, remarks TEXT, supplierID INTEGER)");
		// 操作记录、资金
		db.execSQL("CREATE TABLE operatingRecord (ID INTEGER PRIMARY KEY, fundSource TEXT, totalFund TEXT, datetime TEXT, operatingUserID INTEGER)");
		// fund, income and payment share one column layout. The tests tie a fund row to its order
		// by matching fund.serialNumber against the order's name.
		db.execSQL("CREATE TABLE fund (ID INTEGER PRIMARY KEY, serialNumber TEXT, name TEXT, totalFund TEXT, remarks TEXT, operatingRecordID INTEGER, datetime TEXT)");
		db.execSQL("CREATE TABLE income (ID INTEGER PRIMARY KEY, serialNumber TEXT, name TEXT, totalFund TEXT, remarks TEXT, operatingRecordID INTEGER, datetime TEXT)");
		db.execSQL("CREATE TABLE payment (ID INTEGER PRIMARY KEY, serialNumber TEXT, name TEXT, totalFund TEXT, remarks TEXT, operatingRecordID INTEGER, datetime TEXT)");
		db.execSQL("CREATE TABLE operatingInventory (ID INTEGER PRIMARY KEY, serialNumber TEXT, name TEXT, remarks TEXT, operatingRecordID INTEGER, datetime TEXT)");
		// 库存、调拨、盘点
		db.execSQL("CREATE TABLE inventory (ID INTEGER PRIMARY KEY, partsID INTEGER, storeID INTEGER, normalCount INTEGER, abnormalCount INTEGER, scrapCount INTEGER)");
		db.execSQL("CREATE TABLE inventoryAllocationOrder (ID INTEGER PRIMARY KEY, name TEXT, remarks TEXT, datetime TEXT, operatingRecordID INTEGER, totalprice TEXT)");
		// Each line moves counts of one part from currentStore to designatedStore, and belongs to
		// an inventoryAllocationOrder through inventoryAllocateOrderID.
		db.execSQL("CREATE TABLE inventoryAllocate (ID INTEGER PRIMARY KEY, partsID INTEGER, currentStore INTEGER, designatedStore INTEGER, normalCount INTEGER, abnormalCount INTEGER, scrapCount INTEGER, inventoryAllocateOrderID INTEGER)");
		db.execSQL("CREATE TABLE checkInventoryOrder (ID INTEGER PRIMARY KEY, storeID INTEGER, name TEXT, remarks TEXT, operatingRecordID INTEGER, datetime TEXT)");
		// Keeps the counts from before and after a stocktake side by side, with a reason for each
		// line.
		db.execSQL("CREATE TABLE checkInventoryDetail (ID INTEGER PRIMARY KEY, partsID INTEGER, newNormalCount INTEGER, newScrapCount INTEGER, oldNormalCount INTEGER, oldScrapCount INTEGER, reason TEXT, checkInventoryOrderID INTEGER)");
		// 采购、采购退货
		db.execSQL("CREATE TABLE directPurchasingOrder (ID INTEGER PRIMARY KEY, supplierID INTEGER, name TEXT, totalprice TEXT, totalDiscount TEXT, remarks TEXT, subtotal TEXT, taxRate REAL, operatingRecordID INTEGER, datetime TEXT)");
		db.execSQL("CREATE TABLE directPurchasing (ID INTEGER PRIMARY KEY, partsID INTEGER, unitprice TEXT, count INTEGER, storeID INTEGER, totalprice TEXT, directPurchasingOrderID INTEGER)");
		db.execSQL("CREATE TABLE purchasingReturnOrder (ID INTEGER PRIMARY KEY, supplierID INTEGER, name TEXT, totalprice TEXT, totalDiscount TEXT, remarks TEXT, subtotal TEXT, taxRate REAL, operatingRecordID INTEGER, datetime TEXT)");
		// Return lines differ from purchase lines only by a per-line reason column.
		db.execSQL("CREATE TABLE purchasingReturn (ID INTEGER PRIMARY KEY, partsID INTEGER, unitprice TEXT, count INTEGER, reason TEXT, storeID INTEGER, totalprice TEXT, purchasingReturnOrderID INTEGER)");
		// 销售、销售退货
		db.execSQL("CREATE TABLE directSaleOrder (ID INTEGER PRIMARY KEY, clientID INTEGER, name TEXT, totalprice TEXT, totalDiscount TEXT, remarks TEXT, subtotal TEXT, taxRate REAL, operatingRecordID INTEGER, datetime TEXT)");
		db.execSQL("CREATE TABLE directSale (ID INTEGER PRIMARY KEY, partsID INTEGER, unitprice TEXT, count INTEGER, storeID INTEGER, totalprice TEXT, directSaleOrderID INTEGER)");
		db.execSQL("CREATE TABLE saleReturnOrder (ID INTEGER PRIMARY KEY, clientID INTEGER, name TEXT, totalprice TEXT, totalDiscount TEXT, remarks TEXT, subtotal TEXT, taxRate REAL, operatingRecordID INTEGER, datetime TEXT)");
		db.execSQL("CREATE TABLE saleReturn (ID INTEGER PRIMARY KEY, partsID INTEGER, unitprice TEXT, count INTEGER, reason TEXT, storeID INTEGER, totalprice TEXT, saleReturnOrderID INTEGER)");
		// 采购订单
		db.execSQL("CREATE TABLE purchasingOrder (ID INTEGER PRIMARY KEY, supplierID INTEGER, name TEXT, totalprice TEXT, paymentprice TEXT, isOver INTEGER, totalDiscount TEXT, remarks TEXT, subtotal TEXT, taxRate REAL, operatingRecordID INTEGER, datetime TEXT)");
		db.execSQL("CREATE TABLE purchasingOrderDetail (ID INTEGER PRIMARY KEY, partsID INTEGER, unitprice TEXT, count INTEGER, storeCount INTEGER, totalprice TEXT, purchasingOrderID INTEGER)");
		db.execSQL("CREATE TABLE purchasingOrderDeal (ID INTEGER PRIMARY KEY, name TEXT, paymentprice TEXT, remarks TEXT, purchasingOrderID INTEGER, operatingRecordID INTEGER, datetime TEXT)");
		db.execSQL("CREATE TABLE purchasingOrderDealDetail (ID INTEGER PRIMARY KEY, partsID INTEGER, count INTEGER, storeCount INTEGER, totalprice TEXT, purchasingOrderDealID INTEGER)");

		// 管理员（ID 1，密码 admin）
		db.execSQL("INSERT INTO operatingUser (ID, name, password) VALUES (1, 'administrator', 'admin')");
		// 权限 1..6，与主界面各页的编号一致
		db.execSQL("INSERT INTO privilege (ID, name) VALUES (1, '采购')");
		db.execSQL("INSERT INTO privilege (ID, name) VALUES (2, '销售')");
		db.execSQL("INSERT INTO privilege (ID, name) VALUES (3, '库存')");
		db.execSQL("INSERT INTO privilege (ID, name) VALUES (4, '资金')");
		db.execSQL("INSERT INTO privilege (ID, name) VALUES (5, '报表')");
		db.execSQL("INSERT INTO privilege (ID, name) VALUES (6, '基础数据')");
		// 管理员拥有全部权限
		db.execSQL("INSERT INTO userPrivilege (userID, privilegeID) VALUES (1, 1)");
		db.execSQL("INSERT INTO userPrivilege (userID, privilegeID) VALUES (1, 2)");
		db.execSQL("INSERT INTO userPrivilege (userID, privilegeID) VALUES (1, 3)");
		db.execSQL("INSERT INTO userPrivilege (userID, privilegeID) VALUES (1, 4)");
		db.execSQL("INSERT INTO userPrivilege (userID, privilegeID) VALUES (1, 5)");
		db.execSQL("INSERT INTO userPrivilege (userID, privilegeID) VALUES (1, 6)");
		// 当前用户（只会被更新）
		db.execSQL("INSERT INTO currentUserID (ID, UserID) VALUES (1, 1)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
