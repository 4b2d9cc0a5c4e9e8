/*
 * Tests the parts screen of the data tab: the grouped list section_list_view on screen 0 and the
 * editor on screen 1. Parts are added, edited by a long press, cancelled and deleted, and each
 * save is checked against the parts table. Validation is tried in turn for a missing category, a
 * duplicate name and a duplicate serial. Pictures come through a GET_CONTENT request: the test
 * answers it with a content Uri that the nested Gallery provider resolves to a file path. The
 * stored picture path and the file's bytes show where the app copies the image and that two files
 * of the same name stay apart. A further test loads 25 parts and scrolls until the list holds all
 * of them.
 */
package iStore.generalscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 基础数据 → 商品: the grouped list and its editor, with the picture from the gallery (issue 7 item 2). */
public class PartsTest extends BaseDataTest {

	/** The gallery as the system gives it: a content Uri whose DATA column names the image file. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so that a test can set it before delivering the pick result; the provider reads
		 * it on each query, and each test using it sets it first.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single DATA column with a single row, whatever the Uri, projection or selection.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// Reports PNG for any Uri.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Insert, delete and update change nothing; the picture flow only reads this provider.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Base data is made first, then the data tab is opened and the parts button clicked, so the
	 * editor's category and supplier pickers have entries.
	 */
	private maintabActivity partsTab() {
		setUp();
		maintabActivity main = dataTab();
		click(main, R.id.radio_button_parts);
		return main;
	}

	/** Two categories and two suppliers, made through the app's own classes. */
	private void setUp() {
		// On a fresh database these get IDs 1 and 2 in this order, which the stored categoryID and
		// supplierID checks rely on.
		for (String name : new String[] { "螺丝", "轴承" })
			makeCategory(name, 0, 0);
		for (String name : new String[] { "华东五金", "南方机电" })
			makeSupplier(name);
	}

	/** The picture the editor shows, or null. */
	private static Bitmap shown(maintabActivity main) {
		// Throws if the image view's drawable is not a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageViewParts)).getDrawable()).getBitmap();
	}

	/**
	 * Fills every field an add needs; the prices are always 1.5 and 2, which are read back from
	 * the table as 1.50 and 2.00.
	 */
	private void fill(maintabActivity main, String category, String supplier, String name, String serial) {
		click(main, R.id.editText_category);
		pick(category);
		click(main, R.id.editText_supplier);
		pick(supplier);
		type(main, R.id.editText_parts, name);
		type(main, R.id.editText_serialID, serial);
		type(main, R.id.editText_purchaseprice, "1.5");
		type(main, R.id.editText_saleprice, "2");
	}

