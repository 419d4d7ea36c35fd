/*
 * Tests the news screens reached from the Dashboard: the story list with its thumbnails and title
 * filter, the date-range search, the story screen's next and previous buttons, and the image
 * gallery. Helpers open the list from a Dashboard view and wait for what loads asynchronously,
 * such as adapters, drawables and WebView data, before tests compare the screens with the news
 * rows in the service's store.
 */
package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class NewsFeedTest extends ServiceTestBase {

	/** Signs in and opens the news list from the Dashboard view given (the tile or the headline). */
	private static NewsFeedList openList(int tile) {
		NewsFeedList list = tile("asha", tile, NewsFeedList.class);
		ListView rows = list.findViewById(R.id.listviewNewsFeed);
		// The adapter stays null until the stories arrive, so callers always get a filled list.
		waitFor(() -> rows.getAdapter() != null);
		return list;
	}

	/** Taps the story row at the index and opens its screen once the description has loaded. */
	private static NewsFeedDetails openStory(NewsFeedList list, int index) {
		ListView rows = list.findViewById(R.id.listviewNewsFeed);
		// Clicks the row view the adapter builds, so the row's own listener starts the story
		// screen, which is then opened from that intent.
		rows.getAdapter().getView(index, null, rows).performClick();
		NewsFeedDetails story = open(NewsFeedDetails.class, nextStarted(list));
		// The description comes in as WebView load data, so the story counts as ready only once
		// that data is non-empty.
		waitFor(() -> description(story) != null && !description(story).isEmpty());
		return story;
	}

	private static String description(NewsFeedDetails story) {
		WebView web = story.findViewById(R.id.ResolutionIncidentDetails);
		// Null until the WebView has been given data; otherwise the HTML string last passed to it.
		return shadowOf(web).getLastLoadData() == null ? null : shadowOf(web).getLastLoadData().data;
	}

	private static void waitForImage(ImageView image) {
		waitFor(() -> image.getDrawable() != null);
	}

	private static Map<String, String> story(String id) {
		return service.store.find("news", "id", id);
	}

	@Test
	public void newsTileListsStoriesWithThumbnailsAndTypingFiltersByTitle() {
		NewsFeedList list = openList(R.id.llnews);
		ListView rows = list.findViewById(R.id.listviewNewsFeed);
		assertEquals(3, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals(story("1").get("title"), text(first, R.id.txtIncidentsName));
		waitForImage((ImageView) first.findViewById(R.id.imageIcon));
		// Upper-case "LAPTOP" still matches story 2's title, and the count drops to one at once,
		// with no wait.
		type(list, R.id.search, "LAPTOP");
		assertEquals(1, rows.getAdapter().getCount());
		View only = rows.getAdapter().getView(0, null, rows);
		assertEquals(story("2").get("title"), text(only, R.id.txtIncidentsName));
	}

	@Test
	public void headlineOpensListAndDateSearchRefetchesTheStoriesOfThoseDays() {
		NewsFeedList list = openList(R.id.llHeadLineofNews);
		ListView rows = list.findViewById(R.id.listviewNewsFeed);
		click(list, R.id.btnPopup);
		Dialog dates = ShadowDialog.getLatestDialog();
		// OK before any date is picked only shows the toast.
		dates.findViewById(R.id.btnDialogOk).performClick();
		assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
		// DatePicker months count from zero, so month 3 is the fourth month and the from field
		// shows 4 in its month place.
		pickDate(dates, R.id.imgFromDate, 2024, 3, 1);
		pickDate(dates, R.id.imgToDate, 2024, 3, 30);
		assertEquals("4/1/2024", ((TextView) dates.findViewById(R.id.edtFromeDate)).getText().toString());
		dates.findViewById(R.id.btnDialogOk).performClick();
		// Only story 2 falls in the range; the list is fetched again, so the count is awaited.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		View only = rows.getAdapter().getView(0, null, rows);
		assertEquals(story("2").get("title"), text(only, R.id.txtIncidentsName));
	}

	private static void pickDate(Dialog dates, int button, int year, int month, int day) {
		dates.findViewById(button).performClick();
		// The image button opens a DatePickerDialog; its positive button runs the app's date
		// listener, and idling the main looper runs what that posted before the next step.
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storyShowsTitleImageAndDescriptionAndNextPreviousMoveBetweenStories() {
		NewsFeedDetails story = openStory(openList(R.id.llnews), 0);
		assertEquals(story("1").get("title"), text(story, R.id.txtTitleName));
		waitForImage((ImageView) story.findViewById(R.id.imageViewIcon));
		assertEquals(story("1").get("html"), description(story));

		click(story, R.id.nextStory);
		assertEquals(story("2").get("title"), text(story, R.id.txtTitleName));
		// Next sets the title at once but the description later, so only the HTML is awaited.
		waitFor(() -> story("2").get("html").equals(description(story)));
		click(story, R.id.previousStory);
		assertEquals(story("1").get("title"), text(story, R.id.txtTitleName));
		click(story, R.id.nextStory);
		click(story, R.id.nextStory);
		assertEquals(story("3").get("title"), text(story, R.id.txtTitleName));
		click(story, R.id.nextStory);
		assertEquals("There are no more next stories", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryShowsEveryImageOfTheStory() {
		NewsFeedDetails story = openStory(openList(R.id.llnews), 1);
		click(story, R.id.btnPopup);
		Intent intent = nextStarted(story);
		assertEquals(GalleryView.class.getName(), intent.getComponent().getClassName());
		GalleryView gallery = open(GalleryView.class, intent);
		Gallery strip = gallery.findViewById(R.id.Gallery01);
		// Story 2 has three images, and every gallery cell as well as the large view gets its
		// drawable asynchronously.
		assertEquals(3, strip.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			waitForImage((ImageView) strip.getAdapter().getView(i, null, strip));
		waitForImage((ImageView) gallery.findViewById(R.id.ImageView01));
	}
}
