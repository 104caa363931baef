/*
 * Checks feed download, storage, expiry and source configuration against the app's own component
 * graph under Robolectric, with feeds and pages served by an AppHost server. setUp pins the
 * default time zone to UTC and pulls the update manager and the article and source repositories
 * from the component. tearDown waits for queued work, restores the zone and stops the server. Each
 * test serves XML or HTML at paths, calls configure to write a TST category configuration and load
 * it, then calls download to run the refresh and wait on the manager's single-thread executor.
 * byTitle, attachments and ids reduce stored results to values that compare directly.
 */
package com.pelvino.android.apps.newsreader.config;


import com.pelvino.android.apps.newsreader.AppHost;
import com.pelvino.android.apps.newsreader.config2.SourceEntry;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.injection.modules.NewsAppComponent;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.Attachment;
import com.pelvino.android.apps.newsreader.model.SourceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs J23-J28: the app's NewsUpdateManager downloads the configured sources from loopback feeds,
 * parses RSS and Atom, cleans and stores the items, finds thumbnails, expires old articles and
 * reports broken sources to the Firebase Database stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDownloadTest {

    /**
     * RSS 2.0 template in which {{base}} becomes the server's base URL and {{more}} becomes extra
     * items. The first item mixes allowed markup with a script, a 1×1 image, a GIF, an empty link
     * and an embedded video. The second item has no pubDate, and the third carries an audio
     * enclosure.
     */
    private static final String RSS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
            + "<title>Wire</title><link>{{base}}/</link><description>Channel text</description>"
            + "<item><title>Bridge reopens</title><link>{{base}}/p/bridge</link>"
            + "<pubDate>Fri, 11 Dec 2026 09:30:00 +0000</pubDate>"
            + "<description><![CDATA[<p>Traffic <b>flows</b> again.</p><script>alert(1)</script>"
            + "<img src=\"{{base}}/img/bridge.jpg\"/><img src=\"{{base}}/img/px.jpg\" width=\"1\" height=\"1\"/>"
            + "<img src=\"{{base}}/img/anim.gif\"/><a href=\"\">nothing</a>"
            + "<iframe src=\"https://www.youtube.com/embed/vid1\"></iframe>]]></description></item>"
            + "<item><title>Market day</title><link>{{base}}/p/market</link>"
            + "<description>Stalls open at eight.</description>"
            + "<media:content url=\"{{base}}/img/market.png\" medium=\"image\"/></item>"
            + "<item><title>Night concert</title><link>{{base}}/p/concert</link>"
            + "<pubDate>Thu, 10 Dec 2026 20:00:00 +0000</pubDate><description>Tickets on sale.</description>"
            + "<enclosure url=\"{{base}}/a/tune.mp3\" type=\"audio/mpeg\" length=\"1\"/></item>"
            + "{{more}}</channel></rss>";

    /**
     * Atom template. The first entry lists a replies link before the alternate one and has both
     * published and updated dates. The second has only updated plus a video iframe, and the third
     * has only a summary and no image.
     */
    private static final String ATOM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
            + "<title>Notes</title><link href=\"{{base}}/\"/><updated>2026-12-11T12:00:00Z</updated>"
            + "<entry><title>Chip news</title><link rel=\"replies\" href=\"{{base}}/n/chip#comments\"/>"
            + "<link rel=\"alternate\" href=\"{{base}}/n/chip\"/>"
            + "<published>2026-12-10T08:00:00Z</published><updated>2026-12-11T08:00:00Z</updated>"
            + "<content type=\"html\">&lt;p&gt;Smaller &lt;i&gt;and&lt;/i&gt; faster.&lt;/p&gt;</content>"
            + "<media:content url=\"{{base}}/img/chip.jpg\" medium=\"image\"/></entry>"
            + "<entry><title>Battery study</title><link href=\"{{base}}/n/battery\"/>"
            + "<updated>2026-12-09T08:00:00Z</updated>"
            + "<content type=\"html\">&lt;p&gt;Cells last a week.&lt;/p&gt;"
            + "&lt;iframe src=\"https://www.youtube.com/embed/vid2\"&gt;&lt;/iframe&gt;</content>"
            + "<media:content url=\"{{base}}/img/cells.jpg\" medium=\"image\"/></entry>"
            + "<entry><title>Quiet entry</title><link href=\"{{base}}/n/quiet\"/>"
            + "<published>2026-12-08T06:00:00Z</published><summary>Nothing to add.</summary></entry>"
            + "</feed>";

    private AppHost host;
    private NewsAppComponent app;
    private NewsUpdateManager manager;
    private ArticleRepository articles;
    private SourceInfoRepository sources;
    /**
     * The default zone from before the test, kept so tearDown can put it back.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // Fixing the default zone keeps the date results independent of the machine running the
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new AppHost();
        // The component comes from the Robolectric application, so the repositories below share
        // the database that AppHost seeds.
        app = DaggerHelper.getNewsAppComponent(RuntimeEnvironment.getApplication());
        manager = app.getNewsReaderControl();
        articles = app.getArticlesControl();
        sources = app.getSourceInfoControl();
    }

    @After
    public void tearDown() throws Exception {
        // Waits for the executor first so no queued inspection runs after the zone or the server
        // is reset.
        awaitInspections();
        TimeZone.setDefault(zone);
        host.server.shutdown();
    }

    @Test
    public void rssAndAtomItemsAreStoredOnceWithDatesCleanContentAttachmentsAndThumbnails() throws Exception {
        host.serve("/t/rss", RSS.replace("{{more}}", "").replace("{{base}}", host.base()));
        host.serve("/t/atom", ATOM.replace("{{base}}", host.base()));
        // The concert item holds only an audio enclosure. Its image attachment and thumbnail come
        // from this page's og:image, and the audio is not listed.
        host.serve("/p/concert", "<html><head><meta property=\"og:image\" content=\"" + host.base() + "/img/concert.jpg\"/></head></html>");
        // The quiet page gives a JSON-LD image and a theme colour. The notes source has no
        // configured colour and takes #0D47A1 from the page, while wire keeps its configured
        // #1565C0.
        host.serve("/n/quiet", "<html><head><meta name=\"theme-color\" content=\"#0D47A1\"/>"
                + "<script type=\"application/ld+json\">{\"image\":{\"url\":\"" + host.base() + "/img/quiet.jpg\"}}</script></head></html>");
        configure(source("wire", "/t/rss", "RSS", true, "#1565C0"), source("notes", "/t/atom", "ATOM", true, null));

        download(null);
        Map<String, Article> stored = byTitle();
        // Three RSS items plus three Atom entries, each stored exactly once.
        assertEquals(6, stored.size());
        // Items without a usable date get the download time minus 2 h, which is 7,200,000 ms. The
        // checks allow 60,000 ms of drift.
        long fallback = System.currentTimeMillis() - 2 * 3600 * 1000L;

        Article bridge = stored.get("Bridge reopens");
        assertEquals(host.base() + "/p/bridge", bridge.getUrl());
        assertEquals(Instant.parse("2026-12-11T09:30:00Z").toEpochMilli(), bridge.getDate().getTime());
        String text = bridge.getDescription();
        // The description keeps the p and b tags and the real image. It drops the script, the 1×1
        // pixel, the GIF, the empty link and the iframe, while the image and the video become
        // sorted attachments.
        assertTrue(text, text.contains("<p>Traffic <b>flows</b> again.</p>") && text.contains("bridge.jpg"));
        assertFalse(text, text.contains("alert") || text.contains("px.jpg") || text.contains("anim.gif")
                || text.contains("nothing") || text.contains("youtube"));
        assertEquals("IMAGE " + host.base() + "/img/bridge.jpg|VIDEO https://www.youtube.com/embed/vid1", attachments(bridge));
        assertEquals(host.base() + "/img/bridge.jpg", bridge.getThumbnailUrl());

        Article market = stored.get("Market day");
        assertTrue(Math.abs(market.getDate().getTime() - fallback) < 60000);
        assertEquals("Stalls open at eight.", market.getDescription());
        assertEquals(host.base() + "/img/market.png", market.getThumbnailUrl());

        Article concert = stored.get("Night concert");
        assertEquals("IMAGE " + host.base() + "/img/concert.jpg", attachments(concert));
        assertEquals(host.base() + "/img/concert.jpg", concert.getThumbnailUrl());

        Article chip = stored.get("Chip news");
        // The alternate link is chosen over the replies link, and the date comes from published
        // rather than updated.
        assertEquals(host.base() + "/n/chip", chip.getUrl());
        assertEquals(Instant.parse("2026-12-10T08:00:00Z").toEpochMilli(), chip.getDate().getTime());
        assertEquals("<p>Smaller <i>and</i> faster.</p>", chip.getDescription());
        assertEquals(host.base() + "/img/chip.jpg", chip.getThumbnailUrl());

        // no <published>: the parser's fallback date (now - 2 h), not <updated>
        Article battery = stored.get("Battery study");
        assertTrue(Math.abs(battery.getDate().getTime() - fallback) < 60000);
        assertEquals("IMAGE " + host.base() + "/img/cells.jpg|VIDEO https://www.youtube.com/embed/vid2", attachments(battery));
        assertEquals(host.base() + "/img/cells.jpg", battery.getThumbnailUrl());

        Article quiet = stored.get("Quiet entry");
        assertEquals(host.base() + "/img/quiet.jpg", quiet.getThumbnailUrl());
        assertEquals("#0D47A1", sources.findSourceInfo("notes").getColor());
        assertEquals("#1565C0", sources.findSourceInfo("wire").getColor());

        // fetching again adds only the new item; stored ones keep their state
        articles.markFavorite(bridge, true);
        // Serving the feed again with one more item adds it as the seventh article, while the
        // stored bridge row keeps its favourite flag.
        host.serve("/t/rss", RSS.replace("{{more}}", "<item><title>Late news</title><link>{{base}}/p/late</link>"
                + "<pubDate>Sat, 12 Dec 2026 07:00:00 +0000</pubDate></item>").replace("{{base}}", host.base()));
        download(null);
        stored = byTitle();
        assertEquals(7, stored.size());
        assertEquals(host.base() + "/p/late", stored.get("Late news").getUrl());
        assertTrue(stored.get("Bridge reopens").isFavorite());
    }

    @Test
    public void itemsWithAnEntityInTheirTitleKeepTheirPictureOnRefresh() throws Exception {
        // The RSS title is CDATA holding &amp;, and the Atom title is the double-escaped
        // &amp;amp;. Both are stored with a single ampersand, and the second download must leave
        // the thumbnail and attachment in place.
        host.serve("/t/rss", RSS.replace("{{more}}", "<item><title><![CDATA[Ottawa &amp; Gatineau share a bus line]]></title>"
                + "<link>{{base}}/p/bus</link><description><![CDATA[<p>Buses.</p><img src=\"{{base}}/img/bus.jpg\"/>]]></description></item>")
                .replace("{{base}}", host.base()));
        host.serve("/t/atom", ATOM.replace("<title>Chip news</title>", "<title>Q&amp;amp;A on chips</title>")
                .replace("{{base}}", host.base()));
        configure(source("wire", "/t/rss", "RSS", true, null), source("notes", "/t/atom", "ATOM", true, null));

        download(null);
        download(null);

        Map<String, Article> stored = byTitle();
        Article bus = stored.get("Ottawa & Gatineau share a bus line");
        assertEquals(host.base() + "/img/bus.jpg", bus.getThumbnailUrl());
        assertEquals("IMAGE " + host.base() + "/img/bus.jpg", attachments(bus));
        assertEquals(host.base() + "/img/chip.jpg", stored.get("Q&A on chips").getThumbnailUrl());
    }

    @Test
    public void englishDatesParseUnderAnyDeviceLocaleAndRootRelativeImagesResolve() throws Exception {
        Locale locale = Locale.getDefault();
        // Under a German default locale, English day and month names must still parse, including a
        // pubDate without seconds. The finally block restores the locale even when a step fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            host.serve("/t/rss", RSS.replace("{{more}}", "<item><title>Harbour fair</title><link>{{base}}/p/fair</link>"
                    + "<pubDate>Wed, 09 Dec 2026 18:45 GMT</pubDate>"
                    + "<description><![CDATA[<p>Stalls.</p><img src=\"/img/fair.jpg\"/>]]></description></item>")
                    .replace("{{base}}", host.base()));
            configure(source("wire", "/t/rss", "RSS", true, null));
            download(null);
        } finally {
            Locale.setDefault(locale);
        }

        Article fair = byTitle().get("Harbour fair");
        assertEquals(Instant.parse("2026-12-09T18:45:00Z").toEpochMilli(), fair.getDate().getTime());
        // The root-relative src is resolved against the feed's host, so the attachment is an
        // absolute http URL.
        assertTrue(attachments(fair), attachments(fair).matches("IMAGE http://[^/]+/img/fair\\.jpg"));
    }

    @Test
    public void brokenSourcesAreMarkedStaleAndReportedWhileOthersDownload() throws Exception {
        // The broken feed's second item has no link and a bare ampersand, and none of its items
        // are stored. The path for gone is never served.
        host.serve("/t/broken", "<rss version=\"2.0\"><channel><item><title>Half</title>"
                + "<link>" + host.base() + "/p/half</link></item><item><title>Fish & chips</title></item></channel></rss>");
        host.serve("/t/rss", RSS.replace("{{more}}", "").replace("{{base}}", host.base()));
        configure(source("gone", "/t/gone", "RSS", true, null), source("broken", "/t/broken", "RSS", true, null),
                source("wire", "/t/rss", "RSS", true, null));

        download(null);

        assertEquals(3, articles.findArticlesBySource("wire").size());
        assertEquals(0, articles.findArticlesBySource("broken").size());
        // Both failing sources are marked stale and reported under TST. The reported URLs are
        // sorted so the download order does not matter.
        assertTrue(sources.findSourceInfo("gone").isStale());
        assertTrue(sources.findSourceInfo("broken").isStale());
        assertFalse(sources.findSourceInfo("wire").isStale());
        List<String> reported = new ArrayList<>();
        for (SourceEntry entry : app.getAppConfigControl().getInvalidSources("TST")) reported.add(entry.getUrl());
        reported.sort(null);
        assertEquals("[" + host.base() + "/t/broken, " + host.base() + "/t/gone]", reported.toString());
    }

    @Test
    public void aCategoryWithoutConfigurationOrBundledCopyLoadsNothing() {
        // With an empty configuration and no bundled copy for TST, loadAppConfig returns null.
        host.seedDatabase("{}");
        AppConfigControl control = app.getAppConfigControl();
        control.setCategory("TST");
        assertNull(control.loadAppConfig(true));
    }

    @Test
    public void oldArticlesExpireButFavouritesStay() throws Exception {
        host.serve("/t/rss", RSS.replace("{{more}}", "").replace("{{base}}", host.base()));
        configure(source("wire", "/t/rss", "RSS", true, null));
        download(null);
        Map<String, Article> stored = byTitle();
        articles.markFavorite(stored.get("Bridge reopens"), true);
        // Eight days is 691,200,000 ms. Every row except Night concert gets that insertion time,
        // and expiry then removes all of those rows except the favourite Bridge reopens.
        long eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
        app.getNewsAppDatabaseHelper().getWritableDatabase().execSQL(
                "UPDATE articles SET insertion_timestamp = ? WHERE title != ?", new Object[]{eightDaysAgo, "Night concert"});

        articles.removeOldAndInvalidArticles();

        assertEquals("[Bridge reopens, Night concert]", new java.util.TreeSet<>(byTitle().keySet()).toString());
    }

    @Test
    public void downloaderReadsEnabledSourcesAndListScreenReadsAll() throws Exception {
        host.serve("/t/rss", RSS.replace("{{more}}", "").replace("{{base}}", host.base()));
        host.serve("/t/atom", ATOM.replace("{{base}}", host.base()));
        // notes is disabled, so the enabled list holds only wire and the full list holds both in
        // id order. Downloading notes by id, and then everything, stores only wire's 3 items.
        configure(source("wire", "/t/rss", "RSS", true, null), source("notes", "/t/atom", "ATOM", false, null));

        assertEquals("[wire]", ids(sources.getEnabledSourceInfos()));
        assertEquals("[notes, wire]", ids(sources.getAllSourceInfos()));
        download("notes");
        download(null);
        assertEquals(3, articles.countArticles());
        assertEquals(0, articles.findArticlesBySource("notes").size());
    }

    @Test
    public void aSourceTurnedOffStaysOffWhenANewerConfigurationArrives() throws Exception {
        configure(source("north", "/t/north", "RSS", true, null), source("south", "/t/south", "RSS", true, null),
                source("east", "/t/east", "RSS", true, null));
        // The user switches north off. Configuration version 2 then moves south to a new URL and
        // adds a source whose name contains an emoji.
        sources.toggleEnabled(sources.findSourceInfo("north"));

        configure(2, source("north", "/t/north", "RSS", true, null), source("south", "/t/moved", "RSS", true, null),
                source("east", "/t/east", "RSS", true, null), source("west \uD83D\uDCF0", "/t/west", "RSS", true, null));

        // north stays disabled under the newer version, and south, whose URL moved, is flagged as
        // changed.
        assertFalse(sources.findSourceInfo("north").isEnabled());
        assertTrue(sources.isSourceChanged("south"));
        // a name with an emoji is matched by its hash like any other
        assertEquals("[east, south, west \uD83D\uDCF0]", ids(sources.getEnabledSourceInfos()));
    }

    /** Downloads as the app's refresh does, then waits for the thumbnail inspections it queued. */
    private void download(String sourceId) throws Exception {
        manager.downloadArticles(sourceId, true, false);
        awaitInspections();
    }

    private void awaitInspections() throws Exception {
        // Submitting an empty task and waiting for it returns only after all work queued earlier
        // on the single thread has run.
        manager.getSingleThreadExecutor().submit(() -> { }).get();
    }

    /** Writes the sources as the category config in the database stand-in and lets the app load it. */
    private void configure(String... sourceJson) {
        configure(1, sourceJson);
    }

    private void configure(int version, String... sourceJson) {
        // The version number lets a test write a newer configuration over an earlier one for the
        // same TST category.
        host.seedDatabase("{\"configs\":{\"TST\":{\"version\":" + version + ",\"sources\":[" + String.join(",", sourceJson) + "]}}}");
        AppConfigControl control = app.getAppConfigControl();
        control.setCategory("TST");
        control.refreshConfigIfStale(-1);
    }

    private static String source(String id, String path, String type, boolean enabled, String color) {
        // Builds one source JSON object. The URL keeps the {{base}} placeholder here, and color is
        // written only when it is non-null.
        return "{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"url\":\"{{base}}" + path + "\",\"type\":\"" + type
                + "\",\"origin\":\"FIREBASE\",\"enabled\":" + enabled + (color != null ? ",\"color\":\"" + color + "\"" : "") + "}";
    }

    /**
     * Maps the latest articles by title. put must return null, so a title stored twice fails the
     * test.
     */
    private Map<String, Article> byTitle() {
        Map<String, Article> map = new HashMap<>();
        for (Article article : articles.findLatestArticles()) {
            assertEquals(null, map.put(article.getTitle(), article));
        }
        return map;
    }

    /**
     * Lists each attachment as its type and URL, sorted and joined with a bar, so the result does
     * not depend on stored order.
     */
    private static String attachments(Article article) {
        List<String> list = new ArrayList<>();
        for (Attachment attachment : article.getAttachments()) list.add(attachment.getType() + " " + attachment.getUrl());
        list.sort(null);
        return String.join("|", list);
    }

    /**
     * Collects source ids in the order the list returns them.
     */
    private static String ids(List<SourceInfo> list) {
        List<String> ids = new ArrayList<>();
        for (SourceInfo source : list) ids.add(source.getId());
        return ids.toString();
    }

}
