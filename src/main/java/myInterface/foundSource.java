/*
 * Holds the display labels for business document types such as sales, purchasing, returns, income
 * and expense entries, stock transfer and stocktake. The constructor fills six public labels from
 * string resources, so they follow the device language. The remaining labels are fixed literals
 * set by their field initializers.
 */
package myInterface;

import android.content.Context;

import iStore.generalscan.R;

/**
 * 数据源
 */
public class foundSource {
	private Context myContext;
	/**盘点单*/
	public String checkInventroy;
	/**直接销售*/
	public String directSale;
	/**销售订单*/
	String saleOrder = "制定销售订单";
	/**销售退货*/
	public String saleReturn;
	/**销售换货*/
	String saleExchange = "销售换货";
	/**直接采购*/
	public String directPurchasing;
	/**采购订单*/
	public String purchasingOrder = "制定采购订单";
	/**采购订单(快速处理)*/
	String dealPurchasingOrder = "快速处理采购订单";
	/**接收采购订单*/
	String receivePurchasingOrder = "接收采购订单";
	/**付费采购订单*/
	String paymentPurchasingOrder = "付费采购订单";
	/**采购退货*/
	public String purchasingReturn;
	/**采购换货*/
	String purchasingExchange = "采购换货";

	/**添加收入*/
	String addIncome = "添加收入";
	/**更新收入*/
	String updateIncome = "更新收入";
	/**删除收入*/
	String deleteIncome = "删除收入";
	/**添加支出*/
	String addPayment = "添加支出";
	/**更新支出*/
	String updatePayment = "更新支出";
	/**删除支出*/
	String deletePayment = "删除支出";

	/**库存调拨*/
	public String inventroyAllocate;

	/**
	 * Labels are read only at construction time, so a later language change does not reach an
	 * existing instance.
	 */
	public foundSource(Context context){
		myContext = context;
		//进销存汇总
		directPurchasing = myContext.getResources().getString(R.string.directPurchasing);
		purchasingReturn = myContext.getResources().getString(R.string.purchasingReturn);
		directSale = myContext.getResources().getString(R.string.directSale);
		saleReturn = myContext.getResources().getString(R.string.saleReturn);
		inventroyAllocate = myContext.getResources().getString(R.string.inventoryAllocate);
		checkInventroy = myContext.getResources().getString(R.string.Check);
	}
}
