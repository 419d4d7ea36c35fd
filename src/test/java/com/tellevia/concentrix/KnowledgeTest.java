package com.tellevia.concentrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

public class KnowledgeTest extends ServiceTestBase {

	private static final String COLOUR = "#578ebe";

	/** Lets a spinner's selection go through layout once, as on a device (Robolectric's default also calls the listener at once). */
	@Before
	public void realSpinnerSelection() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void defaultSpinnerSelection() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Knowledge as the host starts it: directly, with its colour in "data"; returns once the approved list is shown. */
	private static Knowledge openKnowledge() {
		Knowledge faq = open(Knowledge.class, new Intent(RuntimeEnvironment.getApplication(), Knowledge.class).putExtra("data", COLOUR));
		settle();
		return faq;
	}

	private static ListView list(Knowledge faq) {
		return faq.findViewById(R.id.listViewKnowledgeSearch);
	}

	/** Opens the details screen the tap started, and waits for the article to show. */
	private static KnowledgeDisplayDetails details(Knowledge faq, String id) {
		Intent intent = nextStarted(faq);
		assertEquals(COLOUR, intent.getStringExtra("detail"));
		KnowledgeDisplayDetails details = open(KnowledgeDisplayDetails.class, intent);
		Map<String, String> article = service.store.find("article", "id", id);
		waitFor(() -> article.get("summary").equals(text(details, R.id.edtKnowledgeSummary)));
		assertEquals(article.get("description"), text(details, R.id.edtKnowledgeDescription));
		assertEquals(article.get("solution"), text(details, R.id.edtKnowledgeResolution));
		assertEquals(article.get("tech"), text(details, R.id.edtKnowledgeTechResolution));
		return details;
	}

	/** Taps the article row of the first list (its adapter's own row click). */
	private static KnowledgeDisplayDetails tapApproved(Knowledge faq, String id) {
		ListView rows = list(faq);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (text(row, R.id.txtKnowledgeDisplayId).equals(id)) {
				row.performClick();
				return details(faq, id);
			}
		}
		throw new AssertionError("no article " + id);
	}

	/**
	 * Picks the entry of the spinner with that text, once the loads the last pick started are done: until then the
	 * spinner's adapter may count an older list than the one its rows read.
	 */
	private static void choose(Spinner spinner, String text) {
		settle();
		int i = position(spinner, text);
		assertTrue(text, i >= 0);
		select(spinner, i);
	}

	private static int position(Spinner spinner, String text) {
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			View v = spinner.getAdapter().getView(i, null, spinner);
			if (text.equals(text(v, R.id.txtBusiness)))
				return i;
		}
		return -1;
	}

	@Test
	public void approvedArticlesListAndTappingOneShowsItsDetails() {
		// text around an entity reaches the app's parser in several pieces, which the article keeps whole
		service.store.find("article", "id", "703").put("description", "Printer & scanner drivers");
		Knowledge faq = openKnowledge();
		assertEquals(4, list(faq).getAdapter().getCount());
		tapApproved(faq, "703");
		assertEquals("703", prefs("knowledge_id").getString("spf_knowledge_Save", null));
	}

	@Test
	public void searchByCategoryTypeAndItemListsMatchesAndTappingOneShowsItsDetails() {
		Knowledge faq = openKnowledge();
		choose((Spinner) faq.findViewById(R.id.spinnerGetCategory), "Network and VPN");
		choose((Spinner) faq.findViewById(R.id.spinnerGetServices), "VPN");
		choose((Spinner) faq.findViewById(R.id.spinnerGetProduct), "VPN access");
		ListView rows = list(faq);
		Object approved = rows.getAdapter();
		click(faq, R.id.btnKnowledgeSearch);
		waitFor(() -> rows.getAdapter() != approved);
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(rows).populateItems();
		View row = rows.getChildAt(0);
		assertEquals("702", text(row, R.id.txtKnowledgeDisplayId));
		rows.performItemClick(row, 0, 0);
		details(faq, "702");
	}

	@Test
	public void attachedFilesListAndOpenInTheWebView() {
		KnowledgeDisplayDetails article = tapApproved(openKnowledge(), "701");
		click(article, R.id.myFiles);
		AttachedFiles files = open(AttachedFiles.class, nextStarted(article));
		ListView rows = files.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(2, rows.getAdapter().getCount());
		String pdf = service.base() + "pages/vpn-setup-guide.pdf";
		assertEquals(pdf, openFile(files, rows, 0));
		// pdf, xlsx and docx go through the document viewer; anything else loads directly
		assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(pdf), loaded(files));
		assertEquals(service.base() + "pages/vpn-error-codes.html", openFile(files, rows, 1));
		assertEquals(service.base() + "pages/vpn-error-codes.html", loaded(files));
	}

	private static String openFile(AttachedFiles files, ListView rows, int i) {
		tapRow(rows, i);
		return text(rows.getChildAt(i), R.id.txtAssociateName);
	}

	/** Opens FAQFileDetails as the last tap started it and returns the URL its WebView loaded. */
	private static String loaded(AttachedFiles files) {
		FAQFileDetails viewer = open(FAQFileDetails.class, nextStarted(files));
		WebView web = viewer.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getWebViewClient() instanceof FAQFileDetails.AppWebViewClients);
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void articleWithoutFilesAndSearchWithoutMatchesSayNoData() {
		Knowledge faq = openKnowledge();
		KnowledgeDisplayDetails article = tapApproved(faq, "704");
		click(article, R.id.myFiles);
		open(AttachedFiles.class, nextStarted(article));
		waitFor(() -> "No data found...".equals(ShadowToast.getTextOfLatestToast()));
		choose((Spinner) faq.findViewById(R.id.spinnerGetCategory), "Network and VPN");
		choose((Spinner) faq.findViewById(R.id.spinnerGetServices), "Wi-Fi");
		choose((Spinner) faq.findViewById(R.id.spinnerGetProduct), "Guest Wi-Fi");
		click(faq, R.id.btnKnowledgeSearch);
		waitFor(() -> "No data found.".equals(ShadowToast.getTextOfLatestToast()));
		// the approved articles stay on screen, and tapping one still opens it
		tapApproved(faq, "703");
	}

	@Test
	public void ideationPlatformLoadsItsPage() {
		IdeationPlatformRoots roots = open(IdeationPlatformRoots.class, new Intent());
		assertEquals("http://ideation.example/", shadowOf((WebView) roots.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