	@Test
	public void addWithPictureEditCancelAndDeleteFromTheGroupedList() throws Exception {
		maintabActivity main = partsTab();
		ListView list = (ListView) main.findViewById(R.id.section_list_view);
		assertEquals("零件名称", text(main, R.id.tvSerialNumber));
		assertEquals("零件码", text(main, R.id.tvunit));

		click(main, R.id.btnAdd);
		// Add moves to the editor on screen 1, which starts with no picture.
		assertEquals(1, screenOf(main));
		assertNull(shown(main));
		fill(main, "螺丝", "华东五金", "M6螺栓", "6901");
		type(main, R.id.editText_remarks, "镀锌");
		click(main, R.id.btnSelectPicture);
		// The test answers the picture request itself through receiveResult.
		Intent pickIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
		assertEquals("image/*", pickIntent.getType());
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m6.png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// An 8×8 bitmap in one solid color, written as PNG so the app has a real image file to
		// load.
		bitmap.eraseColor(0xff3366cc);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Gallery.path = image.getPath();
		// Registers Gallery under the authority test.gallery, so the content Uri delivered below
		// resolves through it.
		Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
		shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.gallery/images/1")));
		// Lets the image load before the editor's picture is checked.
		idle();
		assertNotNull(shown(main));
		screenWhenSettled(main, "parts-edit");
		click(main, R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screenOf(main));
		String picture = one("select picture from parts where partsName=?", "M6螺栓");
		// The picture keeps its file name and is copied into a Generalscan/iStore folder; the
		// exists check shows the copy was written.
		assertTrue(picture.endsWith("/Generalscan/iStore/m6.png"));
		assertTrue(new File(picture).exists());
		// With '|' between fields: category 1 is 螺丝 and supplier 1 is 华东五金, and the prices come
		// back with two decimals.
		assertEquals("1|1|6901|1.50|2.00|镀锌", one("select categoryID||'|'||supplierID||'|'||serialID||'|'||purchasePrice"
				+ "||'|'||salePrice||'|'||remarks from parts where partsName=?", "M6螺栓"));

		click(main, R.id.btnAdd);
		fill(main, "轴承", "南方机电", "6204", "6902");
		click(main, R.id.btn_OK);
		assertTrue(lists(list, "M6螺栓"));
		assertTrue(lists(list, "6204"));
		screenWhenSettled(main, "parts-list");

		// A long press opens the editor filled from the stored part, picture included; the
		// purchase price shows as 1.5, not 1.50.
		longPress(list, "M6螺栓");
		assertEquals("螺丝", text(main, R.id.editText_category));
		assertEquals("华东五金", text(main, R.id.editText_supplier));
		assertEquals("1.5", text(main, R.id.editText_purchaseprice));
		assertNotNull(shown(main));
		click(main, R.id.editText_supplier);
		pick("南方机电");
		type(main, R.id.editText_saleprice, "2.8");
		click(main, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Supplier 2 is 南方机电, and the new sale price 2.8 is read back as 2.80.
		assertEquals("2|2.80", one("select supplierID||'|'||salePrice from parts where partsName=?", "M6螺栓"));

		// The name is changed to 6205 and the edit cancelled, so the list must still show 6204.
		cancelEdit(main, list, "6204", R.id.editText_parts, "6205");
		assertTrue(lists(list, "6204"));

		deleteFromList(main, list, "6204", "select ID from parts where partsName=?");
	}

	@Test
	public void refusesMissingCategoryDuplicateNameAndDuplicateSerial() {
		maintabActivity main = partsTab();
		click(main, R.id.btnAdd);
		fill(main, "螺丝", "华东五金", "M6螺栓", "6901");
		click(main, R.id.btn_OK);

		click(main, R.id.btnAdd);
		// Only the name is typed, so the missing category is reported first; the next fills change
		// one value at a time, a duplicate name with a new serial and then a new name with a
		// duplicate serial.
		type(main, R.id.editText_parts, "M8螺栓");
		click(main, R.id.btn_OK);
		assertEquals("商品类别不能为空", clew());
		fill(main, "螺丝", "华东五金", "M6螺栓", "6902");
		click(main, R.id.btn_OK);
		assertEquals("商品 M6螺栓已存在", clew());
		fill(main, "螺丝", "华东五金", "M8螺栓", "6901");
		click(main, R.id.btn_OK);
		assertEquals("零件码 6901已存在", clew());
		// Each refusal keeps the editor open, and only the first part is saved.
		assertEquals(1, screenOf(main));
		assertEquals("1", one("select count(*) from parts"));
	}

	@Test
	public void pagesInTheGroupedListAsYouScroll() {
		setUp();
		// i % 2 + 1 gives category 2 for odd i and 1 for even i; all parts use supplier 1.
		for (int i = 1; i <= 25; i++)
			makePart(i % 2 + 1, 1, "件" + i, "S" + i, 0, 0);
		maintabActivity main = dataTab();
		click(main, R.id.radio_button_parts);
		ListView list = (ListView) main.findViewById(R.id.section_list_view);
		// The first page holds fewer than 25 rows.
		assertTrue(list.getCount() < 25);
		// Each selection of the last row loads another page; three are enough to reach all 25.
		for (int i = 0; i < 3; i++) {
			list.setSelection(list.getCount() - 1);
			idle();
		}
		assertEquals(25, list.getCount());
	}

	/** Two parts get pictures of the same file name from two folders: each keeps its own. */
	@Test
	public void picturesOfTheSameNameFromTwoFoldersAreKeptApart() throws Exception {
		maintabActivity main = partsTab();
		// Registered once; Gallery.path is set again before each result is delivered.
		Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
		String[][] parts = { { "螺丝", "华东五金", "M6螺栓", "6901", "a" }, { "轴承", "南方机电", "6204", "6902", "b" } };
		File[] images = new File[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Folders a and b in the cache dir each hold a photo.png in a different color.
			File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), parts[i][4]);
			folder.mkdirs();
			images[i] = new File(folder, "photo.png");
			FileOutputStream out = new FileOutputStream(images[i]);
			Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(i == 0 ? 0xff3366cc : 0xffcc6633);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();

			click(main, R.id.btnAdd);
			fill(main, parts[i][0], parts[i][1], parts[i][2], parts[i][3]);
			click(main, R.id.btnSelectPicture);
			Gallery.path = images[i].getPath();
			// Answers the request that btnSelectPicture has just started.
			shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://test.gallery/images/1")));
			idle();
			click(main, R.id.btn_OK);
			assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		}
		for (int i = 0; i < parts.length; i++) {
			String picture = one("select picture from parts where partsName=?", parts[i][2]);
			// Matching bytes show that each part's stored file is its own image and was not
			// overwritten by the other photo.png.
			assertArrayEquals(Files.readAllBytes(images[i].toPath()), Files.readAllBytes(new File(picture).toPath()));
		}
	}
}
