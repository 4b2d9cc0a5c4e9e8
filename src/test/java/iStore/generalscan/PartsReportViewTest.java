package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import base_data.currentUser;
import base_data.user;

import org.junit.Test;
import org.robolectric.Robolectric;

import myControl.myClickScroll;
import view.report.PartsReportView;

/** The parts report, which no tab opens: the operating records of a date range on a pager of its own. */
public class PartsReportViewTest extends AppTest {

	@Test
	public void partsReportShowsTodaysOperatingRecordsThenChosenRange() throws Exception {
		login("administrator", "admin");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		savedDirectPurchase("ZJCG1", 80);
		moveToYesterday("ZJCG1");
		savedDirectPurchase("ZJCG2", 120);
		savedDirectSale("ZJXS1", 15);

		// as the report tab builds its reports: on an empty pager, then show()
		myClickScroll pager = new myClickScroll(host);
		host.setContentView(pager);
		PartsReportView report = new PartsReportView(host, pager);
		report.show();
		idle();
		ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.list_main);
		assertEquals(day(0) + "~" + day(0), ((TextView) pager.getChildAt(0).findViewById(R.id.tvTimeArea)).getText());
		waitForRows(list, 2);
		assertEquals("直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0), shownRecords(list));
		screen(host, "partsReport");

		chooseTimeRange(pager.getChildAt(0), -1, 0);
		assertEquals(day(-1) + "-" + day(0), ((TextView) pager.getChildAt(0).findViewById(R.id.tvTimeArea)).getText());
		waitForRows(list, 3);
		assertEquals("直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0)
				+ ", 直接采购 administrator " + day(-1), shownRecords(list));
	}

	/** A record whose user has no row in operatingUser any more shows with an empty name. */
	@Test
	public void partsReportShowsAnEmptyNameForADeletedUser() throws Exception {
		login("administrator", "admin");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		savedDirectPurchase("ZJCG1", 80);
		// 王五 is current, is deleted (he has no record yet), and a sale is then saved under his ID
		int wang = makeUser("王五", "1");
		currentUser current = new currentUser(host);
		current.setMyCurrentUserID(wang);
		current.update();
		assertTrue(new user(host, wang).delete());
		savedDirectSale("ZJXS1", 15);

		myClickScroll pager = new myClickScroll(host);
		host.setContentView(pager);
		new PartsReportView(host, pager).show();
		idle();
		ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.list_main);
		waitForRows(list, 2);
		assertEquals("直接销售  " + day(0) + ", 直接采购 administrator " + day(0), shownRecords(list));
	}
}
